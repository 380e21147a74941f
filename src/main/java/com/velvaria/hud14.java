package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel14.png.
 */
public class hud14 extends hud {
    /**
     * nivel14.png must already be loaded in the game's manager.
     */
    public hud14 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel14.png");
    }
}
