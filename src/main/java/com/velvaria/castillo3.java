/*
 * Runs one level of the game as a libGDX screen. The constructor loads the tiled map, builds a
 * Box2D world with gravity, and spawns the player, platforms and torches. It also installs a
 * contact listener that turns collisions into deaths, a level change and platform movement. Each
 * frame in the RUN state, render calls update, which reads keyboard and on-screen input, steps
 * physics, advances entities, fires falling bullets on a timer and follows the player with the
 * camera, before render draws the map, sprites and stages. After drawing, the screen disposes
 * itself once another screen is active, or restarts itself three seconds after the player dies.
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
import com.velvaria.entitis.antorcha;
import com.velvaria.entitis.bala;
import com.velvaria.entitis.bloque_entiti;
import com.velvaria.entitis.bloque_p2;
import com.velvaria.entitis.bloque_p3;
import com.velvaria.entitis.bloque_p4;
import com.velvaria.entitis.bloque_plataforma;
import com.velvaria.entitis.playerEntitit;

public class castillo3 extends BaseScreen {

    /**
     * render switches on this state. RUN updates and draws, PAUSE freezes everything and only
     * waits for the unpause key, and RESUME is a one-frame step back to RUN that restarts the
     * music. QUIT is never assigned in this class.
     */
    private enum STATE {RUN, PAUSE, RESUME, QUIT}
   private STATE state = STATE.RUN;
    private MyGdxGame game;


    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private World world;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;

    private Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    private Music sonido_pasos;
    private Sound sonido_muerte;
    private Sound sonido_salto;
    private Sound sonclick;
    private Stage stage;
    private hud10 hud;
    private Animation<TextureRegion> polvo;
    /**
     * Countdown in seconds to the next pair of bullets. It starts at zero, so the first update
     * with a positive delta drives it below zero and spawns bullets at once.
     */
    private float timer;
    private controls controls;
    private Music musica;
    private Sound sondisparo;
    private bloque_plataforma bloquep;
    private bloque_p2 bloque_p2;
    private bloque_plataforma bloquep3;
    private bloque_p3 bloque_p3;
    private bloque_plataforma bloquep5;
    private bloque_plataforma bloquep6;
    private bloque_plataforma bloquep7;
    private bloque_p4 bloque_p4;
    private bloque_plataforma bloquep8;
    private bloque_plataforma bloquep9;
    private bloque_plataforma bloquep4;
    private bala bala;
    private bala bala1;
    private bloque_plataforma bloquep10;
    private bloque_entiti bloque;
    private antorcha antorcha;
    private antorcha antorcha2;
    private antorcha antorcha1;

    public castillo3(MyGdxGame game){
        super(game);
        this.game = game;
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica =  game.getManager().get("sonidos/musica castilo.mp3", Music.class);
        sonido_muerte =  game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo =  game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map =mapLoader.load("castillo3.tmx");
        sonclick =  game.getManager().get("sonidos/click.wav", Sound.class);
        // The 1/PPM scale turns the map's pixel units into the world units used by the physics
        // bodies and the camera.
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);
        orthographicCamera = new OrthographicCamera();
        // Fits a 6.8 by 4 world-unit view into any window size, adding bars rather than
        // stretching.
        viewport = new FitViewport(6.8f,4,orthographicCamera);
        stage = new Stage(viewport);
        hud = new hud10(game.batch,game);
        controls = new controls(game.batch,game);
        // Gravity of -10 on y, with bodies allowed to sleep when at rest.
        world = new World(new Vector2(0,-10),true);
        // Passes this screen so the creator can read the map through getMap and add static bodies
        // through getWorld. It therefore must run after map and world are assigned.
        new worldCreator(this);

        //velvaria
        player = new playerEntitit(this,new Vector2(.4f, .6f));

        //plataformas con niveles
        bloquep = new bloque_plataforma(this,new Vector2(1.1f, 1),new Vector2(1, 1),new Vector2(1.2f, 1));
        bloque_p2 = new bloque_p2(this,new Vector2(1.6f, 1.2f),new Vector2(1.5f, 1.2f),new Vector2(1.7f, 1.2f));
        bloquep3 = new bloque_plataforma(this,new Vector2(2.1f, 1.3f),new Vector2(2, 1.3f),new Vector2(2.2f, 1.3f));
        bloque_p3 = new bloque_p3(this,new Vector2(2.45f, 2.3f),new Vector2(2.35f, 2.3f),new Vector2(2.55f, 2.3f));

        bloquep5 = new bloque_plataforma(this,new Vector2(1.65f, 2.1f),new Vector2(1.55f, 2.1f),new Vector2(1.75f, 2.1f));
        bloquep6 = new bloque_plataforma(this,new Vector2(1.1f, 2.4f),new Vector2(1, 2.4f),new Vector2(1.2f, 2.4f));
        bloquep7 = new bloque_plataforma(this,new Vector2(0.9f, 2.9f),new Vector2(0.8f, 2.9f),new Vector2(1, 2.9f));
         bloque_p4 = new bloque_p4(this,new Vector2(1.5f, 3.2f),new Vector2(1.4f, 3.2f),new Vector2(1.6f, 3.2f));
        bloquep8 = new bloque_plataforma(this,new Vector2(2, 3.3f),new Vector2(1.9f, 3.3f),new Vector2(2.1f, 3.3f));

        // The torches are created at the origin and only moved to their places in show.
        antorcha = new antorcha(this, new Vector2());
        antorcha2 = new antorcha(this,new Vector2());
        antorcha1 = new antorcha(this,new Vector2());


        // Each check below matches fixtures by the string in their user data, in either A/B order.
        // Several checks can fire for the same contact.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                //morir enemigo
                if(fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy")
                        || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();

                }
                // A level change only counts while the player is alive. Touching the exit fixture
                // swaps to the next castle screen and shows an interstitial, and this screen is
                // disposed later in render.
                if(!player.velvaria_dead) {

                    if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")
                            || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")) {

                        game.setScreen(new castillo4(game));
                        game.miinterfaz2.showinterstitial();

                    }
                }
                //velocidad con plataformas
                if(fixtureA.getUserData().equals("bloque_plataforma") && fixtureB.getUserData().equals("velvaria")
                        || fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("bloque_plataforma")){

                        // Several platforms share this user-data string, so the platform actually
                        // touched is found by casting the fixture's body user data. Its main body
                        // and both lateral bodies are then set sinking at 1 unit per second.
                        bloque_plataforma pisado = (bloque_plataforma) (fixtureA.getUserData().equals("bloque_plataforma") ? fixtureA : fixtureB).getBody().getUserData();
                        pisado.body.setLinearVelocity(0,-1);
                        pisado.lateralbody.setLinearVelocity(0,-1);
                        pisado.lateralbodyd.setLinearVelocity(0,-1);

                    player.setHaycontacto(true);
                }
                // These platform types each have a single instance here, so the field is moved
                // directly instead of being looked up from the body.
                if(fixtureA.getUserData().equals("bloque_plataforma2") && fixtureB.getUserData().equals("velvaria")
                        || fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("bloque_plataforma2")){

                    bloque_p2.body.setLinearVelocity(0,-1);
                    bloque_p2.lateralbody.setLinearVelocity(0,-1);
                    bloque_p2.lateralbodyd.setLinearVelocity(0,-1);

                    player.setHaycontacto(true);
                }
                if(fixtureA.getUserData().equals("bloque_plataforma3") && fixtureB.getUserData().equals("velvaria")
                        || fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("bloque_plataforma3")){

                    bloque_p3.body.setLinearVelocity(0,-1);
                    bloque_p3.lateralbody.setLinearVelocity(0,-1);
                    bloque_p3.lateralbodyd.setLinearVelocity(0,-1);

                    player.setHaycontacto(true);
                }
                if(fixtureA.getUserData().equals("bloque_plataforma4") && fixtureB.getUserData().equals("velvaria")
                        || fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("bloque_plataforma4")){

                    bloque_p4.body.setLinearVelocity(0,-1);
                    bloque_p4.lateralbody.setLinearVelocity(0,-1);
                    bloque_p4.lateralbodyd.setLinearVelocity(0,-1);

                    player.setHaycontacto(true);
                }

                if(fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")
                        || fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("suelo")){
                    player.setHaycontacto(true);

                }
                // A bullet hit kills the player and plays the death sound, just like an enemy, and
                // also shows an interstitial.
                if(fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")
                        || fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("bala")){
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
     * Places the three torches each time the screen is shown. In the constructor they are still at
     * the origin.
     */
    @Override
    public void show() {
       antorcha.setPosition(1f,1.5f);
        antorcha1.setPosition(1.3f,2.4f);
        antorcha2.setPosition(1.5f,3.3f);
    }

    /**
     * Removes all actors from this screen's stage and from the HUD and controls stages.
     */
    @Override
    public void hide() {
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    /**
     * Input is applied before the world step, so impulses from this frame take effect in this
     * step.
     */
    public void update(float delta){
        handleimput();
        // Fixed step of 1/60 s whatever the real frame time, with 6 velocity and 2 position
        // iterations.
        world.step(1/60f,6,2);

        controls.actpuntuacion(delta);
        player.update(delta);
        bloquep.update();
        bloquep3.update();
        bloque_p3.update();
        bloquep5.update();
        bloque_p2.update();
        bloquep6.update();
        bloquep7.update();
        bloque_p4.update();
        bloquep8.update();
        antorcha.Update(delta);
        antorcha1.Update(delta);
        antorcha2.Update(delta);
        // Every 2 seconds the old bullets are destroyed and two new ones drop from y = 5 at x =
        // 1.05 and x = 2.15 with a downward speed of 3. At most two bullets from this timer
        // therefore exist at once.
        timer -=delta;
        if(timer < 0){
            if (bala != null) bala.destruir();
            bala = new bala(this,new Vector2(1.05f,5));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this,new Vector2(2.15f,5));
            bala.bodybal.setLinearVelocity(0,-3);
            bala1.bodybal.setLinearVelocity(0,-3);
            sondisparo.play();
            timer =2f;
        }
        bala.update();
        bala1.update();
        // Reaching exactly zero on the controls' time counter kills the player.
        if(controls.tiempo == 0){
            player.setVelvariaMuerto(true);
        }

        // The camera's x stays fixed at 6.8 / 2 - 1.9 = 1.5 while its y follows the player. With
        // zoom 0.5 the visible area is 3.4 by 2 world units.
        orthographicCamera.position.set(viewport.getWorldWidth() /2 -1.9f, player.body.getPosition().y,0);
        orthographicCamera.zoom = 0.5f;
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }


    @Override
    public void render(float delta) {

        // Every branch of this switch runs once per frame, and the state chosen here decides
        // whether the world advances at all.
        switch (state){
            case RUN:
                update(delta);
                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game. batch.begin();
                bloquep.draw(game.batch,delta);
                bloquep5.draw(game.batch,delta);
                bloque_p3.draw(game.batch,delta);
                bloquep3.draw(game.batch,delta);
                bloque_p2.draw(game.batch,delta);
                bloquep6.draw(game.batch,delta);
                bloquep7.draw(game.batch,delta);
                bloque_p4.draw(game.batch,delta);
                bloquep8.draw(game.batch,delta);
                antorcha.draw(game.batch);
                antorcha2.draw(game.batch);
                antorcha1.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                player.draw(game.batch);
                game.batch.end();
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();

                // The volume-up key and P both pause. The change is read on the next frame, so
                // this frame has already been drawn.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state =STATE.PAUSE;

                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state =STATE.PAUSE;
                }
                // This uses isKeyPressed rather than isKeyJustPressed. Holding 1 stops the music
                // and opens a new menu, after which the check below disposes this screen.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu(game));

                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            // While paused the music is stopped every frame, and nothing is updated or drawn. The
            // same two keys return to RUN and restart the music.
            case PAUSE:
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state =STATE.RUN;
                    musica.play();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state =STATE.RUN;
                    musica.play();
                }

                break;
            // Reached after resume is called. It restarts the music and goes back to running on
            // the next frame.
            case RESUME:
                state =STATE.RUN;
                musica.play();
                break;
        }
    }
    /**
     * Both viewports must follow the window size, or the world view and the on-screen controls
     * drift out of place.
     */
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
    /**
     * Lifecycle pause just sets the state, and render stops the music on its next call.
     */
    public void pause() {
        state =STATE.PAUSE;
    }

    public void resume() {
        state =STATE.RESUME;
    }

    /**
     * Keyboard and on-screen controls are both read, and nothing moves the player while the state
     * is MUERTO.
     */
    public void handleimput(){
        if(player.currentState != playerEntitit.State.MUERTO) {
            // The 0.1 impulse is only applied while speed in that direction is at most 1. This
            // holds horizontal speed near 1 without a hard clamp.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {

                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);

            }

            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {

                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);

            }
            // Jumping needs contact with ground or a platform and clears that flag at once. A
            // second jump, by key or by the on-screen button in the same frame, therefore waits
            // until a new contact sets it again.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }
        if(player.currentState != playerEntitit.State.MUERTO) {
            if (controls.getJumppressed() && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                player.setHaycontacto(false);
                sonido_salto.play();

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
     * Restarts this level with a fresh screen once the player has been dead for more than 3
     * seconds on the state timer, then releases this one.
     */
    public void gameover(){
        if(player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3){
            game.setScreen(new castillo3(game));
            dispose();

        }
    }

    /**
     * Frees the HUD, physics world, map, map renderer and stage. The render checks call this once
     * the screen has been replaced, so none of these may be used afterwards.
     */
    @Override
    public void dispose() {
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();

    }
}
