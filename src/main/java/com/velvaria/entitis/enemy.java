/*
 * Abstract base for enemy sprites: the constructor keeps the screen and its physics world and
 * places the sprite at (x, y). It does not set body or call defineEnemy.
 */
package com.velvaria.entitis;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.velvaria.gameScreen;

public abstract class enemy extends Sprite{
    protected World world;
    protected gameScreen screen;
    public Body body;
    public enemy(gameScreen screen, float x, float y){

        this.world=screen.getWorld();
        this.screen=screen;
        setPosition(x,y);
    }

    protected abstract void defineEnemy();
}
