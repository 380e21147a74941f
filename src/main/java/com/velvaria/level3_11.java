/*
 * Runs one platform level as a screen. The constructor loads shared sounds from the game's asset
 * manager, the tiled map and its renderer, a camera with a fit viewport, overlay stages and a
 * Box2D world. The world's contact listener turns pairs of fixture tags into death, a level change
 * or grounding. In the RUN state, each render calls update, which applies keyboard and on-screen
 * input, steps the physics, places the camera by the player's x and checks the controls' time,
 * then draws the map, the player and the overlays. A state field switches between running, paused
 * and resuming, and gameover rebuilds this level once the player has been dead for more than three
 * seconds.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velvaria.creator_world.worldCreator;
import com.velvaria.entitis.playerEntitit;

public class level3_11 extends BaseScreen {

    private Music sonido_pasos;
     private float timer;
    /**
     * Starts in RUN so the first frame updates and draws; PAUSE skips update and drawing, which
     * freezes the world until a resume key is pressed.
     */
    private STATE state = STATE.RUN;
    private MyGdxGame game;

    private Sound sonido_salto;

    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private Sound sonclick;

    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;

    private Stage stage;

    private hud4 hud;
    private controls controls;

    private Box2DDebugRenderer box2DDebugRenderer;

    private playerEntitit player;

    /**
     * Every sound and music path must already be loaded in the game's asset manager, because get
     * only returns loaded assets and fails otherwise.
     */
    public level3_11(MyGdxGame game) {
        super(game);
        this.game=game;

        sonido_salto= game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica cesped.mp3",Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav",Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);
        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);

        mapLoader=new TmxMapLoader();
        map=mapLoader.load("level1.3.0.5.tmx");
        // Scales map pixels by 1/PPM so tiles are drawn in the same units the Box2D bodies use.
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);

        orthographicCamera=new OrthographicCamera();
        // Shows 6.8 by 4.0 world units and keeps that aspect on any window size.
        viewport=new FitViewport(6.8f,4.0f,orthographicCamera);

        stage = new Stage(viewport);

        hud=new hud4(game.batch, game);
        controls=new controls(game.batch, game);


        // Only the starting centre; update places the camera again on every frame.
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);

        // Gravity pulls 10 units per second squared down the y axis, and the second argument lets
        // resting bodies sleep.
        world = new World(new Vector2(0, -10), true);
        box2DDebugRenderer=new Box2DDebugRenderer();
        // The world is assigned before the creator and the player are built with this screen.
        new worldCreator(this);
        player =new playerEntitit(this, new Vector2(0.2f,0.9f));


        // Box2D does not fix which fixture is A and which is B, so each rule tests both orders of
        // the two tags.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixA =contact.getFixtureA();
                Fixture fixB =contact.getFixtureB();

                // Runs on every new contact with an enemy fixture, so each touch marks the player
                // dead again and replays the explosion.
                if ((fixA.getUserData().equals("velvaria") && fixB.getUserData().equals("enemy"))||
                        (fixA.getUserData().equals("enemy") && fixB.getUserData().equals("velvaria"))){player.setVelvariaMuerto(true); sonido_muerte.play(); }

                // The exit only works while the player is alive; it moves to level3_1 during the
                // physics step, and render then releases this screen.
                if (!player.velvaria_dead && ((fixA.getUserData().equals("velvaria") && fixB.getUserData().equals("cambio"))||
                        (fixA.getUserData().equals("cambio") && fixB.getUserData().equals("velvaria")))) {game.setScreen(new level3_1(game)); game.miinterfaz2.showinterstitial();}


                // Sets the flag that allows a jump; endContact leaves it alone, so it is cleared
                // only when handleimput performs a jump.
                if ((fixA.getUserData().equals("velvaria") && fixB.getUserData().equals("suelo"))||
                        (fixA.getUserData().equals("suelo") && fixB.getUserData().equals("velvaria"))){player.setHaycontacto(true);}

            }
            @Override
            public void endContact(Contact contact) {

            }
            @Override
            public void preSolve(Contact contact, Manifold manifold) {

            }
            @Override
            public void postSolve(Contact contact, ContactImpulse contactImpulse) {

            }
        });
    }

    /**
     * Input impulses go in before the step so they act this frame, and the camera is placed
     * afterwards from the new position.
     */
    public void update(float dt){

        handleimput();

        // Uses a fixed 1/60 s step whatever dt is, with 6 velocity and 2 position iterations.
        world.step(1/60f,6,2);

        // With a 6.8 by 4.0 viewport, x below 1.8 puts the camera at 3.4 - 1.5 = 1.9, x from 1.8
        // up to 5.98 follows the body, and x of 5.98 or more holds it at 3.4 + 2.7 = 6.1; y is
        // always 2.0 - 1 = 1.0.
        if (player.getX()>=1.8F && player.getX()<5.98F){
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight()/2-1,0);}
        else if (player.getX()>=5.98f){ orthographicCamera.position.set(viewport.getWorldWidth()/2+2.7F, viewport.getWorldHeight()/2-1,0);}
        else{ orthographicCamera.position.set(viewport.getWorldWidth()/2-1.5F, viewport.getWorldHeight()/2-1,0);}

        // A zoom of 0.55 shows 6.8 * 0.55 = 3.74 by 4.0 * 0.55 = 2.2 units around the camera
        // centre.
        orthographicCamera.zoom=0.55F;

        player.update(dt);

        controls.actpuntuacion(dt);


        timer -= dt;
        // Checked on every update, so the player is marked dead on each frame while tiempo stays
        // at zero.
        if (controls.tiempo==0) player.setVelvariaMuerto(true);

        // The camera matrices must be rebuilt after the position and zoom change, before the map
        // renderer takes its view.
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }

    @Override
    public void render(float delta) {

        switch (state){
            case RUN: update(delta);

                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // The map is drawn first so the player appears on top of it.
                rendered.render();

                //Render Player
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                player.draw(game.batch);
                game.batch.end();


                // Switches the shared batch to the HUD camera so later batch use is in screen
                // space rather than world space.
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();



                // VOLUME_UP and P fire once per press. NUM_1 uses isKeyPressed and fires on every
                // frame the key is held.
                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){ sonclick.play(); state= STATE.PAUSE;}
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)){ sonclick.play(); state= STATE.PAUSE;}
                // Music is stopped before leaving because the menu screen gets no handle to it.
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)){musica.stop();game.setScreen(new menu (game)); }



                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // Stops music on every paused frame; both resume keys restart it.
                musica.stop();
                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){ sonclick.play();state= STATE.RUN;musica.play();}
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)){ sonclick.play();state= STATE.RUN;musica.play();}

                break;
            // Set by the platform resume callback, it restarts the music and returns to RUN, so
            // play goes on from the next frame.
            case RESUME:

                state= STATE.RUN;
                musica.play();
                break;
            case QUIT:

                break;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Only the controls viewport and this screen's viewport follow the window size here.
        controls.viewport.update(width, height);
        viewport.update(width, height);
    }

    @Override
    public TiledMap getMap() {
        return map;
    }

    /**
     * Keyboard and on-screen buttons are read separately, so pressing both adds two impulses in
     * one frame. A 0.1 sideways impulse is added only while the speed is at most 1 in that
     * direction, so one impulse can push the speed slightly past 1. A 3.5 upward jump needs the
     * ground flag and clears it.
     */
    public void handleimput(){
        if (player.currentState != playerEntitit.State.MUERTO) {

            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }

        if (player.currentState != playerEntitit.State.MUERTO){
            if(controls.getJumppressed() && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f),  player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);}
            if(controls.getRightpressed() && player.body.getLinearVelocity().x<=1)
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            if(controls.getLeftpressed() && player.body.getLinearVelocity().x>=-1)
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
        }

    }

    /**
     * Waits until the player has spent more than 3 on the state timer in MUERTO, then builds a
     * fresh copy of this level and releases this one.
     */
    public void gameover(){
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new level3_11(game));
            dispose();
        }
    }


    @Override
    public void show() {

    }

    @Override
    public void pause() {
        // The platform's pause callback freezes play; resume sends it through RESUME so the music
        // starts again.
        state= STATE.PAUSE;
    }

    @Override
    public void resume() {
        state= STATE.RESUME;
    }

    /**
     * setScreen hides this screen before render disposes it, and clearing the stages drops their
     * actors.
     */
    @Override
    public void hide() {
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();
    }

    /**
     * The world is released after the map and renderers, then the base screen releases its own
     * resources.
     */
    @Override
    public void dispose() {
        hud.dispose();
        stage.dispose();
        map.dispose();
        rendered.dispose();
        box2DDebugRenderer.dispose();
        world.dispose();
        super.dispose();

    }

    /**
     * QUIT has an empty branch in render.
     */
    private enum STATE{RUN,PAUSE,RESUME,QUIT}
}
