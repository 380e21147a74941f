/*
 * Runs the first castle level as a libGDX screen: the constructor looks up sounds, loads the tiled
 * map, builds a Box2D world, player, two torches and a rising platform, and installs a contact
 * listener that handles death, ground contact and the move to the next level. Each frame, render
 * calls update, which reads input, steps physics, advances the entities and countdown and places
 * the camera; render then draws the map, the sprites and the HUD stages. A small state enum
 * switches between running, paused and resuming. Once the player has been dead for more than three
 * seconds, gameover puts a fresh instance on screen and disposes this one.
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
import com.velvaria.entitis.bloque_plataforma;
import com.velvaria.entitis.playerEntitit;

public class castillo1f extends BaseScreen {


    private antorcha bloque;
    /**
     * Starts in RUN, so the first render already updates and draws; pause() and resume() move it
     * to PAUSE and RESUME.
     */
    private STATE state=STATE.RUN;
    private MyGdxGame game;
    private Sound sonido_salto;
    private Music musica;
    private Sound sonido_muerte;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private Sound sonclick;


    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud8 hud;
    private controls controls;



    private World world;


    private playerEntitit player;

    private antorcha antorcha2;

    private antorcha antorcha1;


    private bloque_plataforma bloquep;

    /**
     * RUN updates and draws, PAUSE stops the music and waits for VOLUME_UP or P, and RESUME
     * restarts the music and returns to RUN for the next frame.
     */
    private enum STATE{
        RUN,
        PAUSE,RESUME,QUIT

    }



    public castillo1f(MyGdxGame game) {
        super(game);

        this.game=game;


        // Sounds and music come already loaded from the game's asset manager and are only looked
        // up; the map, by contrast, is loaded here and disposed by this screen.
        sonido_salto=game.getManager().get("sonidos/salto.wav", Sound.class);
        musica=game.getManager().get("sonidos/musica castilo.mp3", Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav", Sound.class);


        mapLoader=new TmxMapLoader();
        map= mapLoader.load("castillo1.facil.tmx");

        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);




        // Unit scale 1/PPM draws the map in the same world units as the Box2D bodies and the 6.8
        // by 4 viewport.
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);



        orthographicCamera=new OrthographicCamera();

        // FitViewport keeps the 6.8 by 4 aspect ratio at any window size, adding bars where the
        // window shape differs; resize keeps it in step.
        viewport=new FitViewport(6.8f,4f,orthographicCamera);
        stage=new Stage(viewport);
        hud= new hud8(game.batch, game);
        controls=new controls(game.batch, game);

        // Starts the camera at the viewport centre, (3.4, 2); update repositions it every frame.
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);



        // Gravity pulls down at 10 units per second squared and resting bodies may sleep. The
        // world exists before any object below is handed this screen, so getWorld already returns
        // it to them.
        world =new World(new Vector2(0,-10),true);

        worldCreator worldCreator =new worldCreator(this);


        // The player starts at (0.4, 0.6) in world units.
        player=new playerEntitit(this,new Vector2(0.4f,0.6f));


        // Both torches start at the origin; show moves them to their places.
        antorcha2=new antorcha(this,new Vector2());
        antorcha1=new antorcha(this,new Vector2());





        // The platform block sits at (7, 1) with two side bodies 0.1 to its left and right at the
        // same height.
        bloquep=new bloque_plataforma(this,new Vector2(7,1), new Vector2(6.9f,1),new Vector2(7.1f,1));



        // Each rule compares the user-data strings in both orders, since Box2D gives no fixed
        // order for fixtures A and B.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                // Touching an enemy marks the player dead and plays the explosion once per contact
                // start.
                if((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("enemy"))||fixtureA.getUserData().equals("enemy")&& fixtureB.getUserData().equals("velvaria"))
                {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();


                }
                // The exit fixture moves to castillo2f and shows an interstitial, but only while
                // velvaria_dead is false.
                if(!player.velvaria_dead){
                if((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("cambio"))||fixtureA.getUserData().equals("cambio")&& fixtureB.getUserData().equals("velvaria"))
                {


                    game.setScreen(new castillo2f(game));
                    game.miinterfaz2.showinterstitial();

                }}
                if((fixtureA.getUserData().equals("bloque_plataforma")&& fixtureB.getUserData().equals("velvaria"))||fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bloque_plataforma"))
                {



                    // Touching the platform sets the block and both side bodies rising at 1 unit
                    // per second together, so they move as one piece; the contact also allows a
                    // jump.
                    bloquep.body.setLinearVelocity(0f,1f);
                    bloquep.lateralbody.setLinearVelocity(0f,1f);
                    bloquep.lateralbodyd.setLinearVelocity(0f,1f);
                    player.setHaycontacto(true);




                }
                // Ground contact re-enables jumping; endContact does nothing, so the flag is
                // cleared only by a jump.
                if((fixtureA.getUserData().equals("suelo")&& fixtureB.getUserData().equals("velvaria"))||fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("suelo"))
                {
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

    @Override
    public void show() {

        // Each time the screen is shown the torches are placed and the music starts looping.
        antorcha1.setPosition(2.5f,1.3f);

        musica.play();
        musica.setLooping(true);
        antorcha2.setPosition(4.5f,1.6f);
    }

    @Override
    public void hide() {

        // Removes all actors from this screen's stage and from the HUD and control stages.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();



    }

    /**
     * Input comes first so its impulses take effect in this physics step; the entities then read
     * the new body positions.
     */
    public void update(float delta){
        handleimput(delta);


        // Fixed step of 1/60 second with 6 velocity and 2 position iterations, whatever the real
        // frame time.
        world.step(1 / 60f, 6, 2);



        player.update(delta);
        antorcha1.Update(delta);
        bloquep.update();
        antorcha2.Update(delta);
        // Advances the controls' countdown; when its tiempo is exactly 0, the player is killed
        // below.
        controls.actpuntuacion(delta);


        // Camera x follows the player between 1.8 and 5.98; left of that it stays at 3.4 - 1.5 =
        // 1.9, from 5.98 on at 3.4 + 2.7 = 6.1. Camera y is always 4/2 - 1 = 1.
        if(player.getX()>=1.8f && player.getX()<5.98f) {

            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1, 0);
        }




        else if(player.getX()>=5.98f){
            orthographicCamera.position.set(viewport.getWorldWidth()/2+2.7f, viewport.getWorldHeight() / 2 - 1, 0);
        }
        else {
            orthographicCamera.position.set(viewport.getWorldWidth()/2-1.5f, viewport.getWorldHeight() / 2 - 1, 0);
        }


        // At zoom 0.55 the camera shows about 3.74 by 2.2 world units.
        orthographicCamera.zoom=.55f;

        if(controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }


        // The camera must be updated before setView so the map renderer uses the new view.
        orthographicCamera.update();
        rendered.setView(orthographicCamera);






    }

    @Override
    public void render(float delta) {

        switch (state){
            case RUN:
                update(delta);
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                // The map is drawn first, then the sprites with the world camera, then the HUD
                // stages on top.
                rendered.render();


                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();

              antorcha2.draw(game.batch);
              antorcha1.draw(game.batch);


                player.draw(game.batch);
                bloquep.draw(game.batch,delta);



                game.batch.end();




                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
              hud.stage.draw();
              controls.stage.draw();

                stage.draw();


                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                state=STATE.PAUSE;
            }
            // P, like VOLUME_UP, pauses once per press.
            if(Gdx.input.isKeyJustPressed(Input.Keys.P)){
                sonclick.play();
                state=STATE.PAUSE;
            }
            // NUM_1 is checked while held, not once per press; it stops the music and opens the
            // menu.
            if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)){

                musica.stop();

                game.setScreen(new menu(game));
            }




                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;

            // Nothing is updated or drawn while paused; the music is stopped each frame until
            // VOLUME_UP or P returns to RUN.
            case PAUSE:
                musica.stop();
            if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                sonclick.play();
                state=STATE.RUN;
                musica.play();
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.P)){
                sonclick.play();
                state=STATE.RUN;
                musica.play();
            }


                break;
            // Set by resume(); restarts the music and goes back to RUN.
            case RESUME:
                state=STATE.RUN;
                musica.play();
                break;


        }











    }

    @Override
    public void resize(int width, int height) {
        // Both the controls' viewport and the world viewport follow the new window size.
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
        state=STATE.PAUSE;

    }

    @Override
    public void resume() {
      state=STATE.RESUME;
    }

    /**
     * Keyboard and on-screen controls are read in two passes, both skipped once the player is
     * MUERTO, so both can add impulses in the same frame.
     */
    public void handleimput(float delta){
        if(player.currentState!= playerEntitit.State.MUERTO) {

            // A 0.1 impulse is added only while speed in that direction is at most 1, so speed
            // stops growing just above 1: at 0.95 one more push is allowed, at 1.05 none.
            if ((Gdx.input.isKeyPressed(Input.Keys.RIGHT)) && player.body.getLinearVelocity().x <= 1f) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0f), player.body.getWorldCenter(), true);

            }
            if ((Gdx.input.isKeyPressed(Input.Keys.LEFT)) && player.body.getLinearVelocity().x >= -1f) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0f), player.body.getWorldCenter(), true);
            }


            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {

                // A jump needs haycontacto, set by ground or platform contact; it gives an upward
                // 3.5 impulse and clears the flag so no second jump is possible in the air.
                if(player.haycontacto){


                    player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                    sonido_salto.play();
                    player.setHaycontacto(false);
                }

            }


        }

        if(player.currentState!= playerEntitit.State.MUERTO) {

            // The on-screen jump follows the same haycontacto rule as SPACE.
            if (controls.getJumppressed()) {

                if(player.haycontacto){
                    player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                    sonido_salto.play();
                    player.setHaycontacto(false);
                }

            }


            if(( controls.getRightpressed()) && player.body.getLinearVelocity().x <= 1f){


                player.body.applyLinearImpulse(new Vector2(0.1f,0f),player.body.getWorldCenter(),true);
            }



            if(( controls.getLeftpressed()) && player.body.getLinearVelocity().x >= -1f){


                player.body.applyLinearImpulse(new Vector2(-0.1f,0f),player.body.getWorldCenter(),true);
            }

        }


    }

    /**
     * Once the player has been MUERTO for more than 3 seconds by its state timer, a new castillo1f
     * becomes the screen and this one is disposed.
     */
    public void gameover(){
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer()>3f){
            game.setScreen(new castillo1f(game));
            dispose();
        }
    }

    @Override
    public void dispose() {
        // Frees the HUD, physics world, map, map renderer and stage, then lets BaseScreen release
        // its own resources.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();

    }
}
