/*
 * Runs one playable snow level: it loads the nieve6.facil.tmx map, builds a Box2D world with
 * gravity -10 on y, has worldCreator add the map's bodies, and places the player at (0.2, 0.6). In
 * the RUN state each render frame calls update, which turns keyboard and on-screen controls into
 * impulses, steps the world, moves the camera and checks the countdown; render then draws the map,
 * the player and three stages. A contact listener keyed on fixture user-data strings kills the
 * player, moves on to the next level screen, or marks ground contact for jumping. pause, resume
 * and the pause keys move a small state enum between RUN, PAUSE and RESUME.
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

public class nieve6f extends BaseScreen {//pantalla padre base
    private bala bala,bala1,bala2,bala3,bala4,bala5;
    private Music sonido_pasos;
    private float timer,timer2,timer3;
    private tronco_nieve tronco;
    private enum STATE {RUN,PAUSE,RESUME,QUIT};
    /**
     * Starts in RUN so the first frame updates and draws; only render, pause and resume change it.
     */
    private STATE state=STATE.RUN;
    /**
     * Kept alongside the base class copy and used for the asset manager, the sprite batch,
     * setScreen and the interstitial interface.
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
    private hud18 hud;
    private controls controls;
    private World world;//es el mundo
    Box2DDebugRenderer box2DDebugRenderer;//clases para cuerpos debugueo de lineas
    private playerEntitit player;
    public nieve6f(final MyGdxGame game) {
        super(game);
        this.game=game;

        // Sounds and music come from the game's asset manager, so they must already be loaded
        // there before this screen is built; AssetManager.get throws for an asset that is not
        // loaded.
        sonido_salto=game.getManager().get("sonidos/salto.wav",Sound.class);
        musica=game.getManager().get("sonidos/musica nieve.mp3",Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav",Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);

        mapLoader=new TmxMapLoader();//para cargar el mapa
        // The map is loaded directly rather than through the manager, so this screen owns it and
        // frees it in dispose.
        map=mapLoader.load("nieve6.facil.tmx");

        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        // The unit scale 1/PPM makes a tile PPM pixels wide span one world unit, matching the
        // Box2D bodies and the camera.
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);//para que todo mida 0,0.01


        orthographicCamera=new OrthographicCamera();//creado arriba
        // The visible area is 6.8 by 4 world units, letterboxed to keep that aspect ratio at any
        // window size.
        viewport=new FitViewport(6.8f,4,orthographicCamera);//tam deseado
        stage=new Stage(viewport);
        hud=new hud18(game.batch,game) ;
        controls=new controls(game.batch,game);
        // Centres at (3.4, 2), but update sets the position again before anything is drawn.
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);//en medio de toda la camara


        world=new World(new Vector2(0,-10),true);//creo mi world vector grav true es para cuerpos y eso(puedan dormir)
        box2DDebugRenderer=new Box2DDebugRenderer();//instancio mis coli para debug
        // Given this screen once map and world are both assigned, which getMap and getWorld
        // return.
        new worldCreator(this);//mis cuerpos al mundo y al mapa

        player=new playerEntitit(this,new Vector2(0.2f,0.6f));

        // Only beginContact acts; the other callbacks are empty, so in this screen haycontacto is
        // cleared only by the jump code in handleimput.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA=contact.getFixtureA();
                Fixture fixtureB=contact.getFixtureB();
                // Each test checks both fixture orders because Box2D does not fix which fixture is
                // A; equals is called on each fixture's user data, so every fixture that can touch
                // another needs non-null user data.
                if ((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("enemy"))
                        ||(fixtureA.getUserData().equals("enemy")&& fixtureB.getUserData().equals("velvaria"))){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A hit by a bala fixture kills the player like an enemy does, and also asks the
                // platform interface for an interstitial.
                if ((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bala"))
                        ||(fixtureA.getUserData().equals("bala")&& fixtureB.getUserData().equals("velvaria"))){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
                // The level change is guarded by velvaria_dead, so a player who dies and then slides
                // into the trigger does not advance.
                if (!player.velvaria_dead && ((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("cambio"))
                        ||(fixtureA.getUserData().equals("cambio")&& fixtureB.getUserData().equals("velvaria")))){
                    // beginContact runs inside world.step in update, so the rest of this frame's
                    // update and drawing still run on this screen after the switch.
                    game.setScreen(new nieve7f(game));
                    game.miinterfaz2.showinterstitial();
                }
                if ((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("suelo"))
                        ||(fixtureA.getUserData().equals("suelo")&& fixtureB.getUserData().equals("velvaria"))){
                    // Marks the player as grounded so the next jump input is accepted.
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
        // Starts the level music each time this screen becomes current.
        musica.play();

    }

    @Override
    public void hide() {
        // Empties the three stages when another screen replaces this one.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }
    /**
     * Order matters: input impulses enter the world before the step, the player sprite follows its
     * body after it, and the camera is placed from the new position.
     */
    public void update(float dt) {
        handleimput(dt);//presionar teclas
        // A fixed 1/60 s step with 6 velocity and 2 position iterations, whatever dt is, so on a
        // slower device the simulation runs slower than real time.
        world.step(1/60f,6,2);//simular el step
        player.update(dt);
        // Advances the controls countdown that is read below as tiempo.
        controls.actpuntuacion(dt);

        // The range test uses the sprite x while the camera follows the body x; camera y is always
        // 4/2 - 1 = 1.
        if (player.getX()>=1.8f && player.getX()<8.4f){
            orthographicCamera.position.set(player.body.getPosition().x,viewport.getWorldHeight()/2-1,0);
        }else
        if (player.getX()>=8.4f){
            // Pinned at 3.4 + 5.1 = 8.5 once the player reaches x = 8.4; below 1.8 the else branch
            // holds it at 3.4 - 1.5 = 1.9.
            orthographicCamera.position.set(viewport.getWorldWidth()/2+5.1f,viewport.getWorldHeight()/2-1,0);
        }else
            orthographicCamera.position.set(viewport.getWorldWidth()/2-1.5f,viewport.getWorldHeight()/2-1,0);


        // Zoom 0.55 shows about 3.74 by 2.2 units of the 6.8 by 4 area.
        orthographicCamera.zoom=  0.55f;

        // When controls reports tiempo equal to 0, the player is marked dead.
        if (controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }
        // The camera is updated before setView so the map renderer uses this frame's matrices.
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }
    @Override
    public void render(float delta) {
        // RUN updates and draws; PAUSE draws nothing and only waits for the toggle keys; RESUME
        // lasts one frame, going back to RUN and restarting music.
        switch (state){
            case RUN:
                update(delta);
        Gdx.gl.glClearColor(0,0,0,1);//remover drawings
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        rendered.render();
                // The world-space camera is used for the player sprite only.
                game.batch.setProjectionMatrix(orthographicCamera.combined);//ahora si muestro player
        game.batch.begin();
        player.draw(game.batch);
        game.batch.end();


        // The HUD and controls stages draw with their own cameras, so they stay fixed on screen
        // while the level camera moves.
        game.batch.setProjectionMatrix(hud.stage.getCamera().combined);//para uqe si coincida eso para el hud para que se mueva solo esto segun la pos
        hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                // VOLUME_UP and P both enter pause; isKeyJustPressed fires once per press, so a
                // held key does not flip the state back on the next frame.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                // Key 1 stops the music and returns to the menu screen.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
            break;

            case PAUSE:
                // Music.stop also rewinds, so after a pause the track restarts from its beginning.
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
                // Set by resume when the app returns to the foreground.
                state=STATE.RUN;
                musica.play();
            break;
            default:break;
        }




    }
    @Override
    public void resize(int width, int height) {//redimension si aumentas de tamaño la ventanta
        // Both the controls viewport and the level viewport follow the new window size.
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
        // libGDX calls this when the app loses focus or goes to the background.
        state=STATE.PAUSE;
    }

    @Override
    public void resume() {
        state=STATE.RESUME;
    }


    public void handleimput(float dt){
        // Walking adds 0.1 impulse only while speed in that direction is at most 1, which keeps
        // walking speed near 1 unit per second.
        if (player.currentState!=playerEntitit.State.MUERTO) {
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f,0),player.body.getWorldCenter(),true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f,0),player.body.getWorldCenter(),true);
            }
        // A jump needs haycontacto, and clearing it right away blocks a second jump until a new
        // suelo contact begins.
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto){
            player.body.applyLinearImpulse(new Vector2(0,3.5f),player.body.getWorldCenter(),true);
            sonido_salto.play();
            player.setHaycontacto(false);
        }
        }

            // The on-screen buttons are checked separately from the keys, so a key and its button
            // held together add two impulses in one frame.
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
        // Once the player has been dead for more than 3 seconds of its state timer, a fresh
        // nieve6f replaces this screen, which is then freed.
        if (player.currentState== playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new  nieve6f(game));
            dispose();
        }
    }

    @Override
    public void dispose() {//libera los recursos de la pantalla
        // Frees what this screen created: HUD, world with its bodies, map, renderer and stage;
        // sounds and music from the manager stay with the manager.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();

    }
}
