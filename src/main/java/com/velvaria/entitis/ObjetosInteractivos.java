/*
 * Abstract base that hands map objects the screen's world and map along with their bounds; the
 * constructor leaves body and tile null, so a subclass has to set them before they are used.
 */
package com.velvaria.entitis;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.velvaria.gameScreen;

import java.awt.Rectangle;

public abstract class ObjetosInteractivos {
    protected World world;
    protected TiledMap map;
    protected TiledMapTile tile;
    protected Rectangle bounds;
    protected Body body;
    public ObjetosInteractivos(gameScreen screen, Rectangle bounds) {
        this.world=screen.getWorld();
        this.map=screen.getMap();
        this.bounds=bounds;
    }


}
