package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel13.png.
 */
public class hud13 extends hud {
    /**
     * nivel13.png must already be loaded in the game's manager.
     */
    public hud13 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel13.png");
    }
}
