package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel9.png.
 */
public class hud9 extends hud {
    /**
     * nivel9.png must already be loaded in the game's manager.
     */
    public hud9 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel9.png");
    }
}
