package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel11.png.
 */
public class hud11 extends hud {
    /**
     * nivel11.png must already be loaded in the game's manager.
     */
    public hud11 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel11.png");
    }
}
