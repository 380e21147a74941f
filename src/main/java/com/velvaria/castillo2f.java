/*
 * Runs one castle level: it loads the tiled map and shared sounds, builds a Box2D world from it,
 * and each frame steps the physics, moves the player from keyboard or on-screen controls, fires a
 * bullet every second and draws everything under a camera clamped to the level. A contact listener
 * keys every collision on the fixtures' user-data strings to kill the player, mark ground contact
 * or switch to the next screen. A small state machine in render decides whether a frame updates
 * and draws, waits paused, or restarts the music. A dead player restarts the level with a fresh
 * instance after a short delay.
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
import com.velvaria.entitis.antorcha;
import com.velvaria.entitis.bala;
import com.velvaria.entitis.playerEntitit;

public class castillo2f extends BaseScreen {
    private bala bala1, bala;
    /**
     * Seconds until the next bullet; it starts at zero, so the first update spawns one at once.
     */
    private float timer;
    /**
     * Chosen by render each frame; pause and resume from the platform lifecycle also set it.
     */
    private STATE state;
    private MyGdxGame game;
    private Sound sonido_salto, sonido_muerte, sondisparo, sonclick;
    private Music musica;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud9 hud;
    private controls controls;
    private World world;
    Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    private antorcha antorcha1, antorcha2;

    public castillo2f(final MyGdxGame game) {
        super(game);
        state = STATE.RUN;
        this.game=game;//obtenemos el game
        sonido_salto=game.getManager().get("sonidos/salto.wav", Sound.class);
        musica=game.getManager().get("sonidos/musica castilo.mp3", Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map=mapLoader.load("castillo2.facil.tmx");
        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);
        orthographicCamera=new OrthographicCamera();
        // The viewport is 6.8 by 4 world units; the map renderer's 1/PPM scale puts tiles in those
        // same units.
        viewport=new FitViewport(6.8f,4f,orthographicCamera);
        stage=new Stage(viewport);
        hud =new hud9(game.batch,game);
        controls=new controls(game.batch,game);
        orthographicCamera.position.set(viewport.getWorldWidth()/2f,viewport.getWorldHeight()/2f,0);
        // Gravity pulls at 10 units per second squared down; bodies at rest may sleep.
        world=new World(new Vector2(0,-10),true);
        box2DDebugRenderer=new Box2DDebugRenderer();
        new worldCreator(this);
        player=new playerEntitit(this,new Vector2(0.4f, 0.5f));
        // This torch is created at the origin; show moves both torches to their places.
        antorcha2= new antorcha(this, new Vector2());
        antorcha1=new antorcha(this,new Vector2(1.9f,1.6f));


        // Each branch matches the pair in either order, because Box2D gives no fixed order for
        // fixtures A and B.
        world.setContactListener(new ContactListener(){
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA=contact.getFixtureA();
                Fixture fixtureB=contact.getFixtureB();

                if(fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }

                // The level exit only counts while the player is alive, so one contact that kills
                // the player blocks the switch.
                if ( !player.velvaria_dead && (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))){

                    game.setScreen(new castllo3f(game));
                    game.miinterfaz2.showinterstitial();





                }
                // Touching ground re-enables jumping; handleimput clears the flag again on each
                // jump.
                if(fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo") || fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")){
                    player.setHaycontacto(true);
                }
                if(fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")){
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

    @Override
    public void show() {
        // Runs each time the screen is shown, so the torches return to these fixed spots.
        antorcha1.setPosition(1.9f, 1.6f);
        antorcha2.setPosition(4.4f, 1.6f);

    }

    @Override
    public void hide() {
        // Emptying the stages drops their actors while the screen is hidden.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta){
        handleimput(delta);
        // The step is a fixed 1/60 s with 6 velocity and 2 position iterations, whatever the real
        // frame time.
        world.step(1/60f,6,2);
        player.update(delta);
        antorcha1.Update(delta);
        antorcha2.Update(delta);
        controls.actpuntuacion(delta);
        timer-=delta;
        // Every second the old bullet is destroyed and a new one starts at (6.5, 0.72) moving
        // right at 1.5, inactive until the player is near enough in height.
        if(timer<0) {
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(6.5f, 0.72f));
            bala.bodybal.setLinearVelocity(1.5f, 0);
            bala.bodybal.setActive(false);
            sondisparo.play();
            timer = 1f;
        }
        // Safe on the first frame because timer starts at zero and the block above has already
        // made a bullet.
        bala.update();
        if(controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }
        // Example: with the player at y 0.5 the limit is 2.5; a bullet at 0.72 is below it and
        // turns active.
        if(bala.getY()<player.getY()+2){
            bala.bodybal.setActive(true);
        }
        //camara con limites
        if(player.getX()>=1.8f && player.getX()<5.98f) {
            // Between x 1.8 and 5.98 the camera follows the player's body horizontally; height
            // stays at 4/2 - 1 = 1.
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2f-1, 0);
        }else if(player.getX()>=5.98f){
            // Past the right limit the camera locks at 6.8/2 + 2.7 = 6.1.
            orthographicCamera.position.set(viewport.getWorldWidth() / 2f+2.7f, viewport.getWorldHeight() / 2f-1, 0);

        }   else {
            // Left of 1.8 the camera locks at 6.8/2 - 1.5 = 1.9.
            orthographicCamera.position.set( viewport.getWorldWidth() / 2f-1.5f, viewport.getWorldHeight() / 2f-1, 0);

        }
        // At zoom 0.55 about 3.74 by 2.2 world units are visible.
        orthographicCamera.zoom=0.55f;
        orthographicCamera.update();
        rendered.setView(orthographicCamera);

    }

    @Override
    public void render(float delta) {

        switch (state){
            // Only the RUN state steps physics and draws; in PAUSE the last frame stays on screen.
            case RUN:update(delta);
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                // World sprites use the game camera; the HUD stages below use their own cameras.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                antorcha2.draw(game.batch);
                antorcha1.draw(game.batch);
                player.draw(game.batch);
                bala.draw(game.batch,delta);

                game.batch.end();


                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state= STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state= STATE.PAUSE;
                }
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // Stops the music on every paused frame, and both resume keys start it again.
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state= STATE.RUN;
                    musica.play();
                }

                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state= STATE.RUN;
                    musica.play();
                }

                break;

            case RESUME:
                // RESUME lasts one frame: it restarts the music that pause stopped and goes back
                // to RUN.
                state= STATE.RUN;
                musica.play();
                break;
            case QUIT:
                break;
        }


    }

    @Override
    public void resize(int width, int height) {
        // The HUD viewport is not updated here, only the controls and the world view.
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
        // Called by the platform when the app loses focus.
        state= STATE.PAUSE;

    }

    @Override
    public void resume() {
        state= STATE.RESUME;
    }



    /**
     * Keyboard and on-screen controls are read in two blocks, so both may push in one frame.
     */
    public void handleimput(float delta){
        if(player.currentState != playerEntitit.State.MUERTO) {
            // A push of 0.1 is applied only while horizontal speed is at most 1, so speed levels
            // off near 1; velocity does not change until the next step, so a key and a touch held
            // together give 0.2.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1)
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1)
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            // The keyboard jump clears the ground flag, so the touch jump below cannot add a
            // second 3.5 push in the same frame.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);


            }
        }
        if(player.currentState != playerEntitit.State.MUERTO) {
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

    public void gameover() {
        // Waits until the dead state's timer passes 3 before building a fresh copy of this level.
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new castillo2f(game));
            // The old level is released after the new screen is set; render sees the screen change
            // and stops.
            dispose();
        }

    }

    @Override
    public void dispose() {
        // Sounds and music are taken from the game's asset manager and are not released here.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }






    /**
     * QUIT is handled in render but does nothing.
     */
    private enum STATE {
        RUN, PAUSE, RESUME, QUIT
    }
}
