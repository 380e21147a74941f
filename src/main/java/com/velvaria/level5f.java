/*
 * Runs a playable level as a libGDX screen on the level5.facil.tmx map, with a plant that fires a
 * bullet about every two seconds. The constructor takes sounds from the asset manager, loads the
 * map, builds a Box2D world with gravity, hands this screen to worldCreator, and places the player
 * and the plant. In the RUN state, each frame update reads input, steps physics, updates the
 * player and plant, fires or moves the bullet and makes the camera follow the player vertically;
 * render then draws the map, sprites and overlays. The contact listener kills the player on enemy
 * or bullet contact and swaps to level6f at the exit.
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

public class level5f extends BaseScreen {

    private enemigo_2 enemigo_2;

    private bala bala;

    private bala bala1;

    /**
     * The single live bullet. Each new shot destroys the previous one first, so this field holds
     * at most one. It stays null until the first shot in update.
     */
    private bala bala2;

    private planta planta;

    /**
     * The plant that is updated and drawn each frame; bullets spawn just above it, at (0.6, 2.36)
     * against its (0.6, 2.33).
     */
    private planta planta2;

    private Animation<TextureRegion> polvo;

    private tronco tronco;

    private STATE state=STATE.RUN;

    private Sound sonido_salto;
    private Music sonido_pasos;
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private Sound sonclick;


    //cargador de mapa
    private TmxMapLoader mapLoader;
    //generar mapa
    private TiledMap map;
    //renderar mapa
    private OrthogonalTiledMapRenderer rendered;
    //camara del mapa
    private OrthographicCamera orthographicCamera;
    //viewport
    private Viewport viewport;
    //stage botones del menu
    private Stage stage;
    //posicion del tiempos,puntaje ect
    private hud5 hud;
    //posicion botones derecha izquierda ect
    private controls controls;
    //debugueador del box2d
    private Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    /**
     * Seconds until the next shot. It starts at 0, so the first update with a positive delta fires
     * at once; after each shot it is set back to 2.
     */
    private float timer;


    /**
     * Each get on the asset manager needs the named file to be loaded already, or the call fails;
     * the map is loaded here straight from its file.
     */
    public level5f(final MyGdxGame game) {

        super(game);

        this.game = game;

        //efectos de sonido
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);

        musica = game.getManager().get("sonidos/musica cesped.mp3", Music.class);

        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);

        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);


        //sonido de click
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);

        //cargar el mapa en el generador
        mapLoader = new TmxMapLoader();
        //generar mapa con tiledmap
        map = mapLoader.load("level5.facil.tmx");

        //salida de renderer en cada layer
        rendered = new OrthogonalTiledMapRenderer(map, 1/MyGdxGame.PPM);


        // The camera looks through a FitViewport 6.4 wide and 4 high, in the same units as the map
        // drawn at 1/PPM scale; its starting centre (3.2, 2) is replaced by update every frame.
        orthographicCamera = new OrthographicCamera();
        //reajustar el tamaño
        viewport = new FitViewport(6.4f, 4f, orthographicCamera);

        //crear objeto stage
        stage = new Stage(viewport);

        //posicion de tiempo puntaje ect
        hud = new hud5(game.batch, game);

        //pocicion de botones derecha left ect
        controls = new controls(game.batch, game);


        //pocision de camara
        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);

        //mundo con la gravedad para los cuerpos
        world = new World(new Vector2(0, -10), true);
        //debug de cuerpos en el mundo
        box2DDebugRenderer = new Box2DDebugRenderer();
        //crea los cuerpos del mapa
        new worldCreator(this);

        // The player spawns at (0.2, 0.9) and the plant at (0.6, 2.33), both after the world
        // exists.
        player = new playerEntitit(this, new Vector2(0.2f, 0.9f));

        //planta que dispara las balas
        planta2 = new planta(this, new Vector2(0.6f, 2.33f));

        //tipo de colicion
        world.setContactListener(new ContactListener() {
            // Box2D gives the two fixtures in either order, so each test checks both pairings of
            // the user-data tags. These tests run inside world.step, during update.
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }

                // The exit works only while the death flag is clear. The next level is set while
                // this world is still stepping, and this screen is released at the end of render.
                if (!player.velvaria_dead) {
                    if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")) {
                        game.setScreen(new level6f(game));
                        game.miinterfaz2.showinterstitial();
                    }
                }

                // Landing on ground arms jumping again; since endContact is empty, only a jump
                // clears it.
                if (fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria") || fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo")) {
                    player.setHaycontacto(true);
                }

                // A bullet hit kills like an enemy and also shows an interstitial each time a
                // bullet contact starts.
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
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });
    }

    /**
     * Per frame, input impulses come first, then one physics step, so contacts from that step
     * reach the player, the plant and the camera below.
     */
    public void update(float delta) {

        handleimput();
        // Steps a fixed 1/60 s with 6 velocity and 2 position iterations whatever delta is.
        world.step(1 / 60f, 6, 2);

        player.update(delta);

        planta2.Update(delta);

        controls.actpuntuacion(delta);

        timer -= delta;

        // Fires once timer drops below zero. At 60 frames per second, counting down from 2 takes
        // about 120 frames, so a shot leaves about every two seconds, moving at velocity (2, 2),
        // that is up and to the right.
        if (timer < 0) {
            // The old bullet is destroyed before the field is overwritten with the new one.
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this, new Vector2(0.6f, 2.36f));
            bala2.bodybal.setLinearVelocity(2, 2);
            sondisparo.play();
            timer = 2;
        }

        // bala2 is set by the first update with a positive delta, because timer starts at 0.
        bala2.update();

        // x stays at 6.4/2-1.7 = 1.5 while y follows the player's body, so this level scrolls only
        // vertically; zoom 0.55 shows 3.52 by 2.2 units.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.7f, player.body.getPosition().y, 0);

        orthographicCamera.zoom = 0.55f;

        orthographicCamera.update();

        // Once controls.tiempo equals zero the player is flagged dead, which leads to the restart
        // in gameover.
        if (controls.tiempo == 0) {
            player.setVelvariaMuerto(true);
        }

        // The map renderer takes the view only after the camera has been updated this frame.
        rendered.setView(orthographicCamera);
    }


    @Override
    public void render(float delta) {

        // RUN updates and draws; PAUSE only polls the pause keys; RESUME, set by resume(), goes
        // straight back to RUN with the music playing.
        switch (state) {
            case RUN: {
                update(delta);

                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                rendered.render();

                // Player, plant and bullet are drawn with the zoomed map camera; the bullet gets
                // delta for its own drawing. Then the batch switches to the hud camera before the
                // overlay stages draw.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();

                player.draw(game.batch);

                planta2.draw(game.batch);

                bala2.draw(game.batch, delta);

                game.batch.end();


                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();

                controls.stage.draw();
                stage.draw();

                // VOLUME_UP and P are both tested only as just-pressed.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // NUM_1 is tested as held; it stops the music and then opens the menu.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }

            }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
            break;

            case PAUSE:
                // The music is stopped on every paused frame; either key starts it again and
                // returns to RUN.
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
                state = STATE.RUN;
                musica.play();
                break;

        }
    }

    private enum STATE {
        RUN, PAUSE, RESUME, QUIT
    }


    @Override
    public void resize(int width, int height) {
        // Both the on-screen controls viewport and the map viewport are fitted to the new window
        // size.
        controls.viewport.update(width, height);
        viewport.update(width, height);
    }

    @Override
    public void show() {

    }

    @Override
    public TiledMap getMap() {
        return map;
    }


    /**
     * Keyboard and on-screen controls are read in two blocks, each skipped once the player's state
     * is MUERTO. A horizontal input adds an impulse of 0.1 only while speed that way is at most 1.
     * A jump adds 3.5 upward only while haycontacto is set and clears it at once, so two jump
     * inputs in the same frame give one jump.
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
     * Restarts only after the player has been in MUERTO for more than 3 on its state timer, by
     * building a new level5f and then releasing this one; render calls this only while this screen
     * is still current.
     */
    private void gameover() {
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new level5f(game));
            dispose();
        }
    }

    @Override
    public void pause() {
        // Called by libGDX when the app is paused; render then acts as paused.
        state = STATE.PAUSE;
    }

    @Override
    public void resume() {
        // RESUME makes the next render start the music and return to RUN.
        state = STATE.RESUME;
    }

    @Override
    public void hide() {
        // Removes the actors from the three stages without releasing them; dispose does the
        // releasing.
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();
    }

    @Override
    public void dispose() {
        // Releases the hud, stage, map, renderers and physics world built in the constructor, then
        // runs BaseScreen's own cleanup; after this the screen must not render again.
        hud.dispose();
        stage.dispose();
        map.dispose();
        rendered.dispose();
        box2DDebugRenderer.dispose();
        world.dispose();
        super.dispose();
    }
}
