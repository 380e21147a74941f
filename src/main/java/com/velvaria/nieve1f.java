/*
 * Runs one snow level as a libGDX screen: it loads the tiled map and sounds, builds a Box2D world
 * through worldCreator, places the player and drives everything from render. Each RUN frame calls
 * update, which reads keyboard and on-screen input, steps the physics, respawns a single bullet on
 * a timer and moves the camera. render then draws the map, the sprites and the HUD and control
 * stages. A contact listener on the world turns fixture collisions into player death, ground
 * contact or a switch to the next screen. A state field decides whether frames update or wait for
 * an unpause key, and the screen disposes itself when it is left or restarted.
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

public class nieve1f extends BaseScreen {
    private tronco_nieve tronco;
    private MyGdxGame game;

    private Sound sonido_salto;
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private Music sonido_pasos;
    private Sound sonclick;

    private TmxMapLoader mapLoader;
    private TiledMap map;

    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;

    private Stage stage;
    private controls controls;
    private hud13 hud;
    private bala bala;
    private bala bala1;
    /**
     * Seconds until the next bullet. It starts at 0, so the first update drives it negative and
     * creates the bullet before bala.update and bala.draw use it.
     */
    private float timer;


    private playerEntitit player;
    private World world;
    Box2DDebugRenderer box2DDebugRenderer;
   /**
    * Selects what render does each frame; the lifecycle pause and resume methods and the VOLUME_UP
    * and P keys move it between values.
    */
   private STATE state=STATE.RUN;
    private enum STATE{RUN,PAUSE,RESUME,QUIT};

    public nieve1f(MyGdxGame game) {
        super(game);
        this.game=game;

        //carga sondidos
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);

        mapLoader = new TmxMapLoader();
        map = mapLoader.load("nieve1.facil.tmx");
        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        // The 1/PPM unit scale draws map pixels in the same world units the Box2D bodies use, so
        // positions such as 80/PPM below are given in map pixels.
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);

        orthographicCamera = new OrthographicCamera();

        // The view is 6.8 by 4 world units; with the 0.55 zoom set in update, the camera shows
        // about 3.74 by 2.2 units.
        viewport = new FitViewport(6.8f, 4f, orthographicCamera);

        stage=new Stage(viewport);
        hud=new hud13(game.batch,game);
        controls=new controls(game.batch,game);

        orthographicCamera.position.set(viewport.getWorldWidth()/2f, viewport.getWorldHeight() / 2f, 0);


        // Gravity is -10 on y, and true lets resting bodies sleep. The world and map are assigned
        // before worldCreator and the player receive this screen.
        world=new World(new Vector2(0,-10),true);
        box2DDebugRenderer=new Box2DDebugRenderer();
        new worldCreator(this);

        player=new playerEntitit(this,new Vector2(80/MyGdxGame.PPM,50/MyGdxGame.PPM));

        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // Every fixture needs non-null user data here, since equals is called on it
                // directly. Each test accepts the pair in either order because Box2D does not fix
                // which fixture is A.
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy")
                        || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A bullet hit kills the same way an enemy does, and it also shows an interstitial
                // through game.miinterfaz2.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala")
                        || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
                // The exit only counts while the player is alive, so a death earlier in the same
                // step blocks the level change.
                if (player.velvaria_dead!=true) {
                    if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")
                            || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")) {
                     // The switch happens inside the physics callback; this screen still finishes
                     // the frame and then disposes itself in render once it is no longer current.
                     game.setScreen(new nieve2f(game));
                     game.miinterfaz2.showinterstitial();
                    }
                }
                // Touching a 'suelo' fixture re-arms the jump; handleimput clears the flag on each
                // jump, which allows one jump per landing.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo")
                        || fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")) {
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

    @Override
    public void show() {
        // Music starts when the screen becomes current and loops until the menu key or a pause
        // stops it.
        musica.play();
        musica.setLooping(true);
    }

    @Override
    public void hide() {
        // Clears the actors from all three stages when the screen stops being current.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta) {
        handleimput(delta);
        // Steps a fixed 1/60 s with 6 velocity and 2 position iterations, regardless of delta.
        world.step(1 / 60f, 6, 2);
        player.update(delta);
        controls.actpuntuacion(delta);
        timer-=delta;
        if(timer<0){
            // Every 3 seconds the old bullet body is destroyed and a new one spawns at map pixel
            // (440, 72), moving right at 2 units per second, so only one bullet exists at a time.
            if (bala != null) bala.destruir();
            bala=new bala(this,new Vector2(440/MyGdxGame.PPM,72/MyGdxGame.PPM));
            bala.bodybal.setLinearVelocity(2f,0f);
            sondisparo.play();
            timer=3;
        }

        bala.update();

        // Running out of controls.tiempo kills the player the same way a hit does; the check is
        // for exactly 0.
        if (controls.tiempo==0)player.setVelvariaMuerto(true);

        // The camera follows the player's x only between 180 and 840 map pixels and is pinned at
        // fixed x positions outside that range; its y stays at 4/2 - 1 = 1 unit.
        if (player.getX()>=180/MyGdxGame.PPM&&player.getX()<840/MyGdxGame.PPM){
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2f -1, 0);
        }else if (player.getX()>=840/MyGdxGame.PPM){
            orthographicCamera.position.set((viewport.getWorldWidth()/2f)+510/MyGdxGame.PPM, (viewport.getWorldHeight() / 2f)-1, 0);
        }else {
            orthographicCamera.position.set((viewport.getWorldWidth()/2f)-150/MyGdxGame.PPM, (viewport.getWorldHeight() / 2f)-1, 0);
        }

        // Zoom is set before update() rebuilds the camera matrices that the map renderer then
        // takes.
        orthographicCamera.zoom = 0.55f;
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }



    @Override
    public void render(float delta) {
        // RUN updates and draws; PAUSE waits with the music stopped for VOLUME_UP or P; RESUME
        // returns to RUN after a lifecycle resume.
        switch (state){
            case RUN:
                // update runs before the clear, so this frame is drawn with this frame's physics
                // and camera.
                update(delta);
                Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                // Sprites are drawn in world coordinates with the game camera; the batch is then
                // switched to the HUD camera for the stage draws.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                player.draw(game.batch);
                bala.draw(game.batch,delta);
                game.batch.end();
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();

                controls.stage.draw();
                stage.draw();

                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                // P, like VOLUME_UP, pauses once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                // NUM_1 uses isKeyPressed and leaves for the menu, stopping the looping music
                // first.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
               // Stops the music on every paused frame; leaving the pause restarts it with play.
               musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state=STATE.RUN;
                    musica.play();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state=STATE.RUN;
                    musica.play();
                }
                break;
            case RESUME:
                // A lifecycle resume goes straight back to running instead of waiting for a key.
                state=STATE.RUN;
                musica.play();
                break;
        }
    }
    @Override
    public void resize(int width, int height) {
        // Both viewports are updated so that the controls overlay and the game view follow the new
        // window size.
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
        // A lifecycle pause parks render in PAUSE; resume below moves it on to RUN.
        state=STATE.PAUSE;

    }

    @Override
    public void resume() {
       state=STATE.RESUME;

    }
    public void handleimput(float delta){
        //PARA REALIZAR ACCIONES DESDE EL TECLADO COMO SALTAR O MOVERSE CON LA TECLAS
        if (player.currentState != playerEntitit.State.MUERTO) {
            // Each held frame adds a 0.1 impulse only while horizontal speed is at most 1, which
            // keeps walking speed near 1 unit per second; left mirrors this at -1.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            // A jump needs a fresh press and ground contact. Clearing haycontacto at once stops
            // the on-screen jump check below from firing again in the same frame.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);

            }
        }
        //PARA HACER ACCIONES CON LOS BOTONES DE LA PANTALLA
            if (player.currentState != playerEntitit.State.MUERTO) {
                // The touch buttons repeat the keyboard rules, so a key and a button held together
                // can both push in one frame if the speed is still within the limit after the
                // first impulse.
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
    public void gameover(){
        // Once the player has been MUERTO for more than 3 on its state timer, the level restarts
        // as a new nieve1f and this instance releases its resources.
        if (player.currentState==playerEntitit.State.MUERTO&&player.getStateTimer()>3){
            game.setScreen(new nieve1f(game));
            dispose();
        }

    }

    @Override
    public void dispose() {
        // Releases the HUD, physics world, map, map renderer and stage before the base class
        // cleanup; none of them may be used afterwards.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();

    }
}
