package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel10.png.
 */
public class hud10 extends hud {
    /**
     * nivel10.png must already be loaded in the game's manager.
     */
    public hud10 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel10.png");
    }
}
