/*
 * Runs a level guarded by two shooting plants as a libGDX screen. The constructor loads sounds and
 * the level7.facil map, builds a Box2D world that worldCreator fills, and places the player and
 * two plants. Every two seconds update replaces four bullets, two per plant, fired diagonally up
 * to each side. A contact listener turns user-data pairs into death by enemy or bullet, grounding,
 * or the move to castillo1f. The camera tracks the player across a middle band and is pinned at
 * both ends. Pausing, restart after death and self-disposal follow the same RUN, PAUSE and RESUME
 * pattern as level6f.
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

public class level7f extends BaseScreen {
    private Animation<TextureRegion> polvo;

    private Music sonido_pasos;
    private Sound sonpuerta;

    /**
     * Holds the seconds left until the next volley. It starts at 0, so the first update already
     * fires, which sets all four bullet fields before they are updated or drawn.
     */
    private float timer;
    private STATE state = STATE.RUN;

    /**
     * This class declares its own game field, so every use of game in this file reads this
     * reference, set in the constructor.
     */
    private MyGdxGame game;
    private Sound sonido_salto, sonido_muerte, sondisparo, sonclick;
    private Music musica;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud7 hud;
    private controls controls;

    private Box2DDebugRenderer box2DDebugRenderer;

    private playerEntitit player;

    private planta planta, planta1;
    /**
     * bala and bala1 spawn at the first plant, bala2 and bala3 at the second.
     */
    private bala bala, bala1, bala2, bala3;

    public level7f(MyGdxGame game) {
        super(game);
        this.game = game;
        // sonido
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        // As in level6f, the music is not started here: it plays on from level1f.
        musica = game.getManager().get("sonidos/musica cesped.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);


        mapLoader = new TmxMapLoader();
        //MAPA
        map = mapLoader.load("level7.facil.tmx");
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);
        // VISTA DE CAMARA MUNDO
        orthographicCamera = new OrthographicCamera();
        // This is slightly wider than level6f. At zoom 0.55 the camera covers about 3.74 by 2.2
        // world units.
        viewport = new FitViewport(6.8f, 4.0f, orthographicCamera);
        //Albergar los botones del hud
        stage = new Stage(viewport);
        hud = new hud7(game.batch, game);
        controls = new controls(game.batch, game);
        // This starting centre is overwritten by update before the first draw.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2.0f, viewport.getWorldHeight() / 2.0f, 0);
        //creando el MUNDO
        world = new World(new Vector2(0, -10), true);
        // render de los graficos
        box2DDebugRenderer = new Box2DDebugRenderer();
        new worldCreator(this);
        // The player starts low at (0.2, 0.7). The plants stand at x 2.2 and 4.8, the same x
        // values the bullets leave from.
        player = new playerEntitit(this, new Vector2(0.2f, 0.7f));
        planta = new planta(this, new Vector2(2.2f, 0.74f));
        planta1 = new planta(this, new Vector2(4.8f, 1.3f));

        // As in level6f, each test checks the fixture pair in both orders, since Box2D fixes no
        // order for A and B.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                // cuando Velvaria muere por enemigo
                if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria"))) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }

                // cuando Velvaria llega al cambio de nivel
                if (!player.velvaria_dead && (((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")) || (fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))))) {
                    // Unlike level6f, this exit stops the shared music before the castle screen
                    // takes over.
                    game.setScreen(new castillo1f(game));
                    musica.stop();
                    game.miinterfaz2.showinterstitial();
                }

                if (((fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")) || fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo"))) {
                    player.setHaycontacto(true);
                }
                // cuando Velvaria es alcanzado por una bala
                if (((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala")) || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria"))) {
                    // A bullet kills the same way as an enemy. The interstitial is shown at the
                    // moment of the hit, well before the three-second restart.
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
     * The order matches level6f: input, a fixed 1/60 s step, then entity updates. Here the volley
     * and the time-out check also run inside update.
     */
    public void update(float dt) {
        // manejando controles
        handleimput(dt);
        world.step(1 / 60f, 6, 2);
        player.update(dt);

        planta.Update(dt);
        planta1.Update(dt);

        //PUNTUACION ACTUALIZADA
        controls.actpuntuacion(dt);
        // camara follow
        if (player.getX() >= 1.8f && player.getX() < 5.98f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2.0f - 1f, 0);
        } else if (player.getX() >= 5.98f) {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2.0f + 2.7f, viewport.getWorldHeight() / 2.0f - 1f, 0);
        } else {
            orthographicCamera.position.set(viewport.getWorldWidth() / 2.0f - 1.5f, viewport.getWorldHeight() / 2.0f - 1f, 0);

        }
        orthographicCamera.zoom = 0.55f;
        //contador y generador de Balas
        timer -= dt;
        if (timer < 0) {
            // Each slot's previous bullet has destruir called on it before its replacement is
            // assigned. The slots are refilled in a fixed order.
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(2.2f, 0.77f));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this, new Vector2(2.21f, 0.77f));
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this, new Vector2(4.8f, 1.35f));
            // New bullets replace the previous ones, whose bodies leave the world.
            if (bala3 != null) bala3.destruir();
            bala3 = new bala(this, new Vector2(4.81f, 1.35f));

            // Each plant's pair leaves in opposite diagonals: (-2, 2) up-left and (2, 2) up-right.
            bala.bodybal.setLinearVelocity(-2, 2);
            bala1.bodybal.setLinearVelocity(2, 2);
            bala2.bodybal.setLinearVelocity(-2, 2);
            bala3.bodybal.setLinearVelocity(2, 2);
            sondisparo.play();
            // The timer is reset to 2 rather than increased by 2, so leftover negative time is
            // dropped and volleys are never closer than 2 s.
            timer = 2f;
        }
        //llamado para actualizar balas
        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();

        // para morir con el tiempo
        if (controls.tiempo == 0) {
            player.setVelvariaMuerto(true);
        }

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
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                // mostrar
                game.batch.begin();
                player.draw(game.batch);
                planta.draw(game.batch);
                planta1.draw(game.batch);
                // The bullets are drawn last, over the player and the plants.
                bala.draw(game.batch, delta);
                bala1.draw(game.batch, delta);
                bala2.draw(game.batch, delta);
                bala3.draw(game.batch, delta);
                game.batch.end();
                // estados

                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);

                hud.stage.draw();
                // para que se vean en pantalla los botones en los dispositivos
                controls.stage.draw();

                // Unlike level6f, the local stage is not drawn here. P pauses once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // This is held-key input, but the screen is replaced in the same frame, so it acts
                // once.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // This runs on every paused frame. Music.stop rewinds the track, so resuming plays
                // it from the start.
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
                // This is reached only through resume(). The music restarts and normal running
                // resumes on the next frame.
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
     * The same control scheme as level6f: keyboard first, then touch. Horizontal pushes of 0.1
     * apply only while x speed is within ±1, and jumps of 3.5 apply only while haycontacto is set.
     */
    public void handleimput(float dt) {
        //control de Velvaria "si Velvaria no esta muerto"
        if (player.currentState != playerEntitit.State.MUERTO) {
            // pc control
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1)
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1)
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            //saltar fisica
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                // The jump clears haycontacto, so a touch jump in the same frame is refused and at
                // most one jump impulse lands per frame.
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }
        //carregar controles
        if (player.currentState != playerEntitit.State.MUERTO) {
            // Touch jumping needs the same ground contact as the keyboard jump.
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
    public void gameover() {
        // After 3 seconds of the death state, a fresh level7f replaces this screen. The bullets
        // and sounds are not disposed here.
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3f) {
            // In the render above, this runs only while this screen is still current. The new
            // level7f builds a fresh world with new plants and a zero timer.
            game.setScreen(new level7f(game));
            dispose();
        }
    }

    @Override
    public void pause() {
        // This only records the state; the next render stops the music.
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
        // Game.setScreen calls hide on the outgoing screen, which clears all three stages before
        // dispose runs at the end of the frame.
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();
    }

    @Override
    public void dispose() {
        // This is the last call of its frame in both render and gameover, so the world and map are
        // not touched afterwards.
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
