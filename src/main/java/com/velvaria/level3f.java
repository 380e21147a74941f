/*
 * Runs one side-scrolling level as a libGDX screen. The constructor takes sounds from the game's
 * asset manager, loads a tiled map and builds a Box2D world holding the map geometry, the player
 * and one plant. A contact listener then turns pairs of fixture tags into death, grounding or a
 * switch to level4f. On each RUN frame, update reads input, steps physics, places the camera,
 * refreshes the entities and fires two bullets every 2 s; render then draws the map, sprites, HUD
 * and controls. A death that lasts more than 3 s rebuilds the level as a fresh instance.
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
import com.velvaria.entitis.planta;
import com.velvaria.entitis.playerEntitit;

public class level3f extends BaseScreen {

    /**
     * RUN updates and draws. PAUSE only watches for the unpause keys. RESUME lasts one frame,
     * restarting the music before returning to RUN. QUIT is never assigned in this file.
     */
    private enum STATE {
        RUN, PAUSE, RESUME, QUIT;
    }

    private STATE state = STATE.RUN;


    //pantalla
    private MyGdxGame game;
    //sonido
    private Sound sonido_salto;
    /**
     * Within this file the music is only started when leaving PAUSE or passing through RESUME. It
     * is stopped on every paused frame and before the menu switch.
     */
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private Sound sonclick;

    //variables aux
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;

    private hud3 hud; // para nivelel del hud

    /**
     * Supplies the on-screen button states read by handleimput and a countdown advanced by
     * actpuntuacion. When its tiempo field reaches 0, the player dies.
     */
    private controls controls;
    //box2d
    private Box2DDebugRenderer box2DDebugRenderer;
    //animacionpolvo tiempo
    private Animation<TextureRegion> polvo;
    /**
     * Seconds until the next bullet pair. It starts at 0, so it goes negative on the first update
     * with a positive delta, and the bullets exist before render first draws them.
     */
    private float timer;
    //enemigo;
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private playerEntitit player;
    private planta planta1;
    private planta planta2;
    private planta planta;

    /**
     * The world is built before worldCreator and the entities, which all receive this screen. The
     * listener is installed last; its callbacks read the player field when contacts happen.
     */
    public level3f(final MyGdxGame game) {
        super(game);
        this.game = game;
        // AssetManager.get throws if an asset is not loaded, so these paths must be fully loaded
        // before this screen is built.
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica cesped.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);
        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        mapLoader = new TmxMapLoader();
        map = mapLoader.load("level3.facil.tmx");
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);
        orthographicCamera = new OrthographicCamera();
        // The viewport shows 6.8 by 4 world units. With the 0.55 zoom set in update, the visible
        // area is 3.74 by 2.2.
        viewport = new FitViewport(6.8f, 4, orthographicCamera);

        stage = new Stage(viewport);//unir vista con el lugar donde se dibuta
        hud = new hud3(game.batch, game);
        controls = new controls(game.batch, game);
        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);
        //box2d
        world = new World(new Vector2(0, -10), true);
        box2DDebugRenderer = new Box2DDebugRenderer();
        //crear elemnetos

        new worldCreator(this);
//creacon del personaje y enemigos
        player = new playerEntitit(this, new Vector2(0.2f, .9f));
        planta1 = new planta(this,new Vector2(6.4f,0.9f));

        // Box2D gives no fixed order for fixtures A and B, so each rule tests both orders. Every
        // fixture that starts a contact must carry user data, because each test calls equals on
        // it. These callbacks run inside world.step, which update calls.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                // This only marks the player dead and plays the explosion. The restart comes later
                // from gameover.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // The level change is guarded by velvaria_dead, so a player killed earlier in the
                // same step cannot advance. Unlike level4, the music is not stopped before
                // switching.
                if (!player.velvaria_dead && (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))) {
                    // The next screen is built in the middle of the physics step. This frame still
                    // finishes update and drawing with the old world.
                    game.setScreen(new level4f(game));
                    game.miinterfaz2.showinterstitial();
                }

                // A bullet hit also shows the interstitial at once; an enemy hit does not.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
                //si el jugaor entra en contaco  wl suelo es cendadero
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo") || fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")) {
                    // Only beginContact sets this flag, and endContact leaves it alone. It stays
                    // true after the player leaves the ground until a jump in handleimput clears
                    // it.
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

    /**
     * Input impulses are applied before the step so they act this frame. The camera is placed from
     * the stepped position, and camera.update runs last so setView gets this frame's position and
     * zoom.
     */
    public void update(float delta) {
        handleimput();
        // One fixed 1/60 s step (6 velocity, 2 position iterations) runs per frame whatever delta
        // is, so game speed follows the frame rate.
        world.step(1 / 60f, 6, 2);
        // There are three camera bands, all with y at 4/2-1 = 1. Below x 1.8 the camera stays at
        // 3.4-1.5 = 1.9. From 1.8 to 5.98 it follows the player. From 5.98 on it stays at 3.4+2.7
        // = 6.1. Crossing a band edge shifts the view by 0.1 or 0.12.
        if (player.getX()>=1.8f&&player.getX()<5.98f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1, 0);
        }else if (player.getX()>=5.98f) {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 + 2.7f, viewport.getWorldHeight() / 2 - 1, 0);
        }else {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.5f, viewport.getWorldHeight() / 2 - 1, 0);
        }
        orthographicCamera.zoom = 0.55f;
        player.update(delta);
        planta1.Update(delta);
        controls.actpuntuacion(delta);
        // This check runs every frame, so while tiempo stays 0 the player is marked dead again on
        // each frame.
        if (controls.tiempo==0) {
            player.setVelvariaMuerto(true);
        }
        // Each volley spawns two bullets 0.01 apart at the plant, sends them outward at (-2, 2)
        // and (2, 2), and resets the wait to 2 s.
        timer-=delta;
        if (timer<0) {
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this,new Vector2(6.4f,0.93f));
            if (bala3 != null) bala3.destruir();
            bala3 = new bala(this,new Vector2(6.41f,0.93f));
            bala2.bodybal.setLinearVelocity(-2,2);
            bala3.bodybal.setLinearVelocity(2,2);
            // The new bullets start inactive, so Box2D neither moves them nor reports their
            // contacts. They keep the velocity set above until the checks below switch them on.
            bala2.bodybal.setActive(false);
            bala3.bodybal.setActive(false);
            sondisparo.play();
            timer=2;
        }
        bala2.update();
        bala3.update();
        // A bullet is activated once it is less than 2 units above the player. With the player at
        // y 0.9 the limit is 2.9, so a bullet spawned at 0.93 is activated in the same update.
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
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Only RUN updates and draws. PAUSE and RESUME draw nothing.
        switch (state) {
            case RUN:
                //respuesta para el un update
                update(delta);
                //dibujar game
                Gdx.gl.glClearColor(0, 0, 0, 1);//color de la pantalla
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);// esta maliando toa la pantalla
                rendered.render();

                //dibujar con camara game
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();

                player.draw(game.batch);
                planta1.draw(game.batch);
                bala2.draw(game.batch,delta);
                bala3.draw(game.batch,delta);

                game.batch.end();
                //hud se dibuje
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();

                controls.stage.draw();
                stage.draw();
                // control de estado de pantallas
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // P, like VOLUME_UP, pauses once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // This uses isKeyPressed, so a 1 key already held when the level starts also
                // leaves for the menu on the first frame.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                   musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                //menu
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                   sonclick.play();
                    musica.play();
                    state = STATE.RUN;
                }
                break;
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
     * Keyboard and on-screen controls are read in turn. A 0.1 impulse is added only while the x
     * speed is within 1 either way, which keeps running speed near 1. A jump needs the ground flag
     * and clears it, so pressing SPACE and the jump button together gives one jump.
     */
    public void handleimput() {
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

    /**
     * Called from render only while this screen is still current. After more than 3 s in MUERTO, a
     * new level3f replaces this one, which is then released.
     */
    public void gameover() {
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new level3f(game));
            dispose();
        }
    }


    @Override
    public void pause() {
        // A lifecycle pause freezes the level the same way the P key does, but without the click.
        state = STATE.PAUSE;//CAMBIA EL ESTADO A PAUSE
    }

    @Override
    public void resume() {
        state = STATE.RESUME;
    }

    @Override
    public void hide() {
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();
    }

    @Override
    public void dispose() {

        // The controls stage and the sounds are not disposed here. The sounds come from
        // the shared asset manager.
        hud.dispose();
        stage.dispose();
        map.dispose();
        rendered.dispose();
        box2DDebugRenderer.dispose();
        world.dispose();
        super.dispose();
    }
}
