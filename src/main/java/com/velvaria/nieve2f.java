/*
 * Runs one snow level as a libGDX screen. The constructor takes sounds from the game's asset
 * manager and builds the tiled map, camera, viewport, HUD and on-screen controls. It then creates
 * a Box2D world with the player and a tronco, plus a contact listener that kills the player,
 * changes level or re-enables jumping. Each RUN frame, render calls update, which reads keyboard
 * and touch input, steps the world, respawns bala projectiles on timers and moves the camera;
 * render then draws the map, sprites and stages. Death restarts the level, and touching cambio
 * opens nieve3f.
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
 * Overrides BaseScreen's getMap and getWorld so the helpers built in the constructor can reach
 * this level's map and physics world.
 */
public class nieve2f extends BaseScreen {
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private bala bala4;
    private bala bala5;
    private Music sonido_pasos;
    /**
     * Countdown in seconds for the single sideways bala. Because it starts at 0, the first update
     * fires at once.
     */
    private float timer;
    /**
     * Countdown for the volley of three falling bala, reset to 0.7 after each volley.
     */
    private float timer2;
    private float timer3;
    /**
     * RUN updates and draws, PAUSE only waits for a resume key, and RESUME restarts the music and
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
    private hud14 hud;
    private controls controls;

    private enum STATE {RUN, PAUSE, RESUME, QUIT}


    private World world;
    Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    private tronco_nieve tronco;

    public nieve2f(final MyGdxGame game){
        super(game);
        this.game = game;
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map = mapLoader.load("nieve2.facil.tmx");
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        // The unit scale 1/PPM turns tile pixels into the world units that Box2D and the 6.8 by 4
        // viewport use.
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);
        orthographicCamera = new OrthographicCamera();
        viewport = new FitViewport(6.8f,4f,orthographicCamera);
        stage = new Stage(viewport);
        hud = new hud14(game.batch,game);
        controls = new controls(game.batch,game);
        // Starts centred at (3.4, 2), but update places the camera again on every frame, so this
        // holds only until the first one.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2f,viewport.getWorldHeight() / 2f,0);

        // Gravity is -10 on y, and sleeping bodies are allowed. The world is assigned before this
        // screen goes to worldCreator and the entities, so any getWorld call they make returns it.
        world = new World(new Vector2(0, -10),true);
        box2DDebugRenderer = new Box2DDebugRenderer();
        new worldCreator(this);
        player = new playerEntitit(this,new Vector2(0.2f,1.3f));
        tronco = new tronco_nieve(this,new Vector2(2.8f,0.37f));

        // Box2D does not fix which fixture is A in a contact, so each test accepts the two tags in
        // either order.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture sa = contact.getFixtureA();
                Fixture sb = contact.getFixtureB();

                if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("enemy") || sa.getUserData().equals("enemy") && sb.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A bala hit kills like an enemy touch but also shows the interstitial through
                // game.miinterfaz2.
                if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("bala") || sa.getUserData().equals("bala") && sb.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
                // The level changes only while the player is alive. setScreen runs inside
                // world.step here, so the rest of this frame's update and drawing still use this
                // screen until render releases it.
                if(!player.velvaria_dead) {
                    if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("cambio") || sa.getUserData().equals("cambio") && sb.getUserData().equals("velvaria")) {
                        game.setScreen(new nieve3f(game));
                        game.miinterfaz2.showinterstitial();
                    }
                }
                // Touching tronco counts as footing, so a jump is allowed again, and it pushes
                // tronco right at 0.5.
                if (sa.getUserData().equals("velvaria") && sb.getUserData().equals("tronco") || sa.getUserData().equals("tronco") && sb.getUserData().equals("velvaria")) {
                    player.setHaycontacto(true);
                    tronco.body.setLinearVelocity(0.5f,0f);
                }
                // Ground contact restores the jump that handleimput clears. endContact is empty,
                // so the flag stays true until the next jump.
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
     * libGDX calls this when the game switches screens; it removes the actors from this screen's
     * stage, the HUD stage and the controls stage.
     */
    @Override
    public void hide() {
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }
    /**
     * Input impulses are applied before the step so they act this frame, and the entities update
     * after it to read the new positions. The step is always 1/60 with 6 velocity and 2 position
     * iterations, whatever delta is.
     */
    public void update(float delta){
        handleimput(delta);
        world.step(1/60f,6,2);
        player.update(delta);
        tronco.update();
        controls.actpuntuacion(delta);

        timer -= delta;
        timer2 -= delta;
        timer3 -= delta;

        // On the first frame, timer is 0 minus delta, which is negative, so a bala is spawned;
        // this makes bala non-null before bala.update below. The previous bala is destroyed before
        // it is replaced, so this slot holds one at a time.
        if (timer < 0) {
            if (bala != null) bala.destruir();
            bala = new bala(this,new Vector2(2.32f,0.58f));
            bala.bodybal.setLinearVelocity(2,0);
            // New bala bodies start inactive until the distance check below wakes them.
            bala.bodybal.setActive(false);
            sondisparo.play();
            timer = 3f;
        }
        // All three slots are refilled together every 0.7 seconds, each destroying its old bala
        // first. All three fall at 2 units per second.
        if (timer2 < 0) {
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this,new Vector2(7.13f,1.5f));
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this,new Vector2(8.4f,1.5f));
            if (bala3 != null) bala3.destruir();
            bala3 = new bala(this,new Vector2(9.85f,1.5f));

            bala1.bodybal.setLinearVelocity(0,-2);
            bala2.bodybal.setLinearVelocity(0,-2);
            bala3.bodybal.setLinearVelocity(0,-2);

            bala1.bodybal.setActive(false);
            bala2.bodybal.setActive(false);
            bala3.bodybal.setActive(false);

            sondisparo.play();
            timer2 = 0.7f;
        }

        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();

        // A body wakes once its bala's getX is below the player's getX plus 3. For example, with
        // the player at 4.2 the bound is 7.2, so a bala reporting 7.13 wakes while one at 8.4
        // stays inactive.
        if (bala.getX() < player.getX()+3){
            bala.bodybal.setActive(true);
        }
        if (bala1.getX() < player.getX()+3){
            bala1.bodybal.setActive(true);
        }
        if (bala2.getX() < player.getX()+3){
            bala2.bodybal.setActive(true);
        }
        if (bala3.getX() < player.getX()+3){
            bala3.bodybal.setActive(true);
        }

        // The camera x follows the player between 1.8 and 8.4. At 8.4 and beyond it locks at 3.4 +
        // 5.1 = 8.5; below 1.8 it sits at 3.4 - 1.5 = 1.9. The y stays at 2 - 1 = 1.
        if (player.getX() >= 1.8f && player.getX()< 8.4f){
            orthographicCamera.position.set(player.body.getPosition().x,viewport.getWorldHeight() / 2f - 1, 0);
        } else if (player.getX() >= 8.4f){
            orthographicCamera.position.set(viewport.getWorldWidth() / 2f + 5.1f,viewport.getWorldHeight() / 2f - 1, 0);
        } else {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2f - 1.5f,viewport.getWorldHeight() / 2f - 1, 0);
        }

        // When controls.tiempo is 0, the player is marked dead, just as on an enemy touch.
        if (controls.tiempo == 0){
            player.setVelvariaMuerto(true);
        }

        // Zoom 0.55 shows about 3.74 by 2.2 of the 6.8 by 4 units. setView comes after the camera
        // update, so the map renderer uses this frame's matrices.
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

                // Sprites draw with the world camera, and the projection then switches to the HUD
                // camera for the stages.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                player.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                bala2.draw(game.batch,delta);
                bala3.draw(game.batch,delta);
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
                // P, like VOLUME_UP, toggles once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // Key 1 stops the music and opens the menu.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;

            case PAUSE:
                // Music.stop rewinds the track, so resuming plays it from the start. While paused,
                // nothing is updated or drawn.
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

            // Reached after the platform's resume callback. It restarts the music and returns to
            // RUN without updating this frame.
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
        // Releases the HUD, world, map, renderer and stage, then runs BaseScreen's cleanup. render
        // calls this once another screen has replaced this one.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }

    public void handleimput(float delta){

        // RIGHT and LEFT add a 0.1 impulse only while speed in that direction is at most 1, which
        // keeps speed near 1. SPACE jumps with an impulse of 3.5 only when haycontacto is set,
        // then clears it.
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

        // The on-screen controls follow the same rules. An impulse changes velocity at once, so if
        // keyboard and touch both push right, the second cap check sees the raised speed. A
        // keyboard jump clears haycontacto, which blocks a second jump in the same frame.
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
     * Once the player is MUERTO and its state timer passes 3, builds a fresh copy of this level,
     * switches to it and releases this one.
     */
    public void gameover(){
        if(player.currentState == playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new nieve2f(game));
            dispose();
        }
    }
}
