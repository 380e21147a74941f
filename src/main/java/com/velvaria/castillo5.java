/*
 * Runs one castle level as a screen. The constructor loads sounds and the tiled map, then builds
 * the camera, the viewport, a physics world, the player, a moving platform and three torches. It
 * also registers a contact listener that reacts to the user data tags of touching fixtures. render
 * drives a small state machine: in RUN it calls update, which reads input, steps physics, respawns
 * four projectiles every two seconds and places the camera, then draws the map, the sprites and
 * the HUD stages. Contacts only set flags on the player, which update and gameover read in later
 * frames.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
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
import com.velvaria.entitis.antorcha;
import com.velvaria.entitis.bala;
import com.velvaria.entitis.plataforma_castillo;
import com.velvaria.entitis.playerEntitit;

public class castillo5 extends BaseScreen {
    private Music musica, sonido_pasos;
    private Sound sonido_salto;
    private MyGdxGame game;
    /**
     * Starts in RUN, so the first render frame already updates and draws.
     */
    private STATE state=STATE.RUN;
    Box2DDebugRenderer box2DDebugRenderer;
   private TiledMap map;
    private TmxMapLoader mapLoader;
    private Sound sonclick;
    private OrthographicCamera orthographicCamera;
    private OrthogonalTiledMapRenderer rendered;
    private Stage stage;
    private Viewport viewport;
    private hud12 hud;
    private controls controls;
    private World world;
    private playerEntitit player;
    private Sound sonido_muerte, sondisparo;
    private plataforma_castillo plataforma;
    private antorcha antorcha, antorcha1, antorcha2;
    /**
     * Starts at 0 and is lowered by delta in update; once below zero the projectiles are respawned
     * and it is reset to 2 seconds.
     */
    private float timer;
    /**
     * All four are recreated together in each cycle, and each old one is destroyed before its
     * reference is replaced.
     */
    private bala bala, bala1, bala2, bala3;

    public castillo5(MyGdxGame game) {
        super(game);
        this.game = game;
        sonido_salto=game.getManager().get("sonidos/salto.wav", Sound.class);
        musica=game.getManager().get("sonidos/musica castilo.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav",Sound.class);
        this.mapLoader = new TmxMapLoader();
        this.map = mapLoader.load("castillo5.tmx");
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        // The unit scale 1/PPM turns map pixels into world units, so the tiles line up with the
        // Box2D bodies.
        this.rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);
        orthographicCamera=new OrthographicCamera();
        // FitViewport keeps a 6.8 by 4 world-unit view and its aspect ratio; with the 0.55 zoom
        // set in update, about 3.74 by 2.2 units show on screen.
        this.viewport = new FitViewport(6.8f, 4f, orthographicCamera);
        this.stage = new Stage(this.viewport);
        hud = new hud12(game.batch,game);
        controls = new controls(game.batch,game);// agregar los hud y los controles
        // Centres the camera at (3.4, 2); update replaces this position every frame.
        orthographicCamera.position.set(viewport.getWorldWidth()/2, viewport.getWorldHeight()/2, 0);
        // Gravity is -10 on y, and true lets resting bodies sleep.
        this.world = new World(new Vector2(0,-10f), true);
        // The result is not kept; it is only built with this screen after both map and world have
        // been assigned.
        new worldCreator(this);
        player = new playerEntitit(this, new Vector2(0.25f, 0.8f));
        plataforma= new plataforma_castillo(this,new Vector2(1.6f,0.53f));
        // The torches start at the origin and are moved to their final spots in show.
        antorcha = new antorcha(this, new Vector2());
        antorcha1 = new antorcha(this, new Vector2());
        antorcha2 = new antorcha(this, new Vector2());


        // Each check tests both fixture orders, because Box2D does not fix which fixture is A and
        // which is B; equals is called on getUserData, so every fixture that touches needs
        // non-null user data.
        this.world.setContactListener(new ContactListener() {

            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                // && binds tighter than ||, so this reads (A velvaria and B enemy) or (A enemy and
                // B velvaria).
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || (fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria"))) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();

                }
                // A projectile hit kills the player just like an enemy does, and it also calls
                // showinterstitial on game.miinterfaz2.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || (fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria"))) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();

                }
                // A player who is already dead can no longer trigger the level change through the
                // cambio tag.
                if (!player.velvaria_dead) {
                    if (fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("cambio") || (fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))) {
                            // setScreen runs inside the physics step; later in the same frame,
                            // render sees that game.getScreen() is no longer this screen and
                            // disposes it.
                            game.setScreen(new nieve1(game));
                            musica.stop();
                            game.miinterfaz2.showinterstitial();
                    }
                }
                // Touching ground sets haycontacto, which both jump paths in handleimput require.
                if (fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")||(fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("suelo"))) {
                    player.setHaycontacto(true);

                }
                // Landing on the platform counts as ground and also starts the platform body
                // moving right at 1 unit per second.
                if (fixtureA.getUserData().equals("plataforma") && fixtureB.getUserData().equals("velvaria")||(fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("plataforma"))){
                    player.setHaycontacto(true);
                    plataforma.body.setLinearVelocity(1,0);

                }
            }

            // Left empty, so haycontacto is cleared only when a jump is applied, not when the
            // player leaves the ground.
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
        // All three torches sit at height 1.5, at x 2, 4 and 6; they are placed again each time
        // the screen is shown.
        antorcha.setPosition(4f, 1.5f);
        antorcha1.setPosition(2f, 1.5f);
        antorcha2.setPosition(6f, 1.5f);
    }

    @Override
    public void hide() {
        // Only removes the actors from the three stages; the stages themselves stay alive.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta) {
        handleimput(delta);

        // The step is a fixed 1/60 s whatever delta is, with 6 velocity and 2 position iterations;
        // input runs first, so impulses act in this same step.
        world.step(1 / 60f, 6, 2);
        player.update(delta);
        plataforma.update();
        antorcha.Update(delta);
        antorcha1.Update(delta);
        antorcha2.Update(delta);
        controls.actpuntuacion(delta);
        // Example: on the first frame timer goes from 0 to -0.016 at 60 fps, so a volley spawns at
        // once; after that one spawns about every 2 seconds.
        timer -= delta;
        if (timer < 0) {
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(2.15f, 2f));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this, new Vector2( 6.15f, 2f));
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this, new Vector2(9.52f, 2f));
            if (bala3 != null) bala3.destruir();
            bala3 = new bala(this, new Vector2(12.89f, 2f));
            // Each projectile is sent straight down at 2 units per second.
            bala.bodybal.setLinearVelocity( 0, -2);
            bala1.bodybal.setLinearVelocity(0, -2);
            bala2.bodybal.setLinearVelocity(0, -2);
            bala3.bodybal.setLinearVelocity(0, -2);
            sondisparo.play();
            timer = 2;
        }
        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();

        // A projectile body is switched on once its y falls below the player's y plus 2.
        if (bala.getY() < player.getY() + 2) {
            bala.bodybal.setActive(true);
        }
        if (bala1.getY() < player.getY() + 2) {
            bala1.bodybal.setActive(true);
        }
        if (bala2.getY() < player.getY() + 2) {
            bala2.bodybal.setActive(true);
        }
        if (bala3.getY() < player.getY() + 2) {
            bala3.bodybal.setActive(true);
        }

        // Between x 1.8 and 12.31 the camera follows the player; right of that it is fixed at x
        // 3.4 + 9 = 12.4, left of it at 3.4 - 1.5 = 1.9, and y is always 2 - 1 = 1.
        if (player.getX() >= 1.8f && player.getX() < 12.31f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight()/2 - 1f, 0);
        } else if (player.getX() >= 12.31f) {
            orthographicCamera.position.set(viewport.getWorldWidth()/2 + 9f, viewport.getWorldHeight() / 2 - 1, 0);
        } else {
            orthographicCamera.position.set(viewport.getWorldWidth()/2 - 1.5f, viewport.getWorldHeight() / 2 - 1, 0);
        }
        orthographicCamera.zoom = 0.55f;
        // The player dies when controls.tiempo is exactly 0.
        if (controls.tiempo == 0) {
            player.setVelvariaMuerto(true);
        }
        // The camera matrices are updated before setView, so the map drawn this frame uses the new
        // position.
        orthographicCamera.update();
        rendered.setView(orthographicCamera);

    }

    @Override
    public void render(float delta) {
        // PAUSE skips update and drawing; RESUME lasts one frame, restarts the music and returns
        // to RUN.
        switch (state) {
            case RUN:
                update(delta);
                Gdx.gl.glClearColor(0, 0, 0, 1);//ponerlo de color negro
                Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);//limpia
                rendered.render();//pintar el mapa

                //SpriteBatch
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                // Sprites are drawn in world units through the game camera's projection.
                game.batch.begin();
                antorcha.draw(game.batch);
                antorcha1.draw(game.batch);
                antorcha2.draw(game.batch);
                player.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                bala2.draw(game.batch,delta);
                bala3.draw(game.batch,delta);
              plataforma.draw(game.batch,delta);
                game.batch.end();
                //spritebat del hud
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                // The HUD stages are drawn after the projection is switched to the hud stage
                // camera, so they stay fixed on screen.
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                // isKeyJustPressed makes one press pause only once, and the PAUSE branch uses the
                // same key to resume.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state=STATE.PAUSE;

                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state=STATE.PAUSE;// pausar el juego

                }
                // isKeyPressed fires on every held frame; the screen switch is followed by
                // disposal in the check below.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));//ir al menu
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // The music is stopped on every paused frame and started again when either toggle
                // key resumes the game.
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state=STATE.RUN;
                    musica.play();

                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state=STATE.RUN;// regreesar el juego
                    musica.play();
                }
                break;
            case RESUME:
                // resume() sets RESUME, so the first frame after resume only restarts the music,
                // and drawing returns on the next frame.
                state=STATE.RUN;
                musica.play();
                break;
        }

    }

    ///funcion para redimencionar el juego///
    @Override
    public void resize ( int width, int height){
        // Both the controls viewport and the game viewport get the new window size.
        controls.viewport.update(width, height);
        viewport.update(width, height);

    }

    @Override
    public TiledMap getMap () {
        return this.map;
    }

    @Override
    public World getWorld () {
        return this.world;
    }

    /////////funcion para cuando salgamos del juego o ocultar
    @Override
    public void pause () {
        // Called by the application lifecycle, for example when the app goes to the background.
        state = STATE.PAUSE;
    }

    @Override
    public void resume () {
        state = STATE.RESUME;
    }

////funcion para controlar al personaje con teclado y controles
    public void handleimput (float delta){
        // Keyboard and on-screen controls are both read, so both can add impulses in the same
        // frame; all input is ignored once the player state is MUERTO.
        if (player.currentState != playerEntitit.State.MUERTO) {
            // An impulse of 0.1 is added only while x velocity is at most 1; since velocity is
            // checked before the impulse, speed can go slightly past 1.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))//controlar el personaje cuando usemos la pc
                if (player.body.getLinearVelocity().x <= 1)
                    player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT))//controlar el personaje cuando usemos la pc
                if (player.body.getLinearVelocity().x >= -1) {
                    player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);

                }
            // A jump needs haycontacto and clears it at once, so another jump is possible only
            // after a new ground or platform contact.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE))//controlar el personaje cuando usemos la pc
                if (player.haycontacto) {
                    player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                    sonido_salto.play();
                    player.setHaycontacto(false);
                }

        }

        if (player.currentState != playerEntitit.State.MUERTO) {
            // Same jump rule as the keyboard: an impulse of 3.5 up, the jump sound, then
            // haycontacto cleared.
            if (controls.getJumppressed())
                if (player.haycontacto == true) {
                    player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                    sonido_salto.play();
                    player.setHaycontacto(false);

                }
            if (controls.getRightpressed())
                if (player.body.getLinearVelocity().x <= 1)
                    player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            if (controls.getLeftpressed())

                if (player.body.getLinearVelocity().x >= -1)
                    player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
        }
    }

    /**
     * Restarts the level 3 seconds after death by showing a new castillo5 and disposing this one.
     */
    public void gameover () {

        if ((player.currentState == playerEntitit.State.MUERTO) && (player.getStateTimer() > 3)) {
            this.game.setScreen(new castillo5(game));
            dispose();

        }
    }

    @Override
    public void dispose () {
        {
            // Releases the hud, the physics world, the map, the renderer and the stage, then the
            // base screen's resources.
            hud.dispose();
            world.dispose();
            map.dispose();
            rendered.dispose();
            stage.dispose();
            super.dispose();

        }
    }
    /**
     * RESUME only bridges resume() back to RUN.
     */
    private enum STATE {RUN,PAUSE,RESUME,QUIT}
}
