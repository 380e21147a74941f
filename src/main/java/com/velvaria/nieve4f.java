/*
 * Runs one snow level as a libGDX screen. The constructor loads the tiled map, sounds and HUD,
 * builds a Box2D world with gravity -10, places the player and three logs, and installs a contact
 * listener that turns fixture user-data tags into death, jump permission and the move to the next
 * level. Each RUN frame, render calls update, which reads input, steps physics, respawns two
 * bullets every three seconds and moves the camera; render then draws the map, sprites and HUD
 * stages. A small state machine handles pause and resume, and gameover restarts the level three
 * seconds after death.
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
import com.velvaria.entitis.tronco_nieve2;
import com.velvaria.entitis.tronco_nieve3;

public class nieve4f extends BaseScreen {
    /**
     * RESUME lasts one frame: resume() sets it, and render turns it back into RUN and restarts the
     * music.
     */
    private enum STATE {RUN, PAUSE, RESUME, QUIT }
    private STATE state = STATE.RUN;
    private final MyGdxGame game;
    private Sound sonido_salto, sonido_muerte, sondisparo,sonclick;
    private Music musica,sonido_pasos;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud16 hud;
    private controls controls;
    private World world;
    Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    private tronco_nieve tronco;
    private tronco_nieve2 tronco2;
    private tronco_nieve3 tronco3;
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private bala bala4;
    private bala bala5;


    /**
     * timer counts down to the next bullet pair. It starts at 0, so the first update drops it
     * below zero and spawns bullets, which makes bala and bala1 non-null before render draws them.
     */
    private float timer,timer2,timer3;

    public nieve4f(MyGdxGame game) {
        super(game);
        this.game = game;
        // These assets are fetched from the game's asset manager, so they must already be loaded
        // there before this screen is built.
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map = mapLoader.load("nieve4.facil.tmx");
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        // Map pixels are scaled by 1/PPM so tiles share the physics world's units and fit the 6.4
        // by 4 unit viewport.
        rendered = new OrthogonalTiledMapRenderer(map, 1/MyGdxGame.PPM);
        orthographicCamera = new OrthographicCamera();
        viewport = new FitViewport(6.4f, 4f, orthographicCamera);
        stage = new Stage(viewport);
        hud = new hud16(game.batch,game);
        controls = new controls(game.batch,game);
        orthographicCamera.position.set(viewport.getWorldWidth()/2, viewport.getWorldHeight()/2,0);
        // The world must exist before worldCreator and the entities below are built, because each
        // receives this screen and getWorld returns this field. The true flag lets resting bodies
        // sleep.
        world = new World(new Vector2(0, -10), true);
        box2DDebugRenderer = new Box2DDebugRenderer();
        new worldCreator(this);
        player = new playerEntitit(this,new Vector2(2.2f,0.2f));
        tronco = new tronco_nieve(this,new Vector2(2.2f,0.1f));
        tronco2 = new tronco_nieve2(this,new Vector2(0.6f,0.3f));
        tronco3 = new tronco_nieve3(this,new Vector2(2.4f,4f));

        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // Box2D does not order the two fixtures, so every tag test checks both orders. The
                // tests are separate ifs, so one contact can trigger several of them.
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                //velvaria enemigo
                if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy")) ||
                        ((fixtureA.getUserData().equals("enemy")) && fixtureB.getUserData().equals("velvaria"))){
                    // Touching an enemy only marks the player dead; the restart happens later in
                    // gameover.
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala")) ||
                        ((fixtureA.getUserData().equals("bala")) && fixtureB.getUserData().equals("velvaria"))){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    // A bullet hit kills like an enemy and also calls showinterstitial on the
                    // game's miinterfaz2.
                    game.miinterfaz2.showinterstitial();
                }
                //cambio de pantalla
                if(!player.velvaria_dead &&
                        ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")) ||
                                ((fixtureA.getUserData().equals("cambio")) && fixtureB.getUserData().equals("velvaria")))){
                    // The velvaria_dead guard keeps a dead player who slides into the exit from
                    // advancing. This runs inside world.step, so the rest of this frame still
                    // updates and draws on this screen.
                    game.setScreen(new nieve5f(game));
                    game.miinterfaz2.showinterstitial();

                }
                if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco")) ||
                        ((fixtureA.getUserData().equals("tronco")) && fixtureB.getUserData().equals("velvaria"))){

                    // Touching a log counts as ground for jumping and pushes that log upward at
                    // 0.5 units per second.
                    player.setHaycontacto(true);
                    tronco.body.setLinearVelocity(0,0.5f);
                    }

                if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco2")) ||
                        ((fixtureA.getUserData().equals("tronco2")) && fixtureB.getUserData().equals("velvaria"))){
                    player.setHaycontacto(true);
                    tronco2.body.setLinearVelocity(0,0.5f);
                    }

                if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco3")) ||
                        ((fixtureA.getUserData().equals("tronco3")) && fixtureB.getUserData().equals("velvaria"))){
                    player.setHaycontacto(true);
                    tronco3.body.setLinearVelocity(0,0.5f);
                }


             if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo")) ||
                        ((fixtureA.getUserData().equals("suelo")) && fixtureB.getUserData().equals("velvaria"))){
                        player.setHaycontacto(true);
                    }
            }

            // haycontacto is never cleared on separation; only a jump in handleimput clears it.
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
    @Override
    public void hide(){
        // hide empties all three stages of their actors but frees no resources; dispose does that.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta) {
        handleimput(delta);
        // The step is a fixed 1/60 s whatever delta is, with 6 velocity and 2 position iterations.
        world.step(1/60f, 6, 2);
        player.update(delta);
        tronco.update();
        tronco2.update();
        tronco3.update();
        controls.actpuntuacion(delta);
        timer -= delta;
        // fire a new pair of bullets every 3 seconds
        if (timer<0){
            // The previous bullet is destroyed before its field is overwritten; the null check
            // only matters on the very first spawn.
            if (bala != null) bala.destruir();
            bala = new bala(this,new Vector2(0.68f,9.05f));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this,new Vector2(0.68f,8.55f));
            bala.bodybal.setLinearVelocity(2f,0f);
            bala1.bodybal.setLinearVelocity(2f,0f);
            // Both bullets start at x 0.68 with a stored rightward velocity of 2. While inactive
            // they take no part in the simulation until they are switched on below.
            bala.bodybal.setActive(false);
            bala1.bodybal.setActive(false);
            sondisparo.play();
            timer = 3;
        }
        bala.update();
        bala1.update();
        // A bullet is activated once its x is less than the player's x plus 3. For example, a
        // player at x 2.2 gives a threshold of 5.2, so a bullet spawned at 0.68 activates the same
        // frame.
        if (bala.getX()<player.getX()+3){
            bala.bodybal.setActive(true);
        }
        if (bala1.getX()<player.getX()+3){
            bala1.bodybal.setActive(true);
        }
        // The test is exact equality on tiempo, so the player dies only when the countdown lands
        // on 0.
        if (controls.tiempo == 0){
            player.setVelvariaMuerto(true);
        }

        // x stays fixed at 3.2 - 1.7 = 1.5 while y follows the player. Zoom 0.55 shows about 3.52
        // by 2.2 units of the 6.4 by 4 viewport.
        orthographicCamera.position.set(viewport.getWorldWidth()/2-1.7f, player.body.getPosition().y, 0);
        orthographicCamera.zoom = 0.55f;
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }
    @Override
    public void render(float delta) {
        switch (state) {

            case RUN:
                // update runs before drawing, so sprites show this frame's physics positions.
                update(delta);
                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                // Sprites use the game camera's matrix, then the batch is switched to the HUD
                // stage camera for the overlays.
                game.batch.setProjectionMatrix(orthographicCamera.combined);

                game.batch.begin();

                player.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                tronco2.draw(game.batch,delta);
                tronco3.draw(game.batch,delta);
                tronco.draw(game.batch,delta);

                game.batch.end();
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();




                // VOLUME_UP and P both fire once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // Unlike the pause keys, this polls a held key. The music is stopped by hand
                // before the menu replaces this screen.
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));


                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // Nothing is updated or drawn while paused, so physics, bullets and timers freeze.
                // Music is stopped every frame until a pause key resumes it.
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }break;
            case RESUME:
                // Restarts the music stopped by pause() and returns to normal updating on the next
                // frame.
                this.state = STATE.RUN;
                musica.play();
                break;
        }
    }



    @Override
    public void resize(int width, int height) {

        // Only the controls viewport and the game viewport follow window size; the HUD stage keeps
        // its own.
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

    @Override
    public void pause() {
        // pause and resume come from the application lifecycle and feed the same state machine as
        // the pause keys.
        state = STATE.PAUSE;
    }

    @Override
    public void resume() {
        state = STATE.RESUME;
    }

    @Override
    public void dispose() {
        // Releases the HUD, physics world, map, map renderer and stage, then BaseScreen's own
        // resources.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }
    /**
     * Keyboard and on-screen controls are read in two separate passes that apply the same
     * impulses, so both can push in one frame.
     */
    public void handleimput(float delta){
        if(player.currentState != playerEntitit.State.MUERTO) {
            // A 0.1 impulse is added only while horizontal speed is within ±1, which caps walking
            // speed near 1 unit per second.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }

            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }


            // A jump needs haycontacto, which is cleared at once. The later on-screen jump check
            // then fails in the same frame, so one contact allows one jump.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }
        if(player.currentState != playerEntitit.State.MUERTO) {
            // The on-screen jump follows the same haycontacto rule as SPACE.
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

    public void gameover (){
        // The level restarts only after the player has been dead for more than 3 seconds of its
        // state timer.
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer()>3){
            // The fresh screen is installed before this one is disposed, so the game never keeps a
            // disposed screen as current.
            game.setScreen(new nieve4f(game));
            dispose();
        }
    }


}
