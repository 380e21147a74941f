/*
 * Snow level screen. The constructor loads nieve1.tmx, creates a Box2D world with gravity -10,
 * lets worldCreator build from this screen, places the player and a snow log, and installs a
 * contact listener that reacts to fixture user-data tags. In the RUN state, each render calls
 * update, which handles input, takes a fixed 1/60 physics step, updates the entities, fires a
 * bullet every two seconds and moves the camera. render then draws the map, the sprites and three
 * overlay stages, and checks the pause keys and the exits. A small STATE machine swaps between RUN
 * and PAUSE, and resume() passes through RESUME to restart the music. Touching the cambio tag
 * while alive moves to nieve2. Staying dead for more than three seconds rebuilds this level as a
 * fresh screen.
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
import com.velvaria.entitis.bala;
import com.velvaria.entitis.playerEntitit;
import com.velvaria.entitis.tronco_nieve;

public class nieve1 extends BaseScreen {

    /**
     * Starts as RUN; the pause keys and pause() set PAUSE, and resume() sets RESUME.
     */
    private STATE state;
    private MyGdxGame game;
    private Sound sonido_salto, sondisparo, sonido_muerte, sonclick;
    private Music musica, sonido_pasos;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud13 hud;
    private controls controls;
    private World world;
    Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    private tronco_nieve tronco;
    private bala bala, bala1;
    /**
     * Counts down by delta each update; once it drops below zero a bullet is fired and it is reset
     * to 2 seconds.
     */
    private float timer;


    public nieve1(final MyGdxGame game) {
        super(game);
        state = STATE.RUN;
        this.game = game;
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map = mapLoader.load("nieve1.tmx");
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        // The unit scale 1/MyGdxGame.PPM draws the map in the same units as the Box2D bodies.
        rendered = new OrthogonalTiledMapRenderer(map, 1/MyGdxGame.PPM);
        orthographicCamera = new OrthographicCamera();
        // The view is 6.8 x 4 world units; with the 0.55 zoom set in update, about 3.74 x 2.2
        // units are visible.
        viewport = new FitViewport(6.8f, 4, orthographicCamera);
        stage = new Stage(viewport);
        hud = new hud13(game.batch, game);
        controls = new controls(game.batch, game);
        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);
        world = new World(new Vector2(0, -10), true);
        box2DDebugRenderer = new Box2DDebugRenderer();
        // Receives this screen after map and world exist, so getMap and getWorld already return
        // them here.
        new worldCreator(this);
        player = new playerEntitit(this, new Vector2(0.8f, 0.5f));
        tronco = new tronco_nieve(this, new Vector2(7.2f, 0.55f));

        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                // Each test checks both fixture orders because a contact can report the player as
                // either A or B. Touching an enemy marks the player dead and plays the explosion.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A bullet hit kills the player the same way and also calls
                // game.miinterfaz2.showinterstitial.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }

                // The exit tag counts only while the player is alive, so touching it after dying
                // does not move on to nieve2.
                if (!player.velvaria_dead) {
                    if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")) {
                        game.setScreen(new nieve2(game));
                        game.miinterfaz2.showinterstitial();
                    }
                }

                // Touching the log lets the player jump again and sets the log moving down at 1
                // unit per second.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco") || fixtureA.getUserData().equals("tronco") && fixtureB.getUserData().equals("velvaria")) {
                    player.setHaycontacto(true);
                    tronco.body.setLinearVelocity(0, -1f);
                }

                // Ground contact lets the player jump again; handleimput clears haycontacto when a
                // jump starts, so there is one jump per landing.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo") || fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")) {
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
        // Clears the actors of all three stages; the screen's resources are freed separately, from
        // render or gameover.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta) {
        // Input is handled before the step, so this frame's impulses act in this frame's
        // simulation.
        handleimput(delta);
        // A fixed 1/60 s step with 6 velocity and 2 position iterations is used whatever delta is.
        world.step(1 / 60f, 6, 2);
        player.update(delta);
        tronco.update();
        controls.actpuntuacion(delta);

        // fire a new bullet every two seconds
        timer -= delta;
        if (timer < 0) {
            // Only one bullet exists at a time: the old one is destroyed, and the new one starts
            // at (4.4, 0.72) moving right at 2 units per second.
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(4.4f, 0.72f));
            bala.bodybal.setLinearVelocity(2, 0);
            sondisparo.play();
            timer = 2;
        }
        bala.update();

        // When controls.tiempo is exactly 0 the player is killed, which starts the countdown
        // checked in gameover.
        if (controls.tiempo == 0) {
            player.setVelvariaMuerto(true);
        }

        // Camera x follows the player while x is from 1.8 up to 8.4. Left of that it holds at
        // 6.8/2 - 1.5 = 1.9, and from 8.4 on at 3.4 + 5.1 = 8.5; y always stays at 4/2 - 1 = 1.
        if (player.getX() >= 1.8f && player.getX() < 8.4f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1, 0);

        } else if (player.getX() >= 8.4f) {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 + 5.1f, viewport.getWorldHeight() / 2 - 1, 0);
        } else {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.5f, viewport.getWorldHeight() / 2 - 1, 0);

        }

        orthographicCamera.zoom = 0.55f;

        orthographicCamera.update();
        // The map renderer must get the updated camera before render draws the tiles.
        rendered.setView(orthographicCamera);
    }

    @Override
    public void render(float delta) {

        switch (state) {
            case RUN:

                update(delta);
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // Draw order: tiles first, then the sprites in world projection, then the HUD,
                // controls and level stages on top.
                rendered.render();

                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                player.draw(game.batch);
                bala.draw(game.batch, delta);
                tronco.draw(game.batch, delta);

                game.batch.end();


                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();

                // Volume-up or P toggles pause, once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }

                // Holding 1 opens a new title menu; the check below sees the screen has changed
                // and disposes this one.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;

            case PAUSE:
                // Music stops on each PAUSE frame, and input handling, physics and drawing are all
                // skipped until a pause key is pressed again.
                musica.stop();

                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }
                break;

            // Entered only through resume(); this frame only restarts the music and goes back to
            // RUN, with no update.
            case RESUME:
                state = STATE.RUN;
                musica.play();

                break;
            default:

        }
    }

    @Override
    public void resize(int width, int height) {
        // Updates both the controls' viewport and this level's viewport to the new window size.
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
     * The keyboard and the on-screen controls are read separately, so both can add impulse in the
     * same frame. A 0.1 sideways impulse applies only while speed is within ±1, which keeps
     * walking near 1 unit per second. A jump is a 3.5 upward impulse, allowed only while
     * haycontacto is set.
     */
    public void handleimput(float delta) {

        if (player.currentState != playerEntitit.State.MUERTO) {
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            // isKeyJustPressed is true once per press, so holding space does not repeat the jump.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }


        if (player.currentState != playerEntitit.State.MUERTO) {
                if (controls.getJumppressed() && player.haycontacto) {
                    player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                    sonido_salto.play();
                    player.setHaycontacto(false);
                }
                if (controls.getRightpressed() && player.body.getLinearVelocity().x <= 1) {
                    player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
                }
                if (controls.getLeftpressed() && player.body.getLinearVelocity().x >= -1) {
                    player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
                }
        }
    }

    public void gameover() {
        // After the player has been MUERTO for more than 3 seconds, a new nieve1 reloads the map
        // and world from scratch, and this screen is then freed.
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new nieve1(game));
            dispose();
        }
    }

    @Override
    public void dispose() {
        // Called only after this screen has been replaced; the shared batch and the manager's
        // sounds and music are not released here.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }

    /**
     * RESUME lasts one frame, between resume() and the return to RUN.
     */
    private enum STATE {
        RUN,
        PAUSE,
        RESUME,
        QUIT
    }

}
