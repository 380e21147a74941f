/*
 * Runs one playable level as a libGDX screen. The constructor takes sounds from the game's asset
 * manager, loads the level4.facil.tmx map, builds a Box2D world with downward gravity, hands this
 * screen to worldCreator and places the player. In the RUN state, each frame render calls update,
 * which reads keyboard and on-screen input, steps physics, moves the camera and checks the
 * countdown; render then draws the map, the player and the overlay stages. A contact listener
 * talks to update through flags on the player: it marks death and grounding, and it swaps to
 * level5f when the player reaches the exit.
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
import com.velvaria.entitis.playerEntitit;

public class level4f extends BaseScreen {

    /**
     * Frame mode read by render; it starts in RUN, so the first frame already updates and draws.
     */
    private STATE state=STATE.RUN;

    /**
     * Used to switch screens and to reach the shared sprite batch, the asset manager and the
     * interstitial call.
     */
    private MyGdxGame game;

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
    private hud4 hud;
    //posicion botones derecha izquierda ect
    private controls controls;
    //debugueador del box2d
    private Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    private float timer;


    /**
     * Each get on the asset manager needs the named file to be loaded already, or the call fails;
     * the map, by contrast, is loaded here straight from its file.
     */
    public level4f(final MyGdxGame game){
        super(game);
        this.game=game;

        //efectos de sonido
        sonido_salto = game.getManager().get("sonidos/salto.wav",Sound.class);

        musica=game.getManager().get("sonidos/musica cesped.mp3", Music.class);

        sonido_muerte =game.getManager().get("sonidos/Explosion10.wav",Sound.class);

        sondisparo =game.getManager().get("sonidos/disparo.wav",Sound.class);


        //sonido de click
        sonclick =game.getManager().get("sonidos/click.wav",Sound.class);

        //cargar el mapa en el generador
        mapLoader =new TmxMapLoader();
        //generar mapa con tiledmap
        map=mapLoader.load("level4.facil.tmx");

        //salida de renderer en cada layer
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);


        // The camera looks through a FitViewport 6.8 wide and 4 high, in the same units as the map
        // drawn at 1/PPM scale; the stage shares this viewport, while hud and controls get the
        // shared batch.
        orthographicCamera=new OrthographicCamera();
        //reajustar el tamaño
        viewport=new FitViewport(6.8f,4f,orthographicCamera);

        //crear objeto stage
        stage=new Stage(viewport);

        //posicion de tiempo puntaje ect
        hud=new hud4(game.batch,game);

        //pocicion de botones derecha left ect
        controls=new controls(game.batch,game);



        // Centres the camera at (3.4, 2) for now; update moves it every frame before anything is
        // drawn. Next, the world is created before worldCreator gets this screen, so both map and
        // world are set by then; the player then spawns at (0.2, 0.9).
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);


        //mundo con la gravedad para los cuerpos
        world=new World(new Vector2(0,-10),true);
        //debug de cuerpos en el mundo
        box2DDebugRenderer=new Box2DDebugRenderer();
        //crea los cuerpos del mapa
        new worldCreator(this);

        //player en el mundo
        player = new playerEntitit(this,new Vector2(0.2f,0.9f));

        //tipo de colicion
        world.setContactListener(new ContactListener() {
            // Box2D gives the two fixtures in either order, so each test checks both pairings of
            // the user-data tags. Only contact start is handled, because the other three callbacks
            // are empty, so grounding is cleared only by a jump in handleimput.
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA =contact.getFixtureA();
                Fixture fixtureB =contact.getFixtureB();

                // Touching a fixture tagged enemy sets the death flag and plays the explosion;
                // this runs inside world.step, during update.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }

                // The exit works only while the death flag is clear, so after the player has died,
                // reaching the exit no longer moves on.
                if (!player.velvaria_dead) {
                    if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")) {
                        // The next level is built and set as the screen while this world is still
                        // stepping; this screen is released later, at the end of render, once it
                        // sees it is no longer current.
                        game.setScreen(new level5f(game));
                        game.miinterfaz2.showinterstitial();
                    }
                }

                // Landing on ground arms jumping again, for both the keyboard and the on-screen
                // jump.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo") || fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")){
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

    /**
     * Per frame, input impulses come first, then one physics step, so contacts raised by that step
     * reach the player update and the camera code below.
     */
    public void update(float delta){

        handleimput();
        // Steps a fixed 1/60 s with 6 velocity and 2 position iterations whatever delta is, so
        // physics time follows the frame count.
        world.step(1/60f,6,2);

        // Horizontal follow has three bands based on the player's x, while y stays at 4/2-1 = 1.
        // With width 6.8: below 1.8 the camera sits at x 3.4-1.5 = 1.9; from 1.8 up to just under
        // 5.98 it tracks the body's x; from 5.98 on it holds at 3.4+2.7 = 6.1.
        if (player.getX()>=1.8f&&player.getX()<5.98f) {
            orthographicCamera.position.set(player.body.getPosition().x,viewport.getWorldHeight()/2-1,0);
        }else if (player.getX()>=5.98f) {
            orthographicCamera.position.set(viewport.getWorldWidth()/2+2.7f,viewport.getWorldHeight()/2-1,0);
        }else {
            orthographicCamera.position.set(viewport.getWorldWidth()/2-1.5f,viewport.getWorldHeight()/2-1,0);
        }

        // Zoom 0.55 shows 6.8*0.55 = 3.74 by 4*0.55 = 2.2 world units.
        orthographicCamera.zoom=0.55f;

        player.update(delta);

        controls.actpuntuacion(delta);

        timer-=delta;

        // Once controls.tiempo equals zero the player is flagged dead, which leads to the restart
        // in gameover.
        if (controls.tiempo == 0){
            player.setVelvariaMuerto(true);
        }


        // The camera matrices are rebuilt only after position and zoom are final, and the map
        // renderer takes that view for this frame's render.
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }


    @Override
    public void render(float delta){

        // RUN updates and draws; PAUSE only polls the pause keys; RESUME, set by resume(), goes
        // straight back to RUN with the music playing.
        switch (state){
            case RUN:
            {
                update(delta);

                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                rendered.render();

                // The player sprite uses the zoomed map camera's matrix; after that the batch is
                // switched to the hud camera before the overlay stages draw.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();

                player.draw(game.batch);

                game.batch.end();


                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();

                controls.stage.draw();
                stage.draw();

                // VOLUME_UP and P are both tested as just-pressed, so each press pauses once.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                // NUM_1 is tested as held, not just-pressed; it stops the music and then opens the
                // menu.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
            }break;

            case PAUSE:
                // The music is stopped on every paused frame; either key starts it again and
                // returns to RUN.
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
                state=STATE.RUN;
                musica.play();
                break;

        }
    }

    private enum STATE{
        RUN,PAUSE,RESUME,QUIT
    }


    @Override
    public void resize(int width, int height) {
        // Both the on-screen controls viewport and the map viewport are fitted to the new window
        // size.
        controls.viewport.update(width, height);
        viewport.update(width,height);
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
     * is MUERTO. A horizontal input adds an impulse of 0.1 only while speed that way is at most 1,
     * which caps walking speed. A jump adds 3.5 upward only while haycontacto is set and clears it
     * at once, so SPACE plus the on-screen jump in the same frame still give one jump.
     */
    public void handleimput(){
        if (player.currentState!=playerEntitit.State.MUERTO) {
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)&& player.body.getLinearVelocity().x <= 1) {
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

        if (player.currentState!=playerEntitit.State.MUERTO) {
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
     * building a new level4f and then releasing this one; render calls this only while this screen
     * is still current, so it is not released twice in one frame.
     */
    public void gameover(){
        if(player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new level4f(game));
            dispose();
        }
    }

    @Override
    public void pause() {
        // Called by libGDX when the app is paused; render then acts as paused.
        state=STATE.PAUSE;
    }

    @Override
    public void resume() {
        // RESUME makes the next render start the music and return to RUN.
        state=STATE.RESUME;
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
