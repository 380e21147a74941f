package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel17.png.
 */
public class hud17 extends hud {
    /**
     * nivel17.png must already be loaded in the game's manager.
     */
    public hud17 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel17.png");
    }
}
