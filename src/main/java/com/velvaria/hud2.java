package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show nivel2.png.
 */
public class hud2 extends hud {
    /**
     * nivel2.png must already be loaded in the game's manager.
     */
    public hud2 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "nivel2.png");
    }
}
