package com.velvaria;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Every screen built on this class loads its own five atlases in the constructor, so each new
 * screen instance reads these files again.
 */
public abstract class BaseScreen implements Screen {
   protected MyGdxGame game;
    protected TextureAtlas textureatlas;
    protected TextureAtlas textureatlas2;
    protected TextureAtlas textureatlas3;
    protected TextureAtlas textureatlas4;
    protected Texture cubo;
    protected TextureAtlas textureAtlas5;
    protected TiledMap map;
    protected World world;

    public BaseScreen(MyGdxGame game){
        this.game = game;
        textureatlas = new TextureAtlas("sprites_velvaria2.txt");
        textureatlas2 = new TextureAtlas("planta.txt");
        textureatlas3 = new TextureAtlas("bloque pinchos.txt");
        textureatlas4 = new TextureAtlas("bloque32.txt");
        textureAtlas5 = new TextureAtlas("antorchaq.txt");

    }

    public MyGdxGame getGame() {
        return game;
    }

    public TextureAtlas getatlas() {
        return textureatlas;
    }

    public TextureAtlas getTextureatlas() {
        return textureatlas2;
    }

    public TextureAtlas getTextureatlas3() {
        return textureatlas3;
    }

    public TextureAtlas getTextureatlas4() {
        return textureatlas4;
    }

    public TextureAtlas getTextureAtlas5() {
        return textureAtlas5;
    }

    public World getWorld(){
        return world;
    }

    public TiledMap getMap() {
        return map;
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Releases the five atlases; the map only if a subclass keeps it in this class's field. Each
     * subclass's own dispose ends here.
     */
    @Override
    public void dispose() {
        textureatlas.dispose();
        textureatlas2.dispose();
        textureatlas3.dispose();
        textureatlas4.dispose();
        textureAtlas5.dispose();
        if (map != null) map.dispose();

    }
}
