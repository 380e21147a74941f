package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel6.png.
 */
public class hud6 extends hud {
    /**
     * nivel6.png must already be loaded in the game's manager.
     */
    public hud6 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel6.png");
    }
}
