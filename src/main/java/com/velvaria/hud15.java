package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel15.png.
 */
public class hud15 extends hud {
    /**
     * nivel15.png must already be loaded in the game's manager.
     */
    public hud15 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel15.png");
    }
}
