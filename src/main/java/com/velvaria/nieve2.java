/*
 * Runs a second snow level the same way: it loads the map, builds the Box2D world through
 * worldCreator, and places the player and a log body that the player can stand on. Each RUN frame,
 * update handles input, steps the physics, respawns six bullets on three timers, wakes the bullets
 * that come near the player and positions the camera. render then draws the map, the sprites and
 * the HUD and control stages. A contact listener maps fixture collisions to death, standing
 * contact, pushing the log or moving on to nieve3. A state field chooses between running and
 * waiting paused, and the screen disposes itself when it is left or restarted.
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

public class nieve2 extends BaseScreen {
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
    private hud14 hud;
    private controls controls;

    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private bala bala4;
    private bala bala5;

    /**
     * Three countdowns in seconds, all starting at 0, so every bullet field is filled on the first
     * update before it is updated or drawn.
     */
    private float timer;
    private float timer2;
    private float timer3;

    private playerEntitit player;
    private tronco_nieve tronco;

    private World world;
    Box2DDebugRenderer box2DDebugRenderer;
    /**
     * Chooses the render branch; it is set by the lifecycle pause and resume methods and by the
     * VOLUME_UP and P keys.
     */
    private STATE state=STATE.RUN;
    private enum STATE{RUN,PAUSE,RESUME,QUIT};
    public nieve2(MyGdxGame game) {
        super(game);
        this.game=game;

        //carga sondidos
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);

        mapLoader = new TmxMapLoader();
        map = mapLoader.load("nieve2.tmx");
        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        // The 1/PPM scale puts map pixels into Box2D world units, so the spawn points below are
        // written as map pixels divided by PPM.
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);

        orthographicCamera = new OrthographicCamera();

        // The view is 6.8 by 4 world units; at the 0.55 zoom set in update, about 3.74 by 2.2
        // units show on screen.
        viewport = new FitViewport(6.8f, 4f, orthographicCamera);

        stage=new Stage(viewport);
        hud=new hud14(game.batch,game);
        controls=new controls(game.batch,game);

        orthographicCamera.position.set(viewport.getWorldWidth()/2f, viewport.getWorldHeight() / 2f, 0);


        // The world and map are assigned before worldCreator, the player and the log receive this
        // screen.
        world=new World(new Vector2(0,-10),true);
        box2DDebugRenderer=new Box2DDebugRenderer();
        new worldCreator(this);

        player=new playerEntitit(this,new Vector2(20/MyGdxGame.PPM,130/MyGdxGame.PPM));
        // The log body starts at map pixel (280, 37) and stays still until the contact listener
        // sets it moving.
        tronco=new tronco_nieve(this,new Vector2(280/MyGdxGame.PPM,37/MyGdxGame.PPM));

        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // Every fixture needs non-null user data here because equals is called on it
                // directly; each test accepts either fixture order.
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();



                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy")
                        || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A bullet hit also shows an interstitial, which an enemy hit does not.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala")
                        || fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")) {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
                // A death earlier in the same step stops the switch to nieve3.
                if (player.velvaria_dead!=true) {
                    if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")
                            || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")) {
                        game.setScreen(new nieve3(game));
                        game.miinterfaz2.showinterstitial();
                    }
                }
                // Landing on the log counts as ground for jumping and sets the log moving right at
                // 0.5 units per second; each new contact sets that velocity again.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco")
                        || fixtureA.getUserData().equals("tronco") && fixtureB.getUserData().equals("velvaria")) {

                    player.setHaycontacto(true);
                    tronco.body.setLinearVelocity(0.5f,0f);
                }
                // Ground contact re-arms the jump that handleimput clears.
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

    }

    @Override
    public void hide() {
        // Clears the actors from the three stages when the screen stops being current.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta) {
        handleimput(delta);
        // A fixed 1/60 s step with 6 velocity and 2 position iterations, regardless of delta; the
        // player and the log are updated after it.
        world.step(1 / 60f, 6, 2);
        player.update(delta);
        tronco.update();

        controls.actpuntuacion(delta);
        timer-=delta;
        timer2-=delta;
        timer3-=delta;
            // Every 2 seconds the low bullet is replaced at map pixel (232, 58). It is given a
            // speed of 2 units per second to the right but is created inactive.
            if(timer<0){
            if (bala != null) bala.destruir();
            bala=new bala(this,new Vector2(232/MyGdxGame.PPM,58/MyGdxGame.PPM));
            bala.bodybal.setLinearVelocity(2f,0f);
            bala.bodybal.setActive(false);
            sondisparo.play();
            timer=2;
        }
        // Every 0.7 seconds three bullets are replaced at x 713, 840 and 985 map pixels and y 150,
        // set to fall at 2 units per second; they also start inactive.
        if(timer2<0){
            if (bala1 != null) bala1.destruir();
            bala1=new bala(this,new Vector2(713/MyGdxGame.PPM,150/MyGdxGame.PPM));
            if (bala2 != null) bala2.destruir();
            bala2=new bala(this,new Vector2(840/MyGdxGame.PPM,150/MyGdxGame.PPM));
            if (bala3 != null) bala3.destruir();
            bala3=new bala(this,new Vector2(985/MyGdxGame.PPM,150/MyGdxGame.PPM));
            bala1.bodybal.setLinearVelocity(0f,-2f);
            bala2.bodybal.setLinearVelocity(0f,-2f);
            bala3.bodybal.setLinearVelocity(0f,-2f);
            bala1.bodybal.setActive(false);
            bala2.bodybal.setActive(false);
            bala3.bodybal.setActive(false);
            sondisparo.play();
            timer2=0.7f;
        }
        // Every 0.6 seconds two more falling bullets are replaced at x 778 and 920, between the
        // three above.
        if(timer3<0){
            if (bala4 != null) bala4.destruir();
            bala4=new bala(this,new Vector2(778/MyGdxGame.PPM,150/MyGdxGame.PPM));
            if (bala5 != null) bala5.destruir();
            bala5=new bala(this,new Vector2(920/MyGdxGame.PPM,150/MyGdxGame.PPM));
            bala4.bodybal.setLinearVelocity(0f,-2f);
            bala5.bodybal.setLinearVelocity(0f,-2f);
            bala4.bodybal.setActive(false);
            bala5.bodybal.setActive(false);
            sondisparo.play();
            timer3=0.6f;
        }
        // Only the latest bullet in each field is updated and drawn; older bodies are destroyed
        // when it replaces them.
        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();
        bala4.update();
        bala5.update();
        //las balas solo se activan cuando estan cerca del jugador
        if (bala.getX()<player.getX()+3){
            bala.bodybal.setActive(true);
        }
        // A bullet wakes once its x is less than 3 units ahead of the player; for example, a
        // player at 2.0 wakes bullets below 5.0. Inactive Box2D bodies neither move nor collide,
        // so a bullet waits at its spawn point until then. It stays active until an inactive one
        // replaces it. An active falling bullet lives at most 0.7 s, which is at most 1.4 units of
        // drop.
        if (bala1.getX()<player.getX()+3){
            bala1.bodybal.setActive(true);
        }
        if (bala2.getX()<player.getX()+3){
            bala2.bodybal.setActive(true);
        }
        if (bala3.getX()<player.getX()+3){
            bala3.bodybal.setActive(true);
        }
        if (bala4.getX()<player.getX()+3){
            bala4.bodybal.setActive(true);
        }
        if (bala5.getX()<player.getX()+3){
            bala5.bodybal.setActive(true);
        }

        // The camera tracks the player's x between 180 and 840 map pixels and is pinned at fixed x
        // positions outside that range; its y stays at 4/2 - 1 = 1 unit.
        if (player.getX()>=180/MyGdxGame.PPM&&player.getX()<840/MyGdxGame.PPM){
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2f -1, 0);
        }else if (player.getX()>=840/MyGdxGame.PPM){
            orthographicCamera.position.set((viewport.getWorldWidth()/2f)+510/MyGdxGame.PPM, (viewport.getWorldHeight() / 2f)-1, 0);
        }else {
            orthographicCamera.position.set((viewport.getWorldWidth()/2f)-150/MyGdxGame.PPM, (viewport.getWorldHeight() / 2f)-1, 0);
        }
        // Running out of controls.tiempo, checked for exactly 0, kills the player as a hit does.
        if (controls.tiempo==0)player.setVelvariaMuerto(true);

        // Zoom is applied before update() rebuilds the camera matrices that the map renderer then
        // takes.
        orthographicCamera.zoom = 0.55f;

        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }



    @Override
    public void render(float delta) {
        // RUN updates and draws; PAUSE idles with the music stopped until VOLUME_UP or P; RESUME
        // returns to RUN after a lifecycle resume.
        switch (state){
            case RUN:
                update(delta);
                Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                // Sprites use the game camera; the batch then switches to the HUD camera for the
                // stage draws.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                player.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                bala2.draw(game.batch,delta);
                bala3.draw(game.batch,delta);
                bala4.draw(game.batch,delta);
                bala5.draw(game.batch,delta);
                // The log is drawn last, over the bullets and the player.
                tronco.draw(game.batch,delta);
                game.batch.end();
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);

                hud.stage.draw();

                controls.stage.draw();
                stage.draw();

                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                // P, like VOLUME_UP, uses isKeyJustPressed and pauses once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                // NUM_1 uses isKeyPressed and returns to the menu after stopping the music.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu(game));
                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // The music is stopped on every paused frame; leaving the pause restarts it.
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
                // A lifecycle resume returns straight to running without waiting for a key.
                state=STATE.RUN;
                musica.play();
                break;
        }
    }
    @Override
    public void resize(int width, int height) {
        // Both the controls viewport and the game viewport follow the new window size.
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
        // A lifecycle pause holds render in PAUSE until a key press or the resume below.
        state=STATE.PAUSE;

    }

    @Override
    public void resume() {
        state=STATE.RESUME;

    }
    public void handleimput(float delta){
        //PARA REALIZAR ACCIONES DESDE EL TECLADO COMO SALTAR O MOVERSE CON LA TECLAS
        if (player.currentState != playerEntitit.State.MUERTO) {
            // Held right adds a 0.1 impulse only while x speed is at most 1, keeping walking speed
            // near 1 unit per second; left mirrors this at -1.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            // A jump needs a fresh press and haycontacto, which ground or log contact sets.
            // Clearing it at once stops the touch jump below from adding a second impulse this
            // frame.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }
      //PARA HACER ACCIONES CON LOS BOTONES DE LA PANTALLA
            if (player.currentState != playerEntitit.State.MUERTO) {
                // The on-screen buttons follow the same rules as the keys, so a key and a button
                // held together can both push in one frame while the speed stays within the limit.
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
        // as a new nieve2 and this one is released.
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new nieve2(game));
            dispose();
        }

    }

    @Override
    public void dispose() {
        // Releases the HUD, world, map, renderer and stage before the base cleanup; the bullet,
        // log and player bodies go with the world.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }
}
