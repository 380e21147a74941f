/*
 * Runs a vertical stage as a libGDX screen. The constructor loads sounds and the tiled map, builds
 * the view, HUD and on-screen controls, creates the Box2D world with its geometry, the player, two
 * plants and a falling log, and installs a contact listener that handles death, ground contact,
 * the log and the exit to level3_2. Each RUN frame, update reads input, steps physics, moves
 * entities, fires three bullets every two seconds and follows the player vertically, then render
 * draws the map, sprites and overlays. Pausing uses the same small state machine, and gameover
 * rebuilds this level after a death.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.velvaria.entitis.enemigo_2;
import com.velvaria.entitis.planta;
import com.velvaria.entitis.playerEntitit;
import com.velvaria.entitis.tronco;

public class level3_1 extends BaseScreen {

    private playerEntitit player;
    private planta planta;
    private planta planta2;
    /**
     * The three bullets of the current volley, null until the first volley fires; each volley
     * destroys the previous ones first.
     */
    private bala bala;
    private bala bala1;
    private bala bala2;

    private Sound sonido_salto, sonido_muerte, sondisparo, sonclick;
    private Music musica;

    // Map
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;

    private OrthographicCamera orthographicCamera;

    private Viewport viewport;

    private Stage stage;
    private hud5 hud;
    private controls controls;
    private Animation<TextureRegion> polvo;
    /**
     * Countdown to the next volley, starting at 0 so the first update with a positive delta fires
     * at once.
     */
    private float timer;
    private Box2DDebugRenderer box2DDebugRenderer;
    private Music sonido_pasos;
    /**
     * RUN updates and draws, PAUSE waits for VOLUME_UP or P, and RESUME turns back into RUN on the
     * next frame with the music restarted.
     */
    private enum STATE {RUN, PAUSE, RESUME, QUIT}
    private STATE state = STATE.RUN;
    /**
     * A log that also counts as ground and starts sinking when the player lands on it.
     */
    private tronco tronco;
    private enemigo_2 enemigo_2;

    public level3_1(MyGdxGame game) {
        super(game);
        this.game = game;

        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica cesped.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);


        mapLoader = new TmxMapLoader();
        map = mapLoader.load("level1.3.1.tmx");
        // With the 1 / PPM unit scale the map is drawn in the same units as the physics bodies.
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);

        orthographicCamera = new OrthographicCamera();
        // The view is 6.4 by 4 units before the 0.55 zoom, so about 3.52 by 2.2 units are visible.
        viewport = new FitViewport(6.4f, 4f, orthographicCamera);
        stage = new Stage(viewport);
        hud = new hud5(game.batch,game);
        controls = new controls(game.batch,game);

        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);
        // Gravity pulls down at 10 units per second squared; the world and map must exist before
        // worldCreator and the entities are built on this screen.
        world = new World(new Vector2(0, -10), true);

        box2DDebugRenderer = new Box2DDebugRenderer();
        new worldCreator(this);

        player = new playerEntitit(this, new Vector2(0.2f, 0.9f));
        planta = new planta(this, new Vector2(1.6f, 1.21f));
        // The log starts at (2.3, 3.35), and both other arguments are new zero vectors.
        tronco = new tronco(this, new Vector2(2.3f,3.35f),new Vector2(),new Vector2());
        planta2 = new planta(this, new Vector2(0.6f, 2.33f));

        // Each test checks both fixture orders, since Box2D gives no fixed order for A and B;
        // every fixture needs non-null user data because equals is called on it.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy"))
                        ||(fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria"))) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();

                }

                // The exit to level3_2 works only while the player is alive; render disposes this
                // screen after a change made here during world.step.
                if (!player.velvaria_dead) {
                    if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio"))
                            || (fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))) {
                        game.setScreen(new level3_2(game));
                        game.miinterfaz2.showinterstitial();

                    }
                }
                // Ground contact allows the next jump; handleimput clears it when the player
                // jumps.
                if (fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")
                        ||(fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo"))){
                    player.setHaycontacto(true);
                }

                // The log counts as ground, and each new contact with it sets the log moving down
                // at 1.5 units per second.
                if (fixtureA.getUserData().equals("tronco") &&fixtureB.getUserData().equals("velvaria")
                        || (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco"))){
                    player.setHaycontacto(true);
                    tronco.body.setLinearVelocity(0, -1.5f);
                }
                // Both bullets and enemies kill; the bullet case also calls showinterstitial.
                if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala"))
                        ||(fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria"))) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }

            }

            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        });
    }

    public void update(float delta) {
        handleimput();
        // One fixed 1/60 s step per frame, with 6 velocity and 2 position iterations, whatever
        // delta is.
        world.step(1 / 60f, 6, 2);

        // Entities update after the step so they follow the new body positions.
        player.update(delta);
        planta.Update(delta);
        planta2.Update(delta);
        tronco.update();

        controls.actpuntuacion(delta);

        timer-=delta;
        // Every 2 seconds the plant at (1.6, 1.21) fires left and right from 0.03 above it, and
        // the plant at (0.6, 2.33) fires only to the right.
        if (timer<0){
            if (bala != null) bala.destruir();
            bala=new bala(this,new Vector2(1.6f,1.24f));
            if (bala1 != null) bala1.destruir();
            bala1=new bala(this,new Vector2(1.61f,1.24f));
            if (bala2 != null) bala2.destruir();
            bala2=new bala(this,new Vector2(0.6f,2.36f));

            // Each bullet rises at 2 units per second and moves 2 sideways, in the direction its
            // sign gives.
            bala.bodybal.setLinearVelocity(-2,2);
            bala1.bodybal.setLinearVelocity(2,2);
            bala2.bodybal.setLinearVelocity(2,2);
            sondisparo.play();
            timer=2f;
        }

        // These calls follow the timer block, which makes sure the bullets exist first.
        bala.update();
        bala1.update();
        bala2.update();

        // x is fixed at 6.4 / 2 − 1.7 = 1.5, so about −0.26 to 3.26 is visible across, while y
        // follows the player's body to scroll vertically.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.7f,player.body.getPosition().y , 0);
        orthographicCamera.zoom=0.55f;
        orthographicCamera.update();

        // When tiempo reaches 0 the player is marked dead, and the usual restart follows in
        // gameover.
        if (controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }
        // setView comes after camera.update so the map is drawn with this frame's matrices.
        rendered.setView(orthographicCamera);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Nothing updates or draws outside RUN; PAUSE only watches keys, and RESUME switches back.
        switch (state) {
            case RUN:
                // update our game
                update(delta);

                // render our game
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();

                // Sprites use the world camera, so they line up with the bodies and the map.
                game.batch.setProjectionMatrix(orthographicCamera.combined);

                // render our entities
                game.batch.begin();
                player.draw(game.batch);
                planta.draw(game.batch);
                planta2.draw(game.batch);
                bala.draw(game.batch, delta);
                bala1.draw(game.batch, delta);
                bala2.draw(game.batch, delta);
                tronco.draw(game.batch, delta);
                game.batch.end();


                // The batch takes the HUD camera's matrix before the overlays are drawn in screen
                // space.
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();

                controls.stage.draw();

                stage.draw();

                // Pausa y musica
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // P resumes once per press, the same as in RUN.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    // In RUN, P pauses just as VOLUME_UP does; a just-pressed key is seen in one
                    // frame only, so PAUSE does not undo it in the next frame.
                    sonclick.play();
                    state = STATE.PAUSE;
                }

                // Holding 1 stops the music and opens the menu; the screen check below then
                // disposes this level.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;

            case PAUSE:
                // The music is stopped on every paused frame until a resume key plays it again.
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

            case RESUME:
                // Reached after resume(); the game is not updated in this frame.
                state = STATE.RUN;
                musica.play();
                break;

        }
    }

    @Override
    public void resize(int width, int height) {
        // Both the control overlay and the level view follow the window size.
        controls.viewport.update(width, height);
        viewport.update(width, height);
    }

    @Override
    public TiledMap getMap() {
        return this.map;
    }

    /**
     * Keyboard and touch input both push the player, and neither acts once the player is MUERTO.
     */
    public void handleimput() {
        //input pc/AndroidStudio

        if (player.currentState!=playerEntitit.State.MUERTO) {
            // A 0.1 impulse is added only while the speed is at most 1 in that direction, which
            // keeps walking speed near 1 unit per second.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            // Jumping needs ground or log contact and clears it, so only one jump happens until
            // the next landing.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }

        //input control android
        if (player.currentState!=playerEntitit.State.MUERTO) {
            // After a keyboard jump this check sees no contact, so touch input cannot add a second
            // jump in the same frame.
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

    /**
     * Once the player has been MUERTO for more than 3 on its state timer, a new level3_1 takes
     * over and this screen is released.
     */
    private void gameover() {
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new level3_1(game));
            dispose();
        }
    }

    @Override
    public void pause() {
        // On app pause the level freezes, and on resume the music restarts through RESUME.
        state = STATE.PAUSE;
    }

    @Override
    public void resume() {
        state = STATE.RESUME;
    }

    @Override
    public void hide() {
        // Hiding the screen removes the actors from the HUD, control and level stages.
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();
    }

    @Override
    public void dispose() {
        // world.dispose destroys every body, so the player, plants, log and bullets cannot be used
        // after this.
        hud.dispose();
        stage.dispose();
        map.dispose();
        rendered.dispose();
        box2DDebugRenderer.dispose();
        world.dispose();
        super.dispose();
    }
}
