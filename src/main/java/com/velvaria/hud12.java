package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel12.png.
 */
public class hud12 extends hud {
    /**
     * nivel12.png must already be loaded in the game's manager.
     */
    public hud12 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel12.png");
    }
}
