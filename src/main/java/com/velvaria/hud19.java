package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel19.png.
 */
public class hud19 extends hud {
    /**
     * nivel19.png must already be loaded in the game's manager.
     */
    public hud19 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel19.png");
    }
}
