/*
 * Runs one playable level on a Box2D world. The constructor loads sounds and level_1.tmx, builds
 * the camera, viewport, HUD and on-screen controls, and lets worldCreator fill the world from the
 * map. It then places the player and two plants and registers a contact listener that turns
 * collisions into death, ground contact or a switch to level2. Each RUN frame, render calls
 * update, which reads input, steps physics, moves the camera and fires bullets, and then draws the
 * map, sprites and UI stages. A death lasting over three seconds rebuilds the level, and a screen
 * that has been left is disposed at the end of render.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velvaria.creator_world.worldCreator;
import com.velvaria.entitis.bala;
import com.velvaria.entitis.planta;
import com.velvaria.entitis.playerEntitit;

public class gameScreen extends BaseScreen {
    /**
     * Drives the switch in render; pause and resume, and the P and VOLUME_UP keys, move it between
     * RUN, PAUSE and RESUME.
     */
    public STATE state = STATE.RUN;

    private MyGdxGame game;


    private Sound sonido_salto, sonido_muerte;


    private Music musica;
    private Sound sondisparo;

    private TmxMapLoader mapLoader;
    private TiledMap map;
    private Image pause;
    private Sound sonclick;

    private Texture imgpause;



    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud hud;
    private controls controls;
    private World world;
    private Box2DDebugRenderer renderer;
    private playerEntitit player;
    private planta planta1;
    private planta planta;
    /**
     * One bullet per slot: bala and bala1 spawn at planta1, and bala2 and bala3 spawn at planta;
     * each slot is refilled every volley.
     */
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;

    private Music sonido_pasos;

    private planta planta2;

    /**
     * Seconds until the next volley. It starts at 0, so the first update with a positive delta
     * drops below zero and creates all four bullets before they are first used.
     */
    private float timer;


    public gameScreen(final MyGdxGame game) {
        super(game);


        this.game = game;


        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica cesped.mp3", Music.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);

        mapLoader = new TmxMapLoader();
        map = mapLoader.load("level_1.tmx");


        pause = new Image(game.getManager().get("bloque.png", Texture.class));
        pause.setSize(2,2);

        imgpause = new Texture("imgpause.png");


        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);



        // The 1/PPM unit scale draws map pixels in the world units that the 6.8 by 4 viewport and
        // the camera use.
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);

        orthographicCamera = new OrthographicCamera();

        viewport = new FitViewport(6.8f, 4f, orthographicCamera);

        stage = new Stage(viewport);

        hud = new hud(game.batch,game);
        controls = new controls(game.batch, game);

        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);

        // Gravity pulls down at 10 units per second squared, and idle bodies may sleep. The world
        // must exist before worldCreator and the entities, which are built from this screen and
        // reach it through getWorld.
        world = new World(new Vector2(0, -10), true);



        new worldCreator(this);


        player = new playerEntitit(this, new Vector2(.2f, 0.6f));
        planta1 = new planta(this, new Vector2(5.2f, .74f));
        planta = new planta(this, new Vector2(7.6f, 1.05f));

        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                // Box2D hands over the two fixtures in either order, so each test checks both
                // pairings of the user data strings.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }


                // The velvaria_dead check keeps a dying player from touching the exit and still
                // advancing to level2.
                if (player.velvaria_dead == false && (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))){
                    // This runs inside world.step during update. The new screen is set at once,
                    // but this one still draws the current frame and is disposed at the end of
                    // render.
                    game.setScreen(new level2(game));
                    game.miinterfaz2.showinterstitial();
                }


                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }

                // Ground contact re-enables jumping, and handleimput clears the flag after each
                // jump; endContact is empty, so walking off a ledge leaves the flag set.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo") || fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")){
                player.setHaycontacto(true);
                }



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


    @Override
    public void show() {
        musica.play();
        musica.setLooping(true);
    }


    @Override
    public void hide() {
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();

    }

    public void update(float delta) {
        handleimput();

        // Uses a fixed 1/60 s step with 6 velocity and 2 position iterations, whatever delta is.
        // Contacts from this step reach the listener before the entities update.
        world.step(1 / 60f, 6, 2);


            // The player dies when the controls' tiempo is exactly 0.
            if (controls.tiempo==0){
                player.setVelvariaMuerto(true);
            }

        player.update(delta);
        planta1.Update(delta);
        planta.Update(delta);

        controls.actpuntuacion(delta);



        // Camera y stays at 4 / 2 - 1 = 1. Below x 1.8 the camera is fixed at x 3.4 - 1.5 = 1.9,
        // between 1.8 and 5.98 it follows the body's x, and from 5.98 on it stops at 3.4 + 2.7 =
        // 6.1.
        if (player.getX() >= 1.8f && player.getX() < 5.98f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1, 0);
        }else if (player.getX() >= 5.98f){
            orthographicCamera.position.set(viewport.getWorldWidth() /2 +2.7f , viewport.getWorldHeight() / 2 - 1, 0);
        } else {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 -1.5f , viewport.getWorldHeight() / 2 - 1, 0);
        }
        // A zoom of .53 shows about 6.8 × .53 = 3.6 by 4 × .53 = 2.12 world units.
        orthographicCamera.zoom = .53f;

        timer -= delta;

        // every 2 seconds both plants fire a new pair of bullets
        if (timer < 0) {

            // Each slot's old bullet is passed to destruir before the slot gets a new one.
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(5.2f, 0.78f));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this, new Vector2(5.21f, 0.78f));
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this, new Vector2(7.59f, 1.13f));
            if (bala3 != null) bala3.destruir();
            bala3 = new bala(this, new Vector2(7.6f, 1.13f));
            // Each plant fires one bullet up-left at (-2, 2) and one up-right at (2, 2), from
            // spawns 0.01 apart in x.
            bala.bodybal.setLinearVelocity(-2,2);
            bala1.bodybal.setLinearVelocity(2,2);
            bala2.bodybal.setLinearVelocity(-2,2);
            bala3.bodybal.setLinearVelocity(2,2);
            // The bodies start inactive, so Box2D neither moves them nor collides them until the
            // height check below switches them on.
            bala.bodybal.setActive(false);
            bala1.bodybal.setActive(false);
            bala2.bodybal.setActive(false);
            bala3.bodybal.setActive(false);
            sondisparo.play();
            timer = 2;
        }

        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();


        // A bullet goes live once it is below the player's y plus 2. For example, a spawn height
        // of 1.13 against a player at 0.6 gives 1.13 < 2.6, so it activates in the same update.
        if (bala.getY()<player.getY()+2) {
            bala.bodybal.setActive(true);
        }

        if (bala1.getY()<player.getY()+2) {
            bala1.bodybal.setActive(true);
        }

        if (bala2.getY()<player.getY()+2) {
            bala2.bodybal.setActive(true);
        }

        if (bala3.getY()<player.getY()+2) {
            bala3.bodybal.setActive(true);
        }



        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }


    @Override
    public void render(float delta) {


        switch (state){
            case RUN:
                // update runs first, so a screen change or death it causes is seen by the checks
                // at the end of this case.
                update(delta);
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                rendered.render();

                // Sprites are drawn with the world camera, and the batch is then switched to the
                // HUD camera for the stages.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();

                player.draw(game.batch);
                planta1.draw(game.batch);
                planta.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                bala2.draw(game.batch,delta);
                bala3.draw(game.batch,delta);

                game.batch.end();

                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);


                hud.stage.draw();
                controls.stage.draw();

                stage.draw();

                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // P, like VOLUME_UP, pauses once per press.
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }



                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:

                // Music is stopped on every paused frame, and stop rewinds the track, so play
                // starts it over. Nothing is updated or drawn while paused.
                musica.stop();
                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }

                break;
            // Set by resume(). It goes straight back to RUN and restarts the music without waiting
            // for a key.
            case RESUME:
                state = STATE.RUN;
                musica.play();
                break;
        }



    }

    @Override
    public void resize(int width, int height) {
        controls.viewport.update(width, height);
        viewport.update(width, height);
    }


    @Override
    public TiledMap getMap() {
        return map;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public void pause() {
        state = STATE.PAUSE;
    }

    @Override
    public void resume() {
        state = STATE.RESUME;
    }


    /**
     * render handles RUN, PAUSE and RESUME; QUIT matches no case and does nothing there.
     */
    public enum STATE {
        RUN, PAUSE, RESUME, QUIT
    }


    /**
     * Reads the keyboard and then the on-screen controls, both only while the player is not
     * MUERTO, so one frame can add impulses from both. A 0.1 sideways push applies only while
     * speed that way is at most 1: at vx 0.95 pressing right adds one, at 1.05 it adds none. A
     * jump needs haycontacto, gives a 3.5 upward impulse and clears the flag until ground contact
     * sets it again.
     */
    public void handleimput() {

        if (player.currentState != playerEntitit.State.MUERTO) {
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
                if (player.body.getLinearVelocity().x <= 1)
                    player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }

            if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
                if (player.body.getLinearVelocity().x >= -1)
                    player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }

            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {
                if (player.haycontacto == true) {

                    player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                    sonido_salto.play();
                    player.setHaycontacto(false);

                }
            }

        }


        if (player.currentState != playerEntitit.State.MUERTO) {

            if (controls.getJumppressed()) {
                if (player.haycontacto == true) {

                    player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                    sonido_salto.play();
                    player.setHaycontacto(false);

                }
            }


            if (controls.getRightpressed() ) {
                if (player.body.getLinearVelocity().x <= 1)
                    player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }

            if (controls.getLeftpressed() ) {
                if (player.body.getLinearVelocity().x >= -1)
                    player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
        }
    }

    /**
     * After more than 3 seconds in MUERTO, this starts a fresh gameScreen and releases this one.
     * It is called at the end of render, after the frame is drawn.
     */
    public void gameover(){

        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3){
            game.setScreen(new gameScreen(game));
            dispose();
        }
    }



    /**
     * Releases objects this screen built itself; the sounds, music and bloque.png come from the
     * game's asset manager and are left to it.
     */
    @Override
    public void dispose() {
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        imgpause.dispose();
        super.dispose();
    }


}
