/*
 * Runs a snow level as a libGDX screen, loading nieve3.tmx with a tronco and a single falling
 * bala. The constructor gets assets from the game's manager and builds the map renderer, camera,
 * viewport, HUD, on-screen controls and Box2D world. A contact listener kills the player on enemy
 * or bala contact, opens nieve4 on cambio, and restores jumping on ground or tronco contact. Each
 * RUN frame, render calls update (input, physics step, bala respawn, fixed camera) and then draws
 * the map, sprites and stages. Death restarts this level.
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

/**
 * Overrides BaseScreen's getMap and getWorld so the helpers given this screen can reach this
 * level's map and world.
 */
public class nieve3 extends BaseScreen {
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private bala bala4;
    private bala bala5;
    private Music sonido_pasos;
    /**
     * Countdown in seconds for the one falling bala. Starting at 0 makes it fire on the first
     * update.
     */
    private float timer;
    private float timer2;
    private float timer3;
    /**
     * RUN updates and draws, PAUSE waits for VOLUME_UP or P, and RESUME restarts the music and
     * returns to RUN.
     */
    private STATE state = STATE.RUN;
    private MyGdxGame game;
    private Sound sonido_salto;
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private Sound sonclick;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud15 hud;
    private controls controls;

    private enum STATE {RUN, PAUSE, RESUME, QUIT}


    private World world;
    Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    private tronco_nieve tronco;

    public nieve3(final MyGdxGame game){
        super(game);
        this.game = game;
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map = mapLoader.load("nieve3.tmx");
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        // The unit scale 1/PPM converts tile pixels into the world units shared with Box2D and the
        // 6.8 by 4 viewport.
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);
        orthographicCamera = new OrthographicCamera();
        viewport = new FitViewport(6.8f,4f,orthographicCamera);
        stage = new Stage(viewport);
        hud = new hud15(game.batch,game);
        controls = new controls(game.batch,game);
        // Starts centred at (3.4, 2); update moves the camera on every frame.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2f,viewport.getWorldHeight() / 2f,0);

        // Gravity is -10 on y. The world is created before worldCreator and the entities receive
        // this screen, so any getWorld call from them returns it.
        world = new World(new Vector2(0, -10),true);
        box2DDebugRenderer = new Box2DDebugRenderer();
        new worldCreator(this);
        player = new playerEntitit(this,new Vector2(0.1f,0.8f));
        tronco = new tronco_nieve(this,new Vector2(2.2f,0.37f));

        // Box2D does not fix which fixture is A, so every tag test checks both orders.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture sa = contact.getFixtureA();
                Fixture sb = contact.getFixtureB();

                if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("enemy") || sa.getUserData().equals("enemy") && sb.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A bala hit kills the player and also shows the interstitial through
                // game.miinterfaz2.
                if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("bala") || sa.getUserData().equals("bala") && sb.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
                // Only a live player can leave. Because setScreen runs inside world.step, this
                // frame still finishes its update and drawing on this screen before render
                // releases it.
                if(!player.velvaria_dead) {
                    if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("cambio") || sa.getUserData().equals("cambio") && sb.getUserData().equals("velvaria")) {
                        game.setScreen(new nieve4(game));
                        game.miinterfaz2.showinterstitial();
                    }
                }
                // Here tronco counts as footing and is pushed upward at 0.5.
                if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("tronco") || sa.getUserData().equals("tronco") && sb.getUserData().equals("velvaria")) {
                    player.setHaycontacto(true);
                    tronco.body.setLinearVelocity(0f,0.5f);
                }
                // Ground contact sets the jump flag that handleimput clears. endContact is empty,
                // so leaving the ground does not reset it.
                if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("suelo") || sa.getUserData().equals("suelo") && sb.getUserData().equals("velvaria")) {
                    player.setHaycontacto(true);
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

    @Override
    public void show() {
    }
    /**
     * libGDX calls this when another screen takes over; it empties the actors from this screen's
     * stage, the HUD stage and the controls stage.
     */
    @Override
    public void hide() {
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }
    /**
     * Input comes before the fixed 1/60 step so its impulses act this frame, and the entity
     * updates come after the step to read the new positions.
     */
    public void update(float delta){
        handleimput(delta);
        world.step(1/60f,6,2);
        player.update(delta);
        tronco.update();
        controls.actpuntuacion(delta);

        timer -= delta;

        // On the first frame, timer is 0 minus delta, which is negative, so a bala exists before
        // bala.update runs. After that, every 2 seconds the old bala is destroyed and a new one
        // falls from (0.88, 1.52) at 2 units per second.
        if (timer < 0) {
            if (bala != null) bala.destruir();
            bala = new bala(this,new Vector2(0.88f,1.52f));
            bala.bodybal.setLinearVelocity(0,-2);
            // The body stays inactive until the distance check below.
            bala.bodybal.setActive(false);
            sondisparo.play();
            timer = 2f;
        }

        bala.update();

        // Activates once the bala's getX is below the player's getX plus 3. For example, with the
        // player at 0.1 the bound is 3.1.
        if (bala.getX() < player.getX()+3){
            bala.bodybal.setActive(true);
        }

        // When controls.tiempo is 0, the player is marked dead.
        if (controls.tiempo == 0){
            player.setVelvariaMuerto(true);
        }

        // The camera is fixed at x = 3.4 - 1.8 = 1.6 and y = 2 - 1 = 1. Zoom 0.55 shows about 3.74
        // by 2.2 units, and setView follows the camera update so the renderer gets this frame's
        // matrices.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2f - 1.8f,viewport.getWorldHeight() / 2f - 1, 0);
        orthographicCamera.zoom = 0.55f;
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }
    @Override
    public void render(float delta) {
        switch (state){
            case RUN:
                update(delta);
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();

                // Sprites use the world camera, and the projection then switches to the HUD camera
                // for the stages.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                player.draw(game.batch);
                bala.draw(game.batch,delta);
                tronco.draw(game.batch,delta);
                game.batch.end();

                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();

                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // P, like VOLUME_UP, pauses once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // Key 1 stops the music and switches to the menu.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;

            case PAUSE:
                // Music.stop rewinds, so resuming replays the track from its start. Paused frames
                // neither update nor draw.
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

            // Set by resume(); plays the music and returns to RUN without a frame update.
            case RESUME:
                state = STATE.RUN;
                musica.play();

        }

    }

    @Override
    public void resize(int width, int height) {
        // Fits both the controls' viewport and this screen's viewport to the new window size.
        controls.viewport.update(width, height);
        viewport.update(width,height);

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

    @Override
    public void dispose() {
        // Frees the HUD, world, map, renderer and stage before BaseScreen's cleanup. render calls
        // this once the screen has been replaced.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }

    public void handleimput(float delta){

        // Horizontal 0.1 impulses apply only while speed in that direction is at most 1. SPACE
        // gives a 3.5 jump impulse only when haycontacto is set, then clears it until the next
        // ground or tronco contact.
        if (player.currentState != playerEntitit.State.MUERTO) {

            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }

            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto == true) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }

        // Touch controls follow the same rules. An impulse changes velocity immediately, so a
        // second push in the same frame sees the raised speed, and a keyboard jump blocks a touch
        // jump in that frame.
        if (player.currentState != playerEntitit.State.MUERTO){

            if (controls.getJumppressed() && player.haycontacto == true) {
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
     * Once the player is MUERTO and its state timer exceeds 3, switches to a fresh nieve3 and
     * releases this screen.
     */
    public void gameover(){
        if(player.currentState == playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new nieve3(game));
            dispose();
        }
    }
}
