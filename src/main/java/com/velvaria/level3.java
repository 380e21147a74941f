/*
 * Runs one platform stage as a libGDX screen. The constructor loads sounds and the tiled map,
 * builds the camera, viewport, HUD and on-screen controls, creates the Box2D world, its static
 * geometry, the player and two plants, and installs a contact listener that turns fixture tags
 * into death, ground contact or a change of screen. While the state is RUN, each render calls
 * update to read input, step physics, place the camera, advance entities and fire a bullet volley
 * every two seconds, then draws the map, sprites and overlays. A small state machine handles
 * pausing, and gameover rebuilds the level after a death.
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

public class level3 extends BaseScreen {

    private playerEntitit player;
    private planta planta;
    private planta planta1;
    private planta planta2;
    /**
     * Bullets of the current volley; all are null until the first volley in update, and every
     * later volley destroys and replaces all four.
     */
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private MyGdxGame game;

    /**
     * Sounds and music come already loaded from the game's asset manager, whose get throws if an
     * asset was not loaded beforehand.
     */
    private Sound sonido_salto, sonido_muerte, sondisparo, sonclick;
    private Music musica;

    // Map
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;

    private OrthographicCamera orthographicCamera;

    private Viewport viewport;

    private Stage stage;
    private hud3 hud;
    private controls controls;
    private Animation<TextureRegion> polvo;
    /**
     * Seconds left until the next volley; it starts at 0, so the first update with a positive
     * delta drops it below zero and fires at once.
     */
    private float timer;
    private Box2DDebugRenderer box2DDebugRenderer;

    private Music sonido_pasos;
    /**
     * RUN updates and draws, PAUSE freezes the level until a resume key, and RESUME lasts one
     * frame before returning to RUN with the music restarted.
     */
    private enum STATE {RUN, PAUSE, RESUME, QUIT}
    private STATE state = STATE.RUN;

    public level3(MyGdxGame game){
        super(game);
        this.game=game;

        sonido_salto=game.getManager().get("sonidos/salto.wav", Sound.class);
        musica=game.getManager().get("sonidos/musica cesped.mp3",Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav", Sound.class);
        sonclick=game.getManager().get("sonidos/click.wav", Sound.class);


        mapLoader = new TmxMapLoader();
        map = mapLoader.load("level1.3.tmx");
        // The unit scale 1 / PPM draws map pixels in the same world units that the Box2D bodies
        // use.
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);

        orthographicCamera = new OrthographicCamera();
        // The view is 6.8 by 4 world units before zoom; update then applies zoom 0.55, so about
        // 3.74 by 2.2 units are visible.
        viewport = new FitViewport(6.8f, 4f, orthographicCamera);
        stage = new Stage(viewport);
        hud = new hud3(game.batch,game);
        controls = new controls(game.batch,game);
        // Starts centred at (3.4, 2), but update sets the camera position again every frame.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);
        // Gravity pulls down at 10 units per second squared, and resting bodies may sleep; the
        // world and map exist before worldCreator and the entities below are given this screen.
        world = new World(new Vector2(0, -10), true);
        box2DDebugRenderer = new Box2DDebugRenderer();
        new worldCreator(this);
        player = new playerEntitit(this,new Vector2(0.2f,0.9f));
        planta=new planta(this,new Vector2(1.06f,1.35f));
        planta1=new planta(this,new Vector2(6.4f,0.9f));

        // Only beginContact acts, and each test checks both fixture orders because Box2D gives no
        // fixed order for A and B; every fixture needs non-null user data, since equals is called
        // on it directly.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy"))
                        ||(fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria"))) {
                    // Touching an enemy marks the player dead; gameover restarts the level once
                    // the death has lasted long enough.
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }

                // A dead player cannot take the exit; this setScreen runs inside world.step, and
                // render disposes this screen once the frame is drawn.
                if (!player.velvaria_dead) {
                    if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio"))
                            || (fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))) {
                        game.setScreen(new level3_11(game));
                        game.miinterfaz2.showinterstitial();

                    }
                }

                if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala"))
                        ||(fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria"))) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }

                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo")
                        ||(fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria"))){
                    // Touching a suelo fixture allows a jump again; handleimput clears the flag
                    // when the jump is made.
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

    public void update(float delta) {
        handleimput();
        // Physics advances a fixed 1/60 s per frame whatever delta is, with 6 velocity and 2
        // position iterations.
        world.step(1 / 60f, 6, 2);

        // The camera follows the player only between x 1.8 and 5.98, at height 4 / 2 − 1 = 1. Past
        // 5.98 it stays at 3.4 + 2.7 = 6.1, and before 1.8 at 3.4 − 1.5 = 1.9.
        if (player.getX()>=1.8f && player.getX()<5.98f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1, 0);
        }else if(player.getX()>=5.98f){
            orthographicCamera.position.set(viewport.getWorldWidth() / 2+2.7f, viewport.getWorldHeight() / 2 - 1, 0);
        }else{
            orthographicCamera.position.set(viewport.getWorldWidth() / 2-1.5f, viewport.getWorldHeight() / 2 - 1, 0);
        }
        // Zoom below 1 narrows the view, so about 1.87 units are visible on each side of the
        // camera's x.
        orthographicCamera.zoom=0.55f;

        // Entities update after the step, so they read the positions just computed.
        player.update(delta);
        planta.Update(delta);
        planta1.Update(delta);
        controls.actpuntuacion(delta);
        // Once controls reports tiempo as 0, the player is marked dead, and that death leads
        // gameover to restart the level.
        if (controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }

        timer-=delta;
        // Every 2 seconds the plant at (1.06, 1.35) fires one bullet left and one right from 0.05
        // above it, and the plant at (6.4, 0.9) does the same from 0.03 above it.
        if (timer<0){
            if (bala != null) bala.destruir();
            bala=new bala(this,new Vector2(1.06f,1.4f));
            if (bala1 != null) bala1.destruir();
            bala1=new bala(this,new Vector2(1.07f,1.4f));
            if (bala2 != null) bala2.destruir();
            bala2=new bala(this,new Vector2(6.4f,0.93f));
            if (bala3 != null) bala3.destruir();
            bala3=new bala(this,new Vector2(6.41f,0.93f));

            // Each bullet moves up at 2 units per second and sideways at 2, so each pair spreads
            // away from its plant in a V shape.
            bala.bodybal.setLinearVelocity(-2,2);
            bala1.bodybal.setLinearVelocity(2,2);
            bala2.bodybal.setLinearVelocity(-2,2);
            bala3.bodybal.setLinearVelocity(2,2);
            // An inactive Box2D body neither moves nor collides, so the second pair waits until
            // the check below activates it.
            bala2.bodybal.setActive(false);
            bala3.bodybal.setActive(false);
            sondisparo.play();
            // The old bala objects are destroyed as each volley replaces them.
            timer=2f;
        }

        // These calls follow the timer block because the bullets exist only after the first
        // volley.
        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();

        // A far bullet becomes active once its y falls below the player's y plus 2.
        if (bala2.getY()<player.getY()+2){
            bala2.bodybal.setActive(true);
        }
        if (bala3.getY()<player.getY()+2){
            bala3.bodybal.setActive(true);
        }

        // The camera matrices are rebuilt after the position and zoom change, and setView then
        // gives the renderer the current view for drawing.
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }



    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Only RUN advances the game; in PAUSE and RESUME nothing is updated or drawn.
        switch (state) {
            case RUN:
                // update our game
                update(delta);

                // render our game
                Gdx.gl.glClearColor(0, 0, 0, 1);
                // The screen is cleared to black first, then the map is drawn under the sprites.
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();

                // Sprites are drawn with the world camera, so their positions are in physics
                // units.
                game.batch.setProjectionMatrix(orthographicCamera.combined);

                // render our entities
                game.batch.begin();
                player.draw(game.batch);
                planta.draw(game.batch);
                planta1.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                bala2.draw(game.batch,delta);
                bala3.draw(game.batch,delta);
                game.batch.end();


                // The shared batch is switched to the HUD camera's matrix before the overlays,
                // which are drawn in screen space above the level.
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();

                controls.stage.draw();

                stage.draw();

                // Pausa y musica
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    // isKeyJustPressed is true only in the frame of the press, so the PAUSE branch
                    // in the next frame does not see the same press and switch straight back.
                    state = STATE.PAUSE;
                }
                // P, like VOLUME_UP, pauses once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state = STATE.PAUSE;
                }

                // Holding 1 stops the music and opens the menu; the check further down then
                // disposes this screen.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;

            case PAUSE:
                // The music is stopped on every paused frame; only VOLUME_UP or P sets the state
                // back to RUN and plays the music again.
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

            // Set by resume(); this frame only restarts the music and switches back to RUN, so
            // updating starts on the next frame.
            case RESUME:
                state = STATE.RUN;
                musica.play();
                break;

        }
    }

    @Override
    public void resize(int width, int height) {
        // The control overlay and the level view are resized; a FitViewport keeps the 6.8 by 4
        // aspect ratio with bars if needed.
        controls.viewport.update(width, height);
        viewport.update(width, height);
    }

    @Override
    public TiledMap getMap() {
        return this.map;
    }

    /**
     * Keyboard and touch controls are both read every frame, and both are ignored while the player
     * is in the MUERTO state.
     */
    public void handleimput() {
        //input pc/AndroidStudio

        if (player.currentState!=playerEntitit.State.MUERTO) {
            // A 0.1 push is applied only while the speed is at most 1 to the right (or −1 to the
            // left), which caps walking speed near 1 unit per second.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            // A jump needs ground contact and clears it at once, so holding the key cannot jump
            // again in mid-air.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }

        //input control android
        if (player.currentState!=playerEntitit.State.MUERTO) {
            // A keyboard jump already cleared haycontacto, so this touch check cannot add a second
            // jump impulse in the same frame.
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
     * After the player has been MUERTO for more than 3 on its state timer, a fresh level3 replaces
     * this screen and this one is released.
     */
    public void gameover(){
        if(player.currentState == playerEntitit.State.MUERTO &&player.getStateTimer()>3) {
            game.setScreen(new level3(game));
            dispose();
        }

    }

    @Override
    public void pause() {
        // On app pause the level freezes; on resume it passes through RESUME to restart the music.
        state = STATE.PAUSE;
    }

    @Override
    public void resume() {
        state = STATE.RESUME;
    }

    @Override
    public void hide() {
        // When the screen is hidden, the actors are removed from all three stages.
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();

    }

    @Override
    public void dispose() {
        // Disposing the world destroys every body in it, so no entity may be updated or drawn
        // afterwards.
        hud.dispose();
        stage.dispose();
        map.dispose();
        rendered.dispose();
        box2DDebugRenderer.dispose();
        world.dispose();
        super.dispose();
    }
}
