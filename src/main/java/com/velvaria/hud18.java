package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel18.png.
 */
public class hud18 extends hud {
    /**
     * nivel18.png must already be loaded in the game's manager.
     */
    public hud18 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel18.png");
    }
}
