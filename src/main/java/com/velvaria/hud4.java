package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel4.png.
 */
public class hud4 extends hud {
    /**
     * nivel4.png must already be loaded in the game's manager.
     */
    public hud4 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel4.png");
    }
}
