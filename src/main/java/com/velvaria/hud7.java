package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel7.png.
 */
public class hud7 extends hud {
    /**
     * nivel7.png must already be loaded in the game's manager.
     */
    public hud7 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel7.png");
    }
}
