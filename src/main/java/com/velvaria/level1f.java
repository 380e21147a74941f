/*
 * Runs a level in the same flow as gameScreen, but it loads level_1_facil.tmx, places one plant
 * and switches to level2f at the exit. The constructor builds the map, camera, stages and world,
 * lets worldCreator fill the world, and registers a contact listener for death, ground contact and
 * the exit. Each RUN frame, render calls update, which reads input, steps physics, moves the
 * camera and fires a pair of bullets every 2 seconds, and then draws everything. A death lasting
 * over three seconds rebuilds level1f, and a screen that has been left is disposed at the end of
 * render.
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

public class level1f extends BaseScreen {
    /**
     * Typed with gameScreen.STATE, so render's switch and pause/resume use that enum's values.
     */
    public gameScreen.STATE state = gameScreen.STATE.RUN;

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
    private planta planta2;

    private planta planta;
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;

    private Music sonido_pasos;

    /**
     * Starts at 0, so the first update with a positive delta fires and fills bala2 and bala3
     * before they are used.
     */
    private float timer;



    public level1f(final MyGdxGame game) {
        super(game);


        this.game = game;


        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica cesped.mp3", Music.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map = mapLoader.load("level_1_facil.tmx");


        pause = new Image(game.getManager().get("bloque.png", Texture.class));
        pause.setSize(2,2);


        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);

        imgpause = new Texture("imgpause.png");


        // Map pixels are scaled by 1/PPM into the world units of the 6.8 by 4 viewport.
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);

        orthographicCamera = new OrthographicCamera();

        viewport = new FitViewport(6.8f, 4f, orthographicCamera);

        stage = new Stage(viewport);

        hud = new hud(game.batch,game);
        controls = new controls(game.batch, game);


        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);

        // The world must exist before worldCreator and the entities, which reach it through
        // getWorld.
        world = new World(new Vector2(0, -10), true);


        new worldCreator(this);


        player = new playerEntitit(this, new Vector2(.2f, 0.6f));
        planta = new planta(this, new Vector2(7.6f, 1.05f));

        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                // Fixtures arrive in either order, so every test checks both pairings of user
                // data.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }


                // Runs inside world.step. The dead flag stops a dying player from advancing, and
                // this screen still finishes its frame before render disposes it.
                if (player.velvaria_dead == false && (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))){
                    game.setScreen(new level2f(game));
                    game.miinterfaz2.showinterstitial();


                }


                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }

                // Sets the flag that the on-screen jump needs; endContact is empty, so nothing
                // clears it on leaving the ground.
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
        world.step(1 / 60f, 6, 2);

        // The player dies when the controls' tiempo is exactly 0.
        if (controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }


        player.update(delta);

        planta.Update(delta);


        controls.actpuntuacion(delta);



        // Camera y stays at 4 / 2 - 1 = 1, and x is fixed at 1.9 below player x 1.8. Between 1.8
        // and 5.98 it follows the body, and from 5.98 on it stays at 3.4 + 2.7 = 6.1.
        if (player.getX() >= 1.8f && player.getX() < 5.98f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1, 0);
        }else if (player.getX() >= 5.98f){
            orthographicCamera.position.set(viewport.getWorldWidth() /2 +2.7f , viewport.getWorldHeight() / 2 - 1, 0);
        } else {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 -1.5f , viewport.getWorldHeight() / 2 - 1, 0);
        }
        // At zoom .53 about 3.6 by 2.12 world units are visible.
        orthographicCamera.zoom = .53f;

        timer -= delta;

        // every 2 seconds the plant fires a new pair of bullets
        if (timer < 0) {


            // The previous bullet in each slot is passed to destruir before being replaced; both
            // spawns sit just above the plant at (7.6, 1.05).
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this, new Vector2(7.59f, 1.13f));
            if (bala3 != null) bala3.destruir();
            bala3 = new bala(this, new Vector2(7.6f, 1.13f));
            // One bullet heads up-left and one up-right, each at 2 units per second on both axes.
            bala2.bodybal.setLinearVelocity(-2,2);
            bala3.bodybal.setLinearVelocity(2,2);

            // Inactive bodies are not simulated until the check below sees them under the player's
            // y plus 2. For example, 1.13 < 0.6 + 2, so they activate in the same update.
            bala2.bodybal.setActive(false);
            bala3.bodybal.setActive(false);
            sondisparo.play();
            timer = 2;
        }


        bala2.update();
        bala3.update();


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
                // Update before drawing, so a screen change or death is caught by the checks at
                // the end of this case.
                update(delta);
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                rendered.render();

                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();

                player.draw(game.batch);
                planta.draw(game.batch);
                bala2.draw(game.batch,delta);
                bala3.draw(game.batch,delta);

                game.batch.end();

                // Switches the batch from the world camera to the HUD camera before the stages
                // draw.
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);


                hud.stage.draw();
                controls.stage.draw();

                stage.draw();




                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = gameScreen.STATE.PAUSE;
                }
                // P, like VOLUME_UP, pauses once per press.
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = gameScreen.STATE.PAUSE;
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

                // Stopped on every paused frame; stop rewinds, so the track starts over when play
                // is called.
                musica.stop();


                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = gameScreen.STATE.RUN;
                    musica.play();
                }
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = gameScreen.STATE.RUN;
                    musica.play();
                }

                break;
            // Reached only through resume(): it returns to RUN and restarts the music without a
            // key press.
            case RESUME:
                state = gameScreen.STATE.RUN;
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
        state = gameScreen.STATE.PAUSE;
    }

    @Override
    public void resume() {
        state = gameScreen.STATE.RESUME;
    }


    public enum STATE {
        RUN, PAUSE, RESUME, QUIT
    }


    /**
     * Keyboard movement here applies a 0.1 sideways impulse every held frame with no speed limit.
     * SPACE gives a 3.5 upward impulse every frame it is held, with no ground check or sound. The
     * on-screen controls keep the limits: sideways only while speed that way is at most 1, and a
     * jump only when haycontacto is set, which it then clears.
     */
    public void handleimput() {


        if (player.currentState != playerEntitit.State.MUERTO) {

            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {

                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);

            }

            if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {

                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }

            if (Gdx.input.isKeyPressed(Input.Keys.SPACE)) {

                    player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);

            }

        }

        if (player.currentState != playerEntitit.State.MUERTO) {

            // Needs ground contact, set by the listener's suelo case; the flag is cleared right
            // after the jump so a second press waits for the next landing.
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
     * After more than 3 seconds in MUERTO, this builds a fresh level1f and releases this screen;
     * render calls it after the frame is drawn.
     */
    public void gameover(){

        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3){
            game.setScreen(new level1f(game));
            dispose();
        }
    }


    /**
     * Releases objects built by this screen; assets fetched from the game's manager are left to
     * it.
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
