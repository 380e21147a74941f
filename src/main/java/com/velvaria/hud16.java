package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel16.png.
 */
public class hud16 extends hud {
    /**
     * nivel16.png must already be loaded in the game's manager.
     */
    public hud16 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel16.png");
    }
}
