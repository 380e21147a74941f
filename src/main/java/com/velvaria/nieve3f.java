/*
 * Runs one snow level: it loads nieve3.facil.tmx, builds a Box2D world through worldCreator, and
 * places a playerEntitit and one tronco_nieve in it. In the RUN state, render calls update and
 * then draws. update reads keyboard and touch input, steps the physics, respawns a bala every 2
 * seconds of dt and fixes the camera; the drawing covers the map, the sprites and the stage
 * overlays. The contact listener set in the constructor turns collisions into player death, ground
 * contact or a move to nieve4f. A small state enum lets pause and resume gate that loop, and
 * dispose releases the world, map and stages once the screen has been left or restarted.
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

public class nieve3f extends BaseScreen {



    private Music sonido_pasos;

    /**
     * RUN updates and draws; PAUSE stops the music and waits for a key; RESUME spends one frame
     * switching back to RUN and restarting music; QUIT does nothing in render.
     */
    private enum STATE {RUN, PAUSE, RESUME, QUIT }

    private STATE state = STATE.RUN;



    private MyGdxGame game;

    private Sound sonido_salto;

    private Music musica;

    private Sound sonido_muerte;

    private Sound sondisparo;

    private TmxMapLoader mapLoader;
    private TiledMap map;
    private Sound sonclick;
    private OrthogonalTiledMapRenderer rendered;


    private OrthographicCamera orthographicCamera;


    private Viewport viewport;
    private Stage stage;
    private hud15 hud;
    private controls controls;


    private World world;
    Box2DDebugRenderer box2DDebugRenderer;

    private playerEntitit player;

    private tronco_nieve tronco;


    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private bala bala4;
    private bala bala5;




    /**
     * Countdown in dt seconds; it starts at 0, so the first update with a positive dt drops it
     * below zero and spawns the first bala.
     */
    private float timer;
    private float timer2;
    private float timer3;






    public nieve3f (MyGdxGame game)
    {
        super(game);
        this.game = game;

        // These assets are fetched from the game's asset manager, so they must already be loaded
        // before this screen is built, or get fails.
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);

        musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);

        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);


        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);



        mapLoader = new TmxMapLoader();
        map = mapLoader.load("nieve3.facil.tmx");


        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);

        // Scales map pixels by 1/PPM so tiles share world units with the Box2D bodies and the 6.8
        // by 4 viewport.
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);


        orthographicCamera = new OrthographicCamera();

        viewport = new FitViewport(6.8f, 4, orthographicCamera);
        stage = new Stage(viewport);


        hud = new hud15(game.batch, game);
        controls = new controls(game.batch, game);



        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);

        // Gravity of -10 on y; the true argument lets resting bodies sleep.
        world = new World(new Vector2(0, -10),true);

        box2DDebugRenderer = new Box2DDebugRenderer();

        //creador

        new worldCreator(this);

        //pixel

        player = new playerEntitit(this, new Vector2(0.1f, 0.80f));

        tronco = new tronco_nieve(this, new Vector2(2.2f, 0.37f));









        // beginContact compares the string user data of both fixtures in both orders, so a pair
        // matches whichever fixture Box2D lists first. The tests are independent, so one contact
        // can trigger more than one of them.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {

                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();




                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") || (fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")))
                {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }

                // Touching a bala kills the player as an enemy does, and also asks
                // game.miinterfaz2 to show an interstitial.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || (fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")))
                {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();

                }






                // The velvaria_dead check keeps a dead player from advancing; a live one goes
                // straight to a new nieve4f screen.
                if (player.velvaria_dead==false && (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || (fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))))
                {
                    game.setScreen(new nieve4f(game));
                    game.miinterfaz2.showinterstitial();

                }

                // The tronco counts as ground for jumping, and on each new contact its velocity is
                // set to 0.5 upward.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco") || (fixtureA.getUserData().equals("tronco") && fixtureB.getUserData().equals("velvaria")))
                {
                    player.setHaycontacto(true);
                    tronco.body.setLinearVelocity(0f,0.5f);


                }

                // Only begin events set haycontacto; endContact is empty, so in this class only a
                // jump in handleimput clears it.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo") || (fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")))
                {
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

        // Removes the stages' actors; the objects themselves are freed later in dispose.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();

    }


    public void update(float dt)
    {

        // Input is applied before stepping, so this frame's impulses act in the same step.
        handleimput(dt);

        // A fixed 1/60 step with 6 velocity and 2 position iterations, regardless of dt; the
        // contact callbacks above run inside this call.
        world.step(1/60f,6,2);

        player.update(dt);

        tronco.update();


        controls.actpuntuacion(dt);

        timer -= dt;

        if (timer < 0)
        {

            // The old bala is destroyed before its field is overwritten, so only one exists at a
            // time. Each new one starts at (0.88, 1.52), moving down at 2, with its body inactive
            // until the check below.
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(0.88f, 1.52f));
            bala.bodybal.setLinearVelocity(0f,-2f);
            bala.bodybal.setActive(false);


            sondisparo.play();

            // A reset to 2 means that, with dt near 1/60, a new bala appears about every 120
            // frames.
            timer = 2;

        }

        // This relies on the spawn branch having run at least once, which the zero start of timer
        // gives when dt is positive.
        bala.update();

        // Enables the body when its x is below the player's x plus 3. Example: with the player at
        // its start x of 0.1 the limit is 3.1, so a bala at 0.88 is enabled on its first update.
        // Nothing here deactivates it again.
        if (bala.getX() < player.getX() + 3)
        {
            bala.bodybal.setActive(true);

        }












        // When the time kept by controls reads exactly 0, the player is marked dead, and gameover
        // later handles the restart.
        if (controls.tiempo==0)
        {

            player.setVelvariaMuerto(true);


        }


        // The camera is fixed at x = 6.8/2 - 1.8 = 1.6 and y = 4/2 - 1 = 1.0; a zoom of 0.55 shows
        // about 3.74 by 2.2 world units.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.8f, viewport.getWorldHeight() / 2 - 1f, 0);
        orthographicCamera.zoom=0.55f;
        orthographicCamera.update();
        rendered.setView(orthographicCamera);


    }


    @Override
    public void render(float dt) {

        switch(state)
        {


            case RUN:

                // update runs before clearing, so the drawing shows the positions from this step.
                update(dt);

                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                rendered.render();

                // Sprites use the game camera's matrix; the HUD and controls stages draw after the
                // batch ends.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();


                player.draw(game.batch);

                bala.draw(game.batch,dt);


                tronco.draw(game.batch,dt);



                game.batch.end();




                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);

                hud.stage.draw();

                controls.stage.draw();

                stage.draw();

                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP))
                {
                    sonclick.play();

                    state = STATE.PAUSE;

                }

                // P, like VOLUME_UP, pauses once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;

                }

                // isKeyPressed, not just-pressed, so a held 1 also works; the music stops before
                // the menu takes over.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));


                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;


            case PAUSE:

                // Music.stop runs on every paused frame and rewinds the track, so play restarts it
                // from the beginning.
                musica.stop();

                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP))
                {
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

            case RESUME:

                // RESUME comes from the resume lifecycle call; this frame only switches back and
                // skips update and drawing.
                state = STATE.RUN;
                musica.play();

                break;

            case QUIT:



                break;

        }



    }

    @Override
    public void resize(int width, int height) {

        controls.viewport.update(width, height);
        viewport.update(width, height);

    }


    public TiledMap getMap()
    {
        return  map;
    }

    public World getWorld()
    {
        return world;
    }

    @Override
    public void pause() {

        // The app's pause callback sends the screen to PAUSE, so update and drawing stop until
        // VOLUME_UP or P is pressed.
        state = STATE.PAUSE;

    }

    @Override
    public void resume() {

        state = STATE.RESUME;

    }


    /**
     * Keyboard and touch are checked separately, so both can add impulses in one frame; a player
     * in state MUERTO gets none.
     */
    public void handleimput(float dt)
    {

        //control de pc

        if (player.currentState != playerEntitit.State.MUERTO)
        {

            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
            {
                // A 0.1 impulse is added only while x speed is at most 1, so holding the key caps
                // walking speed near 1, plus at most one impulse.
                if (player.body.getLinearVelocity().x <=1)
                {

                    player.body.applyLinearImpulse(new Vector2(0.1f,0f),player.body.getWorldCenter(),true);

                }

            }

            if (Gdx.input.isKeyPressed(Input.Keys.LEFT))
            {
                if (player.body.getLinearVelocity().x >=-1)
                {

                    player.body.applyLinearImpulse(new Vector2(-0.1f,0f),player.body.getWorldCenter(),true);


                }

            }

            // A jump needs haycontacto; clearing it right away blocks another jump until a new
            // suelo or tronco contact begins.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto==true)
            {

                player.body.applyLinearImpulse(new Vector2(0f,3.5f),player.body.getWorldCenter(),true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }

        }

        //control movimiento android

        if (player.currentState != playerEntitit.State.MUERTO)
        {

            if (controls.getJumppressed()==true && player.haycontacto)
            {
                player.body.applyLinearImpulse(new Vector2(0,3.5f),player.body.getWorldCenter(),true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }

            if (controls.getRightpressed())
            {
                if (player.body.getLinearVelocity().x <=1)
                {

                    player.body.applyLinearImpulse(new Vector2(0.1f,0f),player.body.getWorldCenter(),true);

                }


            }

            if (controls.getLeftpressed())
            {
                if (player.body.getLinearVelocity().x >=-1)
                {

                    player.body.applyLinearImpulse(new Vector2(-0.1f,0f),player.body.getWorldCenter(),true);

                }

            }

        }

    }




    /**
     * Once the player has been MUERTO for a state timer above 3, a fresh nieve3f replaces this
     * screen and this one is disposed.
     */
    public void gameover()
    {

        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3)
        {
            game.setScreen(new nieve3f(game));

            dispose();

        }


    }

    @Override
    public void dispose() {

        // In this class dispose runs only after setScreen has moved away, so no later update steps
        // the freed world.
        hud.dispose();

        world.dispose();

        map.dispose();
        rendered.dispose();

        stage.dispose();
        super.dispose();


    }
}
