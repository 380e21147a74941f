package com.velvaria;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * HUD of the levels that show hudextra1.png.
 */
public class hudextra1 extends hud {
    /**
     * extra1 shows hudextra1.png, which must already be loaded in the manager.
     */
    public hudextra1 (SpriteBatch batch, MyGdxGame game){
        super(batch, game, "hudextra1.png");
    }
}
