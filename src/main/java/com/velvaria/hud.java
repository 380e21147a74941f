package com.velvaria;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * The level's name drawn at the top on its own Stage over the game view, beside the countdown of
 * controls. hud shows nivel1.png; each numbered hud hands its own image to this class.
 */
public class hud {

    public Stage stage;

    /**
     * Without an image name, the level name shown is nivel1.png.
     */
    public hud (SpriteBatch batch, MyGdxGame game){
        this(batch, game, "nivel1.png");
    }

    protected hud (SpriteBatch batch, MyGdxGame game, String imagen){
        // Same fixed 640x400 virtual size as controls, so both stages line up.
        stage = new Stage(new FitViewport(640,400,new OrthographicCamera()), batch);
        // The image must already be loaded in the game's AssetManager; get throws for one that is
        // not.
        Image level = new Image(game.getManager().get(imagen,Texture.class));

        Table table = new Table();
        table.top();
        table.setFillParent(true);
        // A 120x40 image sits 5 units below the top of the 640x400 stage, centred across it.
        table.add(level).padTop(5).height(40).width(120);
        stage.addActor(table);
    }

    /**
     * The batch is handed in, so the stage does not own it or dispose it. The texture stays with
     * the manager.
     */
    public void dispose(){
        stage.dispose();
    }
}
