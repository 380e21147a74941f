/*
 * Runs another level screen with the same shape as level3f: the map, HUD, controls, physics world
 * and player are built in the constructor. Here there are two plants, each with its own bullet
 * pair. Touching the exit tag stops the music and moves on to castillo1. Each RUN frame calls
 * update for input, physics, entities, camera and the bullet volley, then draws the map, the
 * sprites, the HUD and the controls. The death countdown and the restart after more than 3 s work
 * as in level3f, except that the restart builds a new level4.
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

public class level4 extends BaseScreen {

    private enum STATE {
        RUN, PAUSE, RESUME, QUIT;
    }

    private STATE state = STATE.RUN;


    //pantalla
    private MyGdxGame game;
    //sonido
    private Sound sonido_salto;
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

    /**
     * The HUD for this level; its stage camera sets the projection for the HUD pass, and dispose
     * releases it.
     */
    private hud7 hud; // para nivelel del hud

    private controls controls;
    //box2d
    private Box2DDebugRenderer box2DDebugRenderer;
    //animacionpolvo tiempo
    private Animation<TextureRegion> polvo;
    private float timer;
    //enemigo;
    private bala bala;
    private bala bala1;
    /**
     * The four bullets, two per plant: bala and bala1 from the plant at x 2.2, bala2 and bala3
     * from the one at x 4.8.
     */
    private bala bala2;
    private bala bala3;
    private playerEntitit player;
    private planta planta1;
    private planta planta;
    private Sound sonpuerta;

    /**
     * The world must exist before worldCreator and the entities receive this screen. The contact
     * listener goes in last, after both plants and the player are built.
     */
    public level4(final MyGdxGame game) {
        super(game);
        this.game = game;
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica cesped.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map = mapLoader.load("level1.1.tmx");
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);
        orthographicCamera = new OrthographicCamera();
        // The view is 6.8 by 4 world units; with zoom 0.55 the visible area is 3.74 by 2.2.
        viewport = new FitViewport(6.8f, 4, orthographicCamera);
        stage = new Stage(viewport);//unir vista con el lugar donde se dibuta
        hud = new hud7(game.batch, game);
        controls = new controls(game.batch,game);
        orthographicCamera.position.set(viewport.getWorldWidth() / 2,viewport.getWorldHeight() / 2, 0);
        //box2d
        world = new World(new Vector2(0, -10), true);
        box2DDebugRenderer = new Box2DDebugRenderer();
        //crear elemnetos

        new worldCreator(this);
//creacon del personaje y enemigos
        player = new playerEntitit(this, new Vector2(0.2f, .7f));
        // Each plant sits just below its bullet spawn point: 0.74 against 0.77, and 1.3 against
        // 1.35.
        planta = new planta(this, new Vector2(2.2f, .74f));
        planta1 = new planta(this, new Vector2(4.8f, 1.3f));
        // Each tag pair is tested in both fixture orders, since Box2D does not fix which is A.
        // Every fixture that touches another needs non-null user data, because equals is called on
        // it.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // This fires only while the player is alive. The next screen is created during
                // world.step, and the rest of this frame still runs on the old world before render
                // disposes it.
                if (!player.velvaria_dead && (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))) {
                    game.setScreen(new castillo1(game));
                    // The music is stopped after setScreen but still before this frame ends.
                    musica.stop();
                    game.miinterfaz2.showinterstitial();

                }
                //si el jugaor entra en contaco  wl suelo es cendadero
                if (fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria") || fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo")) {
                    // Re-arms jumping. The flag is cleared only by a jump, not by endContact.
                    player.setHaycontacto(true);
                }
                // A bullet hit kills the player and shows the interstitial immediately; touching
                // an enemy does not show it.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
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
     * Here the entities are updated before the camera is placed, and the camera reads the body
     * position after the step. Camera.update comes last, just before setView.
     */
    public void update(float delta) {
        handleimput(delta);
        world.step(1 / 60f, 6, 2);
        player.update(delta);
        planta.Update(delta);
        planta1.Update(delta);
        controls.actpuntuacion(delta);
        // The camera bands match level3f. For x below 1.8 it sits at 1.9. From 1.8 to 5.98 it
        // follows the player. From 5.98 on it sits at 6.1, always at height 1.
        if (player.getX()>=1.8f&&player.getX()<5.98f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1, 0);
        }else if (player.getX()>=5.98f) {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 + 2.7f, viewport.getWorldHeight() / 2 - 1, 0);
        }else {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.5f, viewport.getWorldHeight() / 2 - 1, 0);

        }
        orthographicCamera.zoom  = 0.55f;
        // The first frame fires at once because timer starts at 0. After that, four bullets spawn
        // every 2 s. The old ones are destroyed as they are replaced.
        timer-=delta;
        if (timer<0) {
            if (bala != null) bala.destruir();
            bala = new bala(this,new Vector2(2.2f,0.77f));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this,new Vector2(2.21f,0.77f));
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this,new Vector2(4.8f,1.35f));
            if (bala3 != null) bala3.destruir();
            bala3 = new bala(this,new Vector2(4.81f,1.35f));
            // Each plant's pair flies outward in opposite directions at 2 units/s up and 2 across.
            // These bodies are never deactivated, so they collide from the moment they spawn.
            bala.bodybal.setLinearVelocity(-2,2);
            bala1.bodybal.setLinearVelocity(2,2);
            bala2.bodybal.setLinearVelocity(-2,2);
            bala3.bodybal.setLinearVelocity(2,2);
            sondisparo.play();
            timer=2;
        }
        // All four fields are non-null from the first update on, because the volley fires before
        // these calls.
        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();
        // Checked every frame; while tiempo is 0 the player is marked dead again each frame.
        if (controls.tiempo==0) {
            player.setVelvariaMuerto(true);
        }
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }


    @Override
    public void render(float delta) {
        // RUN is the only state that updates or draws; PAUSE and RESUME draw nothing that frame.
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
                planta.draw(game.batch);
                planta1.draw(game.batch);
                bala.draw(game.batch, delta);
                bala1.draw(game.batch, delta);
                bala2.draw(game.batch, delta);
                bala3.draw(game.batch, delta);
                game.batch.end();
                //hud se dibuje
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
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
                // This is a held-key test, so a 1 key already down when the level opens leaves for
                // the menu on the first frame.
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
                    state = STATE.RUN;
                    musica.play();
                }
                break;
            // Reached only through resume(): music restarts and the next frame is a normal RUN.
            case RESUME:
                state = STATE.RUN;
                musica.play();
                break;
        }
    }


    /**
     * Only the controls viewport and the level viewport follow the window size here.
     */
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
     * Both the keyboard and the on-screen controls drive the player, each only while it is not
     * MUERTO. A sideways impulse of 0.1 is added only while x speed stays within ±1. A jump adds
     * 3.5 upward and clears the ground flag, so a key jump and a button jump in the same frame
     * give one jump.
     */
    public void handleimput(float delta) {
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
     * Render calls this only while this screen is current. More than 3 s in MUERTO swaps in a new
     * level4 and releases this one right away.
     */
    public void gameover() {
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new level4(game));
            dispose();
        }
    }


    @Override
    public void pause() {
        state = STATE.PAUSE;//CAMBIA EL ESTADO A PAUSE
    }

    @Override
    public void resume() {
        state = STATE.RESUME;
    }

    /**
     * Clears the actors from all three stages when another screen takes over.
     */
    @Override
    public void hide() {
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();
    }

    /**
     * Called from render after a screen change or from gameover. The controls stage and the shared
     * sounds are left alone. World goes last before the base class, after the map and renderers.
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

    @Override
    public void show() {

    }
}
