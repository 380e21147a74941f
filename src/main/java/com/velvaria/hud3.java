package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel3.png.
 */
public class hud3 extends hud {
    /**
     * nivel3.png must already be loaded in the game's manager.
     */
    public hud3 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel3.png");
    }
}
