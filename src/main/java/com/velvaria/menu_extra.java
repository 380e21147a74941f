/*
 * Extra-levels menu. It builds the same 640x480 fit viewport and shared-batch stage as the title
 * menu and stacks two level images in one centered table, each wired to open its extra level.
 * render adds keyboard shortcuts: P opens the first extra level and 1 goes back to the title menu.
 * Both shortcuts stop the music and dispose this stage after the switch. The music comes from the
 * same asset path as the title menu's, so the asset manager hands both screens the same track.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Extra-levels menu with two level images; each opens its extra level when clicked.
 */
public class menu_extra implements Screen {

    private MyGdxGame game;
    private Viewport viewport;
    private Stage stage;
    private Sound click;
    private Music music;
    private Box2DDebugRenderer box2DDebugRenderer;
    private Image extra1, extra2, info, facil, adventure;

    public menu_extra(MyGdxGame game) {
        this.game = game;
        // Same virtual size as the title menu, so all sizes and paddings are in 640x480 units.
        viewport = new FitViewport(640, 480, new OrthographicCamera());
        stage = new Stage(viewport, game.batch);
        click = game.getManager().get("sonidos/click.wav", Sound.class);
        music = game.getManager().get("sonidos/musica portada.mp3", Music.class);
        box2DDebugRenderer = new Box2DDebugRenderer();
        Table table = new Table();
        // A single fill-parent table centers its cells by default, so the two 200x80 images sit in
        // the middle of the screen, 20 units apart.
        table.setFillParent(true);
        Table infoTable = new Table();
        infoTable.bottom().right();
        infoTable.setFillParent(true);
        Table facilTable = new Table();
        facilTable.left().bottom();
        facilTable.setFillParent(true);
        extra1 = new Image(game.getManager().get("levelextra1.png", Texture.class));
        extra2 = new Image(game.getManager().get("levelextra2.png", Texture.class));


        table.add(extra1).padTop(30).height(80).width(200);
        table.row();
        table.add(extra2).height(80).width(200).padTop(20);

        stage.addActor(table);

        // Each image gets its one listener here, once; extra1 and extra2 respond to clicks.
        extra1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                music.stop();
                // Here new extra1(...) names a screen class; the Image field with the same name is
                // a different thing, because a new expression only accepts a type.
                game.setScreen(new extra1(game));
                dispose();
            }
        });
        extra2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                music.stop();
                game.setScreen(new extra2(game));
                dispose();
            }
        });

    }

    @Override
    public void show() {
        // The stage must be the input processor for the two image listeners to receive clicks.
        Gdx.input.setInputProcessor(stage);
        // Both routes from the title menu stop this track before switching here, so play starts it
        // again from the beginning.
        music.play();
        music.setLooping(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.7f, 0, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // P does the same as clicking the first image; NUM_1 below leaves for a new title menu,
        // whose show plays the track again.
        if(Gdx.input.isKeyPressed(Input.Keys.P)) {
            click.play();
            music.stop();
            game.setScreen(new extra1(game));
            dispose();
        }
        if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
            click.play();
            music.stop();
            game.setScreen(new menu(game));
            dispose();
        }

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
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

    @Override
    public void dispose() {
        // Only the stage is freed; the sound, music and textures stay with the asset manager.
        stage.dispose();
    }
}
