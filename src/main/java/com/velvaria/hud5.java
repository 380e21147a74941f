package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel5.png.
 */
public class hud5 extends hud {
    /**
     * nivel5.png must already be loaded in the game's manager.
     */
    public hud5 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel5.png");
    }
}
