package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel8.png.
 */
public class hud8 extends hud {
    /**
     * castillo1 shows nivel8.png, which must already be loaded in the manager.
     */
    public hud8 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel8.png");
    }
}
