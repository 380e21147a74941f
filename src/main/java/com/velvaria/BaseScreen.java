/*
 * Common base for the game screens. It supplies empty Screen callbacks, so a subclass overrides
 * only the ones it needs, and it loads the sprite atlases that entities draw from. Entities
 * receive the screen and read its atlases, world and map through the getters.
 */
package com.velvaria;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.World;

public abstract class BaseScreen implements Screen {
   protected MyGdxGame game;
    protected TextureAtlas atlasVelvaria;
    protected TextureAtlas atlasPlanta;
    protected TextureAtlas atlasPinchos;
    protected TextureAtlas atlasBloque;
    protected Texture cubo;
    protected TextureAtlas atlasAntorcha;
    /**
     * These two fields stay null unless a subclass assigns them. castillo1 keeps its own map and
     * world fields and overrides the getters to return those instead.
     */
    protected TiledMap map;
    protected World world;

    /**
     * Every construction loads all five atlases anew, so each screen holds its own copies until
     * its dispose releases them.
     */
    public BaseScreen(MyGdxGame game){
        this.game = game;
        atlasVelvaria = new TextureAtlas("sprites_velvaria2.txt");
        atlasPlanta = new TextureAtlas("planta.txt");
        atlasPinchos = new TextureAtlas("bloque pinchos.txt");
        atlasBloque = new TextureAtlas("bloque32.txt");
        atlasAntorcha = new TextureAtlas("antorchaq.txt");

    }

    public MyGdxGame getGame() {
        return game;
    }

    public TextureAtlas getAtlasVelvaria() {
        return atlasVelvaria;
    }

    public TextureAtlas getAtlasPlanta() {
        return atlasPlanta;
    }

    public TextureAtlas getAtlasPinchos() {
        return atlasPinchos;
    }

    public TextureAtlas getAtlasBloque() {
        return atlasBloque;
    }

    public TextureAtlas getAtlasAntorcha() {
        return atlasAntorcha;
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
        atlasVelvaria.dispose();
        atlasPlanta.dispose();
        atlasPinchos.dispose();
        atlasBloque.dispose();
        atlasAntorcha.dispose();
        if (map != null) map.dispose();

    }
}
