/*
 * Runs the last snow level: it loads the nieve7.tmx map, builds a Box2D world with gravity -10 on
 * y, has worldCreator add the map's bodies, and places the player at (0.2, 0.6). In the RUN state
 * each render frame calls update, which turns keyboard and on-screen controls into impulses, steps
 * the world, moves the camera and checks the countdown; render then draws the map, the player and
 * three stages. A contact listener keyed on fixture user-data strings kills the player, moves on
 * to the finall screen, or marks ground contact for jumping. pause, resume and the pause keys move
 * a state enum between RUN, PAUSE and RESUME.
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

public class nieve7 extends BaseScreen {//pantalla padre base
    private bala bala,bala1,bala2,bala3,bala4,bala5;
    private Music sonido_pasos;
    private float timer,timer2,timer3;
    private tronco_nieve tronco;
    private enum STATE {RUN,PAUSE,RESUME,QUIT};
    /**
     * Starts in RUN so the first frame updates and draws; render, pause and resume are the only
     * places it changes.
     */
    private STATE state=STATE.RUN;
    /**
     * Used for the shared asset manager, the sprite batch, setScreen and the interstitial
     * interface.
     */
    private MyGdxGame game;//padre de todas las pantallas y menu
    private Sound sonido_salto;
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private Sound sonclick;
    private OrthogonalTiledMapRenderer rendered;

    private OrthographicCamera orthographicCamera;//para crear nuestro brazo de 2d
    private Viewport viewport;
    private Stage stage;
    private hud19 hud;
    private controls controls;
    private World world;//es el mundo
    Box2DDebugRenderer box2DDebugRenderer;//clases para cuerpos debugueo de lineas
    private playerEntitit player;
    public nieve7(final MyGdxGame game) {
        super(game);
        this.game=game;

        // These assets must already be loaded in the game's manager; AssetManager.get throws for
        // one that is not.
        sonido_salto=game.getManager().get("sonidos/salto.wav",Sound.class);
        musica=game.getManager().get("sonidos/musica nieve.mp3",Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav",Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);

        mapLoader=new TmxMapLoader();//para cargar el mapa
        // Loaded directly rather than through the manager, so this screen owns the map and frees
        // it in dispose.
        map=mapLoader.load("nieve7.tmx");

        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        // With unit scale 1/PPM, a tile PPM pixels wide spans one world unit, matching Box2D and
        // the camera.
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);//para que todo mida 0,0.01


        orthographicCamera=new OrthographicCamera();//creado arriba
        // Shows 6.8 by 4 world units, letterboxed to that aspect ratio on any window.
        viewport=new FitViewport(6.8f,4,orthographicCamera);//tam deseado
        stage=new Stage(viewport);
        hud=new hud19(game.batch,game) ;
        controls=new controls(game.batch,game);
        // Centres at (3.4, 2), but update moves it again before the first draw.
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);//en medio de toda la camara


        world=new World(new Vector2(0,-10),true);//creo mi world vector grav true es para cuerpos y eso(puedan dormir)
        box2DDebugRenderer=new Box2DDebugRenderer();//instancio mis coli para debug
        // Given this screen once map and world exist, which getMap and getWorld return.
        new worldCreator(this);//mis cuerpos al mundo y al mapa

        player=new playerEntitit(this,new Vector2(0.2f,0.6f));

        // Only beginContact does work; in this screen haycontacto is cleared only by the jump code
        // in handleimput.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA=contact.getFixtureA();
                Fixture fixtureB=contact.getFixtureB();
                // Both fixture orders are tested because Box2D does not fix which fixture is A;
                // equals is called on each fixture's user data, so every fixture that can touch
                // another needs non-null user data.
                if ((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("enemy"))
                        ||(fixtureA.getUserData().equals("enemy")&& fixtureB.getUserData().equals("velvaria"))){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A bala hit kills the player like an enemy does, and also requests an
                // interstitial.
                if ((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bala"))
                        ||(fixtureA.getUserData().equals("bala")&& fixtureB.getUserData().equals("velvaria"))){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
                // Guarded by velvaria_dead so a dead player sliding into the trigger does not
                // finish the level; the switch happens inside world.step, so the rest of this
                // frame still runs on this screen.
                if (!player.velvaria_dead && ((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("cambio"))
                        ||(fixtureA.getUserData().equals("cambio")&& fixtureB.getUserData().equals("velvaria")))){
                    game.setScreen(new finall(game));
                    // Music is stopped here because the next screen is the finall one.
                    musica.stop();
                    game.miinterfaz2.showinterstitial();
                }
                if ((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("suelo"))
                        ||(fixtureA.getUserData().equals("suelo")&& fixtureB.getUserData().equals("velvaria"))){
                    // Marks the player grounded so the next jump input is accepted.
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
    public void show() {//al estar activa la pantalla
        // Starts the level music whenever this screen becomes current.
        musica.play();

    }

    @Override
    public void hide() {
        // Empties the three stages when another screen takes over.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }
    /**
     * Input impulses go into the world before the step, the sprite follows its body after it, and
     * the camera is placed from the new position.
     */
    public void update(float dt) {
        handleimput(dt);//presionar teclas
        // A fixed 1/60 s step with 6 velocity and 2 position iterations; dt is not used, so slow
        // frames slow the simulation.
        world.step(1/60f,6,2);//simular el step
        player.update(dt);
        // Advances the countdown that is read below as tiempo.
        controls.actpuntuacion(dt);

        // Follows the body x while the sprite x is in [1.8, 8.4); beyond that the camera is pinned
        // at 3.4 + 5.1 = 8.5, before it at 3.4 - 1.5 = 1.9, and y is always 4/2 - 1 = 1.
        if (player.getX()>=1.8f && player.getX()<8.4f){
            orthographicCamera.position.set(player.body.getPosition().x,viewport.getWorldHeight()/2-1,0);
        }else
        if (player.getX()>=8.4f){
            orthographicCamera.position.set(viewport.getWorldWidth()/2+5.1f,viewport.getWorldHeight()/2-1,0);
        }else
            orthographicCamera.position.set(viewport.getWorldWidth()/2-1.5f,viewport.getWorldHeight()/2-1,0);


        // At 0.55 zoom about 3.74 by 2.2 world units are visible.
        orthographicCamera.zoom=  0.55f;

        // A countdown that reports 0 marks the player dead.
        if (controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }
        // Updated before setView so the map is drawn with this frame's matrices.
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }
    @Override
    public void render(float delta) {
        // RUN updates and draws; PAUSE draws nothing and waits for a toggle key; RESUME returns to
        // RUN after one frame and restarts the music.
        switch (state){
            case RUN:
                update(delta);
        Gdx.gl.glClearColor(0,0,0,1);//remover drawings
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        rendered.render();
                game.batch.setProjectionMatrix(orthographicCamera.combined);//ahora si muestro player
        game.batch.begin();
        player.draw(game.batch);
        game.batch.end();


        // The HUD and controls stages use their own cameras, so they stay fixed while the level
        // camera scrolls.
        game.batch.setProjectionMatrix(hud.stage.getCamera().combined);//para uqe si coincida eso para el hud para que se mueva solo esto segun la pos
        hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                // isKeyJustPressed fires once per press, so holding VOLUME_UP or P does not toggle
                // straight back.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                // Holding key 1 stops the music and goes to the menu.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
            break;

            case PAUSE:
                // stop rewinds the track, so resuming plays it from the start.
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
                // RESUME comes from resume when the app returns to the foreground.
                state=STATE.RUN;
                musica.play();
            break;
            default:break;
        }




    }
    @Override
    public void resize(int width, int height) {//redimension si aumentas de tamaño la ventanta
        // Keeps the controls viewport and the level viewport in step with the window size.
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
        // libGDX calls this when the app loses focus or moves to the background.
        state=STATE.PAUSE;
    }

    @Override
    public void resume() {
        state=STATE.RESUME;
    }


    public void handleimput(float dt){
        // Horizontal impulses of 0.1 are applied only while speed that way is at most 1, keeping
        // walking near 1 unit per second.
        if (player.currentState!=playerEntitit.State.MUERTO) {
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f,0),player.body.getWorldCenter(),true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f,0),player.body.getWorldCenter(),true);
            }
        // Clearing haycontacto right after the jump blocks another until a new suelo contact
        // begins.
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto){
            player.body.applyLinearImpulse(new Vector2(0,3.5f),player.body.getWorldCenter(),true);
            sonido_salto.play();
            player.setHaycontacto(false);
        }
        }

            // The buttons are read apart from the keys, so pressing a key and its button together
            // doubles the impulse in that frame.
            if (player.currentState!=playerEntitit.State.MUERTO)
                if (controls.getJumppressed() && player.haycontacto ){
                    player.body.applyLinearImpulse(new Vector2(0,3.5f),player.body.getWorldCenter(),true);
                    sonido_salto.play();
                    player.setHaycontacto(false);
                }
            if (player.currentState!=playerEntitit.State.MUERTO)
                if (controls.getRightpressed() && player.body.getLinearVelocity().x <= 1) {
                    player.body.applyLinearImpulse(new Vector2(0.1f,0),player.body.getWorldCenter(),true);
            }
            if (player.currentState!=playerEntitit.State.MUERTO)
                if (controls.getLeftpressed() && player.body.getLinearVelocity().x >= -1) {
                    player.body.applyLinearImpulse(new Vector2(-0.1f,0),player.body.getWorldCenter(),true);
                }

    }

    public void gameover(){
        // After more than 3 seconds dead by the state timer, the level restarts as a fresh nieve7
        // and this screen is freed.
        if (player.currentState== playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new  nieve7(game));
            dispose();
        }
    }

    @Override
    public void dispose() {//libera los recursos de la pantalla
        // Frees the HUD, the world and its bodies, the map, the renderer and the stage;
        // manager-held sounds and music stay loaded.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();

    }
}
