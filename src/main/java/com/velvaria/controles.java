/*
 * Shows a static screen that explains the controls. Textures from the game's asset manager are
 * laid out in two scene2d tables on a 640 by 480 fit viewport. Any touch, or the P key, plays a
 * click and goes back to the menu.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class controles implements Screen {///esta clase se encargara de mostrar los controles
    private Box2DDebugRenderer box2DDebugRenderer;
    private MyGdxGame game;
    private Viewport viewport;
    private Stage stage;
    private Image titulo,adventure,pause,pausetext,flecha1,textmovder,textmoviz,flecha2,salto,textsalt;
    private Sound click;
    public controles(MyGdxGame game){
        this.game = game;
        // All sizes and paddings below are in this 640 by 480 virtual space, which is scaled to
        // fit the window.
        viewport =new FitViewport(640,480,new OrthographicCamera());
        stage = new Stage(viewport,game.batch);
        // The first table is anchored at the top and holds the title image above the adventure
        // image.
        Table table =new Table();
        table.top();
        table.setFillParent(true);

        titulo = new Image(game.getManager().get("letras portada.png",Texture.class));
        adventure=new Image(game.getManager().get("boton_niveles/adventure.png",Texture.class));
        flecha1=new Image(game.getManager().get("controles/flecha_d.png",Texture.class));
        textmovder=new Image(game.getManager().get("movder.png",Texture.class));
        flecha2=new Image(game.getManager().get("controles/flecha_i.png",Texture.class));
        textmoviz=new Image(game.getManager().get("moviz.png",Texture.class));
        salto=new Image(game.getManager().get("controles/boton_salto.png",Texture.class));
        textsalt=new Image(game.getManager().get("salt.png",Texture.class));
        pause=new Image(game.getManager().get("subirvol.png",Texture.class));
        pausetext=new Image(game.getManager().get("pausee.png",Texture.class));
        click=game.getManager().get("sonidos/click.wav",Sound.class);
        table.add(titulo).top().expandX().padTop(30).height(100).width(300);
        table.row();
        table.add(adventure);

        // The second table is aligned left and gives one row per control: right arrow, left arrow,
        // jump button and volume-up pause, each with its label image beside it.
        Table table2 = new Table();
        table2.setFillParent(true);
        table2.left();
        table2.add(flecha1).padTop(100).height(50).width(50).padLeft(70);
        table2.add(textmovder).padTop(100).height(20).width(200).padLeft(60);
        table2.row();
        table2.add(flecha2).padTop(10).height(50).width(50).padLeft(80);
        table2.add(textmoviz).padTop(10).height(20).width(200).padLeft(60);
        table2.row();
        table2.add(salto).padTop(30).height(50).width(50).padLeft(80);
        table2.add(textsalt).padTop(30).height(20).width(150).padLeft(60);
        table2.row();
        table2.add(pause).padTop(30).height(20).width(150).padLeft(80);
        table2.add(pausetext).padTop(30).height(20).width(150).padLeft(60);


        stage.addActor(table);
        stage.addActor(table2);
    }
    @Override
    public void show() {
        // The stage receives input each time this screen is shown.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.7f,0,1,0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // A touch and P both open a new menu and dispose this screen. P uses isKeyPressed, so it
        // fires on any frame the key is down, not just the first.
        if(Gdx.input.justTouched()){
            click.play();
            game.setScreen(new menu(game));
            dispose();
        }
        if(Gdx.input.isKeyPressed(Input.Keys.P)){
            click.play();
            game.setScreen(new menu(game));
            dispose();
        }
        // Actors are updated before they are drawn on each frame.
        stage.act();//actualiza
        stage.draw();//Lo dibuja

    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width,height);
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
     * Frees the stage, which holds both tables.
     */
    @Override
    public void dispose() {
        stage.dispose();
    }
}
