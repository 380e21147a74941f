/*
 * Runs the snow level loaded from nieve4.tmx: worldCreator builds the world, then a playerEntitit
 * and three tronco bodies (tronco_nieve, tronco_nieve2, tronco_nieve3) are placed. In the RUN
 * state, render calls update and then draws. update applies input, steps Box2D, respawns a pair of
 * bala every 2 seconds of dt and moves the camera to follow the player's height. The contact
 * listener set in the constructor decides death, ground contact, which tronco starts rising, and
 * the move to nieve5. A state enum gates the loop for pause and resume. dispose frees the world,
 * map and stages after the screen has changed or the level has restarted.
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
import com.velvaria.entitis.tronco_nieve2;
import com.velvaria.entitis.tronco_nieve3;

public class nieve4 extends BaseScreen {



    private Music sonido_pasos;

    /**
     * RUN updates and draws; PAUSE halts the music and waits for VOLUME_UP or P; RESUME spends one
     * frame returning to RUN with music; QUIT is an empty case.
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
    private hud16 hud;
    private controls controls;


    private World world;
    Box2DDebugRenderer box2DDebugRenderer;

    private playerEntitit player;

    private tronco_nieve tronco;

    private tronco_nieve2 tronco2;

    private tronco_nieve3 tronco3;



    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private bala bala4;
    private bala bala5;




    /**
     * Counts down in dt seconds from an initial 0, so the first update with a positive dt spawns
     * the first pair of bala.
     */
    private float timer;
    private float timer2;
    private float timer3;






    public nieve4 (MyGdxGame game)
    {
        super(game);
        this.game = game;

        // Fetched from the game's asset manager, so these files must already be loaded when the
        // screen is constructed.
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);

        musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);

        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);


        sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);



        mapLoader = new TmxMapLoader();
        map = mapLoader.load("nieve4.tmx");


        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);

        // Map pixels are scaled by 1/PPM to match Box2D world units and the 6.4 by 4 FitViewport.
        rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);


        orthographicCamera = new OrthographicCamera();

        viewport = new FitViewport(6.4f, 4, orthographicCamera);
        stage = new Stage(viewport);


        hud = new hud16(game.batch, game);
        controls = new controls(game.batch, game);



        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);

        // Gravity of -10 on y, with sleeping of resting bodies allowed.
        world = new World(new Vector2(0, -10),true);

        box2DDebugRenderer = new Box2DDebugRenderer();

        //creador

        new worldCreator(this);

        //pixel

        player = new playerEntitit(this, new Vector2(2.2f, 0.2f));

        // The three troncos start at different positions in world units; tronco3 begins much
        // higher, at y 4.
        tronco = new tronco_nieve(this, new Vector2(2.2f, 0.1f));

        tronco2 = new tronco_nieve2(this, new Vector2(0.6f, 0.3f));

        tronco3 = new tronco_nieve3(this, new Vector2(2.4f, 4f));











        // Each test compares the user-data strings of both fixtures in both orders, so fixture
        // order from Box2D does not matter. The checks are independent, so one contact may trigger
        // several.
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

                // A bala kills the player like an enemy and also requests an interstitial through
                // game.miinterfaz2.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") || (fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")))
                {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();

                }






                // A player flagged velvaria_dead cannot advance; otherwise the game moves directly
                // to a new nieve5 screen.
                if (player.velvaria_dead==false && (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || (fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))))
                {
                    game.setScreen(new nieve5(game));
                    game.miinterfaz2.showinterstitial();

                }

                // Each tronco has its own user-data tag, so only the one touched gets the 0.5
                // upward velocity; each also counts as ground for jumping.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco") || (fixtureA.getUserData().equals("tronco") && fixtureB.getUserData().equals("velvaria")))
                {
                    player.setHaycontacto(true);
                    tronco.body.setLinearVelocity(0f,0.5f);


                }

                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco2") || (fixtureA.getUserData().equals("tronco2") && fixtureB.getUserData().equals("velvaria")))
                {
                    player.setHaycontacto(true);
                    tronco2.body.setLinearVelocity(0f,0.5f);


                }

                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("tronco3") || (fixtureA.getUserData().equals("tronco3") && fixtureB.getUserData().equals("velvaria")))
                {
                    player.setHaycontacto(true);
                    tronco3.body.setLinearVelocity(0f,0.5f);


                }



                // haycontacto is only ever set here in begin events, and endContact is empty, so
                // in this class only a jump in handleimput clears it.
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

        // Removes actors from the three stages; the stage objects are freed later in dispose.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();

    }


    public void update(float dt)
    {

        // Input first, so impulses from this frame are integrated in the step below.
        handleimput(dt);

        // A fixed 1/60 step with 6 velocity and 2 position iterations, independent of dt; the
        // contact callbacks run inside it.
        world.step(1/60f,6,2);

        player.update(dt);

        // All three troncos are updated after the step, so they read the positions Box2D has just
        // computed.
        tronco.update();

        tronco2.update();

        tronco3.update();



        controls.actpuntuacion(dt);

        timer -= dt;

        if (timer < 0)
        {

            // The two bullets are 0.5 apart in height and move right at speed 2. Older pairs leave
            // the world when the fields are replaced.
            if (bala != null) bala.destruir();
            // Each new pair starts at x 0.68 and y 9.05 and 8.55, with inactive bodies until the
            // checks below.
            bala = new bala(this, new Vector2(0.68f, 9.05f));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this, new Vector2(0.68f, 8.55f));
            bala.bodybal.setLinearVelocity(2f,0f);
            bala1.bodybal.setLinearVelocity(2f,0f);
            bala.bodybal.setActive(false);
            bala1.bodybal.setActive(false);


            sondisparo.play();

            // Reset to 2: a pair moving at 2 covers about 4 units in x before it is replaced.
            timer = 2;

        }

        // Both fields are non-null here because the zero initial timer makes the spawn branch run
        // on the first update with a positive dt.
        bala.update();
        bala1.update();

        // Each bala is enabled once its x is below the player's x plus 3, and nothing here
        // disables it. Example: with the player at its start x of 2.2 the limit is 5.2, so a bala
        // spawned at 0.68 is enabled on its first update.
        if (bala.getX() < player.getX() + 3)
        {
            bala.bodybal.setActive(true);

        }

        if (bala1.getX() < player.getX() + 3)
        {
            bala1.bodybal.setActive(true);

        }











        // If the time tracked by controls reaches exactly 0, the player is flagged dead, and
        // gameover then restarts the level.
        if (controls.tiempo==0)
        {

            player.setVelvariaMuerto(true);


        }

        // x stays fixed at 6.4/2 - 1.7 = 1.5 while y tracks the player's body, so the view scrolls
        // vertically only; a zoom of 0.55 shows about 3.52 by 2.2 world units.
        orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.7f, player.body.getPosition().y, 0);
        orthographicCamera.zoom=0.55f;
        orthographicCamera.update();
        rendered.setView(orthographicCamera);


    }


    @Override
    public void render(float dt) {

        switch(state)
        {


            case RUN:

                // update runs before the clear, so this frame draws the positions just stepped.
                update(dt);

                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                rendered.render();

                // The game camera's matrix is used for the map-space sprites; tronco is drawn
                // last, over tronco2 and tronco3.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();


                player.draw(game.batch);

                bala.draw(game.batch,dt);

                bala1.draw(game.batch,dt);


                tronco2.draw(game.batch,dt);

                tronco3.draw(game.batch,dt);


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

                // Checks held state, not a fresh press; the music is stopped before the menu
                // replaces this screen.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));


                }

                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;


            case PAUSE:

                // Music.stop is called every paused frame and rewinds the track, so resuming plays
                // it from the start.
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

                // Set by the resume callback; the switch happens without updating or drawing this
                // frame.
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

        // The lifecycle pause moves to PAUSE, freezing physics and drawing until a resume key is
        // pressed.
        state = STATE.PAUSE;

    }

    @Override
    public void resume() {

        state = STATE.RESUME;

    }


    /**
     * Keyboard and touch are handled in separate blocks, so both can push in the same frame;
     * nothing moves a player in state MUERTO.
     */
    public void handleimput(float dt)
    {

        //control de pc

        if (player.currentState != playerEntitit.State.MUERTO)
        {

            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
            {
                // A 0.1 impulse is applied only while x speed is at most 1, which caps walking
                // speed near 1, plus one impulse.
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

            // A jump needs haycontacto and clears it, so the player cannot jump again until a new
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
     * After the player has been MUERTO with a state timer above 3, a new nieve4 replaces this
     * screen and this one is disposed.
     */
    public void gameover()
    {

        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3)
        {
            game.setScreen(new nieve4(game));

            dispose();

        }


    }

    @Override
    public void dispose() {

        // Called in this class only once setScreen has switched away, so the freed world is not
        // stepped again by this screen.
        hud.dispose();

        world.dispose();

        map.dispose();
        rendered.dispose();

        stage.dispose();
        super.dispose();


    }
}
