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

public class menu implements Screen {

    private MyGdxGame game;
    private Viewport viewport;
    private Stage stage;
    private Sound click;
    private Music music;
    private Box2DDebugRenderer box2DDebugRenderer;
    private Image titulo, start, info, facil, adventure, btnextra;

    public menu(final MyGdxGame game) {
        this.game = game;
        // FitViewport keeps a fixed 640x480 virtual area and letterboxes other aspect ratios, so
        // every size and padding below is in these virtual units.
        viewport = new FitViewport(640, 480, new OrthographicCamera());
        // Passing game.batch makes the stage draw with the shared SpriteBatch, and disposing the
        // stage then leaves that batch alive.
        stage = new Stage(viewport, game.batch);
        // Assets are only fetched here, not loaded: the manager must already have finished loading
        // these paths, or get throws.
        click = game.getManager().get("sonidos/click.wav", Sound.class);
        music = game.getManager().get("sonidos/musica portada.mp3", Music.class);
        box2DDebugRenderer = new Box2DDebugRenderer();
        Table table = new Table();
        // All four tables fill the whole stage, and each is aligned to a different spot, so their
        // cells overlap instead of pushing each other aside.
        table.setFillParent(true);
        Table infoTable = new Table();
        infoTable.bottom().right();
        infoTable.setFillParent(true);
        Table facilTable = new Table();
        facilTable.left().bottom();
        facilTable.setFillParent(true);
        Table extraTable = new Table();
        extraTable.right().bottom();
        extraTable.setFillParent(true);
        titulo = new Image(game.getManager().get("letras portada.png", Texture.class));
        start = new Image(game.getManager().get("boton_niveles/start.png", Texture.class));
        adventure = new Image(game.getManager().get("boton_niveles/adventure.png", Texture.class));
        info = new Image(game.getManager().get("info.png", Texture.class));
        facil = new Image(game.getManager().get("boton_niveles/facil.png", Texture.class));
        btnextra = new Image(game.getManager().get("botonextra.png", Texture.class));

        // Main column: the 500x200 title with 30 units of top padding, then the adventure banner,
        // then the start button 50 units lower; each row() call stacks the next cell beneath.
        table.add(titulo).top().padTop(30).height(200).width(500);
        table.row();
        table.add(adventure).height(40).width(200);
        table.row();
        table.add(start).padTop(50).height(100).width(200).center();
        infoTable.add(info).width(50).height(50).bottom().padBottom(20);
        // Equal 90-unit side padding and 40-unit bottom padding mirror the facil and extra buttons
        // in the lower left and lower right corners.
        facilTable.add(facil).width(100).height(50).left().padBottom(40).padLeft(90);
        extraTable.add(btnextra).width(100).height(50).right().padBottom(40).padRight(90);

        stage.addActor(table);
        stage.addActor(infoTable);
        stage.addActor(facilTable);
        stage.addActor(extraTable);

        // Each button gets its one listener here, once.
        start.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                music.stop();
                game.setScreen(new gameScreen(game));
                // Runs after setScreen, so the new screen is already shown when this stage is
                // freed.
                dispose();
            }
        });

        info.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                // Unlike the other three buttons, the info button leaves the title music playing
                // when it switches to select_level.
                game.setScreen(new select_level(game));
                dispose();
            }
        });

        facil.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                music.stop();
                game.setScreen(new level1f(game));
                dispose();
            }
        });

        btnextra.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click.play();
                music.stop();
                game.setScreen(new menu_extra(game));
                dispose();
            }
        });
    }


    @Override
    public void show() {
        // Without this the stage gets no touches and none of the four listeners fire.
        Gdx.input.setInputProcessor(stage);
        // Runs on every show, so coming back to this screen starts the loop again.
        music.play();
        music.setLooping(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.7f, 0, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // isKeyPressed reads the held state each frame; P, F and D mirror the start, facil and
        // extra buttons with the same stop-and-dispose sequence.
        if(Gdx.input.isKeyPressed(Input.Keys.P)) {
            click.play();
            music.stop();
            game.setScreen(new gameScreen(game));
            dispose();
        }
        if(Gdx.input.isKeyPressed(Input.Keys.F)) {
            click.play();
            music.stop();
            game.setScreen(new level1f(game));
            dispose();
        }
        if(Gdx.input.isKeyPressed(Input.Keys.D)) {
            click.play();
            music.stop();
            game.setScreen(new menu_extra(game));
            dispose();
        }
        if(Gdx.input.isKeyPressed(Input.Keys.I)) {
            game.setScreen(new select_level(game));
        }

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Recomputes the letterbox for the new window size while the 640x480 virtual area stays
        // the same.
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
        // Only the stage is freed; the sounds, music and textures came from the game's asset
        // manager and are left to it.
        stage.dispose();
    }
}
