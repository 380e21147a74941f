/*
 * Runs a vertical level as a screen in which the player starts high and two log bodies sink when
 * landed on. The constructor loads shared sounds from the asset manager, the tiled map, a camera
 * and fit viewport, overlay stages and a Box2D world, and it places the player and both logs. The
 * world's contact listener maps pairs of fixture tags to death, a move to level4, grounding, or
 * grounding plus a downward push on the log that was touched. Each running frame, update applies
 * input, steps the physics, updates the player and logs and keeps the camera on the player's
 * height; render then draws the map, player, logs and overlays and checks the time limit. A state
 * field handles pause and resume, and gameover rebuilds the level once the player has been dead
 * for more than three seconds.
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
import com.velvaria.entitis.playerEntitit;
import com.velvaria.entitis.tronco;
import com.velvaria.entitis.tronco2;

public class level3_2 extends BaseScreen {

    /**
     * Holds the running, paused or resuming mode; only the RUN branch of render advances the
     * world.
     */
    private Animation<TextureRegion> polvo ;
    private Music sonido_pasos;
   private STATE state = STATE.RUN;
    private Sound sonido_salto;
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private Sound sonclick;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud6 hud;
    private controls controls;
    private Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    /**
     * Both logs are created after the world and tracked here so the contact listener and render
     * can reach their bodies.
     */
    private tronco tronco;
    private tronco2 tronco2;


    public level3_2(MyGdxGame game_actual){
        super(game_actual);
        this.game=game_actual;
        // These assets must already be loaded in the game's asset manager, because get only
        // returns loaded assets.
        sonido_salto= game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica cesped.mp3",Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav",Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);
        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        mapLoader=new TmxMapLoader();
        map=mapLoader.load("level1.3.2.tmx");
        // A unit scale of 1/PPM puts map tiles in the same units as the physics bodies.
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);
        orthographicCamera=new OrthographicCamera();
        // The visible area is 6.4 by 4.0 world units, kept at that aspect when the window size
        // changes.
        viewport=new FitViewport(6.4f,4.0f,orthographicCamera);
        stage = new Stage(viewport);
        hud=new hud6(game.batch, game);
        controls=new controls(game.batch, game);
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);
        // Gravity is 10 units per second squared downward, and resting bodies may sleep.
        world = new World(new Vector2(0, -10), true);
        box2DDebugRenderer=new Box2DDebugRenderer();
        new worldCreator(this);
        // Spawns the player high on the map at (0.2, 5.2), so the level is played downward.
        player =new playerEntitit(this, new Vector2(0.2f,5.2f));
        // The first log sits at (1.2, 5.35), near the spawn height, and the second at (1.6, 2.35),
        // three units lower; both get zero vectors for their last two arguments.
        tronco=new tronco(this, new Vector2(1.2f,5.35f),new Vector2(),new Vector2());
        tronco2=new tronco2(this, new Vector2(1.6f,2.35f),new Vector2(),new Vector2());
        // Box2D does not fix which fixture is A and which is B, so every rule checks both orders.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixA =contact.getFixtureA();
                Fixture fixB =contact.getFixtureB();
                // Each new contact with an enemy marks the player dead and replays the explosion.
                if ((fixA.getUserData().equals("velvaria") && fixB.getUserData().equals("enemy"))||
                        (fixA.getUserData().equals("enemy") && fixB.getUserData().equals("velvaria"))) {player.setVelvariaMuerto(true); sonido_muerte.play(); }
                // Only a living player can take the exit to level4; render then sees the changed
                // screen and releases this one.
                if (!player.velvaria_dead && ((fixA.getUserData().equals("velvaria") && fixB.getUserData().equals("cambio"))||
                        (fixA.getUserData().equals("cambio") && fixB.getUserData().equals("velvaria")))) {game.setScreen(new level4(game)); game.miinterfaz2.showinterstitial();}
                if ((fixA.getUserData().equals("suelo") && fixB.getUserData().equals("velvaria"))||
                        (fixA.getUserData().equals("velvaria") && fixB.getUserData().equals("suelo"))){player.setHaycontacto(true);}
                // Landing on a log counts as ground for jumping and gives that log a downward
                // velocity of 0.5 units per second, and a landing on the second log does the same
                // for it.
                if ((fixA.getUserData().equals("tronco") && fixB.getUserData().equals("velvaria"))||
                        (fixA.getUserData().equals("velvaria") && fixB.getUserData().equals("tronco"))){player.setHaycontacto(true);tronco.body.setLinearVelocity(0,-0.5f);}
                if ((fixA.getUserData().equals("tronco2") && fixB.getUserData().equals("velvaria"))||
                        (fixA.getUserData().equals("velvaria") && fixB.getUserData().equals("tronco2"))){player.setHaycontacto(true);tronco2.body.setLinearVelocity(0,-0.5f);}
            }
            @Override
            public void endContact(Contact contact) {}
            @Override
            public void preSolve(Contact contact, Manifold manifold) {}
            @Override
            public void postSolve(Contact contact, ContactImpulse contactImpulse) {}
        });
    }

     /**
      * Input is applied before the fixed 1/60 s step with 6 velocity and 2 position iterations,
      * and the player and logs update from the new body positions.
      */
     public void update(float dt) {
        handleimput();
        world.step(1/60f,6,2);
        player.update(dt);
        // The logs' update takes no frame time, unlike the player's.
        tronco.update();tronco2.update();
         controls.actpuntuacion(dt);
        // The x is held at 6.4 / 2 - 1.7 = 1.5 and the y follows the body, so the view scrolls
        // only vertically.
        orthographicCamera.position.set(viewport.getWorldWidth()/2-1.7F, player.body.getPosition().y,0);
        // At 0.55 zoom the view covers 6.4 * 0.55 = 3.52 by 4.0 * 0.55 = 2.2 units.
        orthographicCamera.zoom=0.55F;
         // Rebuilds the camera matrices after the position and zoom change and before the map
         // renderer takes its view.
         orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }


    @Override
    public void render(float delta) {
        switch (state){
            case RUN: update(delta);
                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // The map is drawn before the sprites so the player and logs appear on top.
                rendered.render();
                //Render Player
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                player.draw(game.batch);
                // The logs are drawn with the frame delta, while the player's draw takes only the
                // batch.
                tronco.draw(game.batch,delta);
                tronco2.draw(game.batch,delta);
                game.batch.end();


                // The shared batch is moved to the HUD camera, so later batch use is in screen
                // space.
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                // The time check runs here after the frame is drawn, and it marks the player dead
                // on every frame while tiempo is zero.
                if (controls.tiempo==0)player.setVelvariaMuerto(true);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                // VOLUME_UP and P fire once per press. NUM_1 fires on every frame the key is held.
                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){ sonclick.play(); state= STATE.PAUSE;}
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)){ sonclick.play(); state= STATE.PAUSE;}
                // Music is stopped first because the menu receives no handle to it.
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)){musica.stop();game.setScreen(new menu (game)); }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // Music is stopped on every paused frame, and both resume keys start it again.
                musica.stop();
                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){ sonclick.play();state= STATE.RUN;musica.play();}
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)){ sonclick.play();state= STATE.RUN;musica.play();}
                break;
            // Reached after the platform resume callback, it restarts the music and goes back to
            // RUN.
            case RESUME:
                state= STATE.RUN;
                musica.play();
                break;
            case QUIT:

                break;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Only the controls viewport and this screen's viewport follow the window size.
        controls.viewport.update(width, height);
        viewport.update(width, height);
    }

    @Override
    public TiledMap getMap() {
        return map;
    }

    /**
     * Keyboard and on-screen buttons each add their own impulses, so using both doubles the push
     * in one frame. A 0.1 sideways impulse is added only while the speed in that direction is at
     * most 1. A 3.5 jump needs the ground flag, which a landing on the ground or a log sets, and
     * it clears the flag.
     */
    public void handleimput(){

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
            if (controls.getRightpressed() && player.body.getLinearVelocity().x <= 1)
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            if (controls.getLeftpressed() && player.body.getLinearVelocity().x >= -1)
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
        }

    }

    /**
     * Once the player has been in MUERTO for more than 3 on the state timer, the level restarts
     * from a fresh instance and this one is released.
     */
    private void gameover(){
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new level3_2(game));
            dispose();
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void pause() {
        // The platform pause callback sends the screen to PAUSE, and resume goes through RESUME so
        // the music comes back.
        state= STATE.PAUSE;
    }

    @Override
    public void resume() {
        state= STATE.RESUME;
    }

    @Override
    public void hide() {
        // setScreen hides this screen before render disposes it, and the stages lose their actors
        // here.
        hud.stage.clear();
        controls.stage.clear();
        stage.clear();
    }

    @Override
    public void dispose() {
        // The world is released after the map and renderers, then the base screen releases its own
        // resources.
        hud.dispose();
        stage.dispose();

        map.dispose();

        rendered.dispose();
        box2DDebugRenderer.dispose();
        world.dispose();
        super.dispose();

    }
    /**
     * QUIT has an empty branch in render.
     */
    private enum STATE{RUN,PAUSE,RESUME,QUIT}
}
