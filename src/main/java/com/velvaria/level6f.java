/*
 * Runs one playable level as a libGDX screen. The constructor loads sounds from the game's asset
 * manager and the level6.facil map, then builds a Box2D world that worldCreator fills from this
 * screen, and places the player and two logs. A contact listener turns pairs of fixture user-data
 * strings into death, grounding, a sinking log or the move to level7f. Each frame, render either
 * runs update (input, one physics step, camera) and draws the map, sprites and stages, or idles in
 * a pause loop. A dead player restarts the level after three seconds, and a screen that has been
 * left disposes itself at the end of its frame.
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
import com.velvaria.entitis.playerEntitit;
import com.velvaria.entitis.tronco;
import com.velvaria.entitis.tronco2;

public class level6f extends BaseScreen {
    private Animation<TextureRegion> polvo;

    private Music sonido_pasos;

    /**
     * Starts in RUN and render dispatches on it every frame. The pause keys and pause() set PAUSE,
     * and resume() sets RESUME so that the next frame restarts the music before running again.
     */
    private STATE state = STATE.RUN;
    private Sound sonido_salto, sonido_muerte, sondisparo, sonclick;
    private Music musica;

    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud6 hud;
    private controls controls;

    private Box2DDebugRenderer box2DDebugRenderer;

    private playerEntitit player;

    private tronco tronco;
    private tronco2 tronco2;

    /**
     * The world is created before worldCreator, the player and the logs receive this screen. The
     * listener is attached last and reads player and both logs, which are all assigned before the
     * first world.step in update.
     */
    public level6f(MyGdxGame game) {
        super(game);
        this.game = game;
        // sonido
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        // The music is fetched here but not started: the track that level1f started plays on.
        musica = game.getManager().get("sonidos/musica cesped.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        //MAPA
        map = mapLoader.load("level6.facil.tmx");
        // The unit scale of 1 / PPM draws the map in the same world units that the bodies and the
        // viewport use.
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);
        // VISTA DE CAMARA MUNDO
        orthographicCamera = new OrthographicCamera();
        // This gives 6.4 by 4.0 world units. With the zoom of 0.55 set in update, the camera
        // covers about 3.52 by 2.2.
        viewport = new FitViewport(6.4f, 4.0f, orthographicCamera);
        //Albergar los botones del hud
        stage = new Stage(viewport);
        hud = new hud6(game.batch, game);
        controls = new controls(game.batch, game);
        orthographicCamera.position.set(viewport.getWorldWidth() / 2.0f, viewport.getWorldHeight() / 2.0f, 0);
        //creando el MUNDO
        world = new World(new Vector2(0, -10), true);
        // render de los graficos
        box2DDebugRenderer = new Box2DDebugRenderer();
        new worldCreator(this);

        //Jugador
        player = new playerEntitit(this, new Vector2(0.2f, 5.2f));
        //ENEMIGOS
        tronco = new tronco(this, new Vector2(1.2f, 5.35f), new Vector2(), new Vector2());
        tronco2 = new tronco2(this, new Vector2(1.6f, 2.35f), new Vector2(), new Vector2());
        // Box2D gives fixtures A and B in no fixed order, so each test checks the pair both ways
        // round. The tests are separate ifs, so one contact can trigger more than one of them.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                // cuando Velvaria muere por enemigo
                if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria"))) {
                    // This only flags the player and plays the explosion. The restart is left to
                    // gameover, which waits for the MUERTO state and its timer.
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }

                // cuando Velvaria llega al cambio de nivel
                if (!player.velvaria_dead && ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")))) {
                    // This runs inside the physics step callback, and the screen switch does not
                    // stop the current update or render from finishing. The velvaria_dead guard keeps
                    // a dead player from advancing.
                    game.setScreen(new level7f(game));
                    game.miinterfaz2.showinterstitial();
                }

                if ((fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria") || fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo"))) {
                    // Touching ground re-arms jumping: both jump paths in handleimput require
                    // haycontacto, and each jump clears it.
                    player.setHaycontacto(true);
                }
                // interaccion logs
                if ((fixtureA.getUserData().equals("tronco") && fixtureB.getUserData().equals("velvaria") || fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco"))) {
                    player.setHaycontacto(true);
                    // A log also counts as ground, and it is set sinking at 0.5 units per second
                    // once the player lands on it. tronco2 below works the same way.
                    tronco.body.setLinearVelocity(0, -0.5f);
                }
                if ((fixtureA.getUserData().equals("tronco2") && fixtureB.getUserData().equals("velvaria") || fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco2"))) {
                    player.setHaycontacto(true);
                    tronco2.body.setLinearVelocity(0, -0.5f);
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


    /**
     * This runs only from render in the RUN state. Input comes first so its impulses count in this
     * step, and the entities are updated after the step has moved the bodies.
     */
    public void update(float dt) {
        // manejando controles
        handleimput();
        // The step is a fixed 1/60 s with 6 velocity and 2 position iterations, whatever dt is. A
        // lower frame rate therefore slows the game rather than taking larger steps.
        world.step(1 / 60f, 6, 2);
        player.update(dt);

        tronco.update();
        tronco2.update();
        //PUNTUACION ACTUALIZADA
        controls.actpuntuacion(dt);
        // camara follow
        orthographicCamera.position.set(viewport.getWorldWidth() / 2.0f - 1.7f, player.body.getPosition().y, 0);
        orthographicCamera.zoom = 0.55f;
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }

    @Override
    public void render(float delta) {

        switch (state) {
            case RUN:
                update(delta);

                // limpiar pantalla
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // renderar juego
                rendered.render();
                // Sprites use the world camera. The HUD projection set just below replaces it
                // before the stages draw.
                game.batch.setProjectionMatrix(orthographicCamera.combined);

                // mostrar
                game.batch.begin();
                player.draw(game.batch);
                tronco.draw(game.batch, delta);
                tronco2.draw(game.batch, delta);
                game.batch.end();

                // estados

                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                // tiempo para morir
                if (controls.tiempo == 0) {
                    // This is tested once per running frame, after the world has been drawn.
                    player.setVelvariaMuerto(true);
                }

                hud.stage.draw();
                // para que se vean en pantalla los botones en los dispositivos
                controls.stage.draw();
                // The screen's own stage shares the world viewport and is drawn last, over the HUD
                // and the touch buttons.
                stage.draw();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // P, like VOLUME_UP, uses isKeyJustPressed and toggles only once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // This uses isKeyPressed, unlike the pause keys. The screen is left in the same
                // frame, so holding the key cannot fire twice from here.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // This runs on every paused frame. Music.stop also rewinds, so each resume starts
                // the track from its beginning.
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
            // This is reached only through resume(). One frame restarts the music and the next
            // frame runs normally.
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


    /**
     * Keyboard and touch are read one after the other, so pressing both pushes the player twice in
     * one frame. The speed test comes before the push, so x speed can end a little above 1;
     * further pushes then stop until it drops back.
     */
    public void handleimput() {
        //control de Velvaria "si Velvaria no esta muerto"
        if (player.currentState != playerEntitit.State.MUERTO) {
            // pc control
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1)
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1)
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            //saltar fisica
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                // SPACE is edge-triggered, so holding it jumps once. Clearing haycontacto also
                // blocks the touch jump further down in the same frame.
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }

        }
        //carregar controles
        if (player.currentState != playerEntitit.State.MUERTO) {
            // The touch buttons repeat the keyboard's jump and move with the same impulses and
            // limits.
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

    // estados en terminar la partida

    private void gameover() {
        // Once the player has been MUERTO for over 3 s, a new level6f rebuilds the map, world and
        // entities. This instance is disposed at once, as the last act of its frame.
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3f) {
            game.setScreen(new level6f(game));
            dispose();
        }
    }

    @Override
    public void pause() {
        // Nothing stops here; the next render enters the PAUSE branch, which stops the music.
        state = STATE.PAUSE;
    }

    @Override
    public void resume() {
        state = STATE.RESUME;

    }

    @Override
    public void show() {


    }

    @Override
    public void hide() {
        // Game.setScreen calls hide on the outgoing screen, so leaving the level empties all three
        // stages before dispose runs later in the frame.
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();
    }

    @Override
    public void dispose() {
        // controls and the Sound/Music objects are not disposed here. The sounds belong to
        // the game's asset manager.
        hud.dispose();
        stage.dispose();
        map.dispose();
        rendered.dispose();
        box2DDebugRenderer.dispose();
        world.dispose();
        super.dispose();
    }

    private enum STATE {RUN, PAUSE, RESUME, QUIT}
}
