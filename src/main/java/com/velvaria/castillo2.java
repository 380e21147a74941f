/*
 * Runs the second castle level: it looks up sounds, loads the castillo2 map, builds a Box2D world,
 * player and two torches, and handles ground, enemy, exit and bullet contacts in a listener. It
 * adds a timed bullet: every second update fires a new one from the right side of the level and
 * keeps it inactive until the player is close enough in height, and a bullet hit kills the player.
 * Each frame render calls update, then draws the map, the sprites, the bullet and the HUD stages,
 * while a small state enum handles pausing. After three seconds dead, gameover starts a fresh
 * instance and disposes this one.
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
import com.velvaria.entitis.antorcha;
import com.velvaria.entitis.bala;
import com.velvaria.entitis.bloque_entiti;
import com.velvaria.entitis.playerEntitit;

public class castillo2 extends BaseScreen {


    /**
     * Holds the newest bullet; it is null until the first update, which fires at once because
     * timer starts at 0.
     */
    private bala bala;
    private bala bala1;
    private bloque_entiti bloque;
    /**
     * Seconds until the next bullet; it counts down by delta and is reset to 1 when a bullet
     * fires.
     */
    private float timer;
    /**
     * Starts in RUN; pause() and resume() switch it to PAUSE and RESUME.
     */
    private STATE state=STATE.RUN;

    private enum STATE{
        RUN,
        PAUSE,RESUME,QUIT

    }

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
    private hud9 hud;
    private controls controls;





    private World world;
    Box2DDebugRenderer box2DDebugRenderer;

    private playerEntitit player;
    private antorcha antorcha2;
    private antorcha antorcha1;


    public castillo2(MyGdxGame game) {
        super(game);

        this.game=game;


        sonido_salto=game.getManager().get("sonidos/salto.wav", Sound.class);
        musica=game.getManager().get("sonidos/musica castilo.mp3", Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        // Like the other sounds, the shot comes already loaded from the game's asset manager.
        sondisparo=game.getManager().get("sonidos/disparo.wav", Sound.class);


        mapLoader=new TmxMapLoader();
        map= mapLoader.load("castillo2.tmx");

        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);



        // Unit scale 1/PPM puts the map in the same world units as the bodies and the 6.8 by 4
        // FitViewport.
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);
        orthographicCamera=new OrthographicCamera();

        viewport=new FitViewport(6.8f,4f,orthographicCamera);
        stage=new Stage(viewport);
        hud= new hud9(game.batch, game);
        controls=new controls(game.batch, game);

        // The camera starts centred at (3.4, 2); update repositions it each frame.
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);



        // Gravity pulls down at 10 and resting bodies may sleep. The world is created before any
        // object receives this screen, so getWorld returns it to them.
        world =new World(new Vector2(0,-10),true);

        box2DDebugRenderer= new Box2DDebugRenderer();
        worldCreator worldCreator=new worldCreator(this);


        // The player starts at (0.4, 0.5).
        player=new playerEntitit(this,new Vector2(0.4f,0.5f));

        // antorcha2 starts at the origin and antorcha1 at (1.9, 1.6); show sets both places.
        antorcha2=new antorcha(this,new Vector2());
        antorcha1=new antorcha(this,new Vector2(1.9f,1.6f));


        // Each rule checks both fixture orders, since Box2D gives no fixed order for fixtures A
        // and B.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();


                if((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("enemy"))||fixtureA.getUserData().equals("enemy")&& fixtureB.getUserData().equals("velvaria"))
                {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();


                }
                // The exit leads to castillo3 with an interstitial, but only while velvaria_dead
                // is false.
                if(!player.velvaria_dead){
                    if((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("cambio"))||fixtureA.getUserData().equals("cambio")&& fixtureB.getUserData().equals("velvaria"))
                    {


                        game.setScreen(new castillo3(game));
                        game.miinterfaz2.showinterstitial();

                    }}
                // Ground contact allows the next jump; endContact does nothing, so only a jump
                // clears the flag.
                if((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("suelo"))||fixtureA.getUserData().equals("suelo")&& fixtureB.getUserData().equals("velvaria"))
                {
                    player.setHaycontacto(true);
                }
                // A bullet hit kills the player, plays the explosion and also shows an
                // interstitial.
                if((fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bala"))||fixtureA.getUserData().equals("bala")&& fixtureB.getUserData().equals("velvaria"))
                {
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();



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

        // Each time the screen is shown, the torches are put in place.
        antorcha1.setPosition(1.9f,1.6f);
        antorcha2.setPosition(4.4f,1.6f);
    }

    @Override
    public void hide() {



        // Clears the actors from this screen's stage and from the HUD and control stages.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();

    }

    public void update(float delta){
        // Input goes first so its impulses act in this physics step.
        handleimput(delta);


        // Fixed 1/60 second step with 6 velocity and 2 position iterations.
        world.step(1 / 60f, 6, 2);

        player.update(delta);
        antorcha1.Update(delta);
        antorcha2.Update(delta);
        controls.actpuntuacion(delta);


        // fire a new bullet once per second
        timer-=delta;
        // Each second a new bullet replaces the old one, whose body leaves the world.
        if(timer<0){
           if (bala != null) bala.destruir();
           // The bullet appears at (6.5, 0.72) moving right at 3 units per second but starts
           // inactive, so it neither moves nor collides until the height check below.
           bala=new bala(this,new Vector2(6.5f,.72f));
           bala.bodybal.setLinearVelocity(3f,0f);
            bala.bodybal.setActive(false);

           sondisparo.play();

           // Next shot in one second: at about 1/60 second per frame, the timer drops below 0
           // roughly 60 frames later.
           timer=1;
        }


        // bala is set here, because timer starts at 0 and the first update already creates a
        // bullet.
        bala.update();
        // When the controls' countdown tiempo is exactly 0, the player dies.
        if(controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }

        // The bullet turns active once its y is below the player's y plus 2; for a player at y 0.5
        // that means below 2.5, which the start height 0.72 already is.
        if(bala.getY()<player.getY()+2) {
               bala.bodybal.setActive(true);
        }



        // Camera x follows the player between 1.8 and 5.98; left of that it stays at 3.4 - 1.5 =
        // 1.9, from 5.98 on at 3.4 + 2.7 = 6.1, while y stays at 4/2 - 1 = 1.
        if(player.getX()>=1.8f && player.getX()<5.98f) {

            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1, 0);
        }




        else if(player.getX()>=5.98f){
            orthographicCamera.position.set(viewport.getWorldWidth()/2+2.7f, viewport.getWorldHeight() / 2 - 1, 0);
        }
        else {
            orthographicCamera.position.set(viewport.getWorldWidth()/2-1.5f, viewport.getWorldHeight() / 2 - 1, 0);
        }


        // Zoom 0.55 shows about 3.74 by 2.2 world units.
        orthographicCamera.zoom=.55f;




        // The camera is updated before setView so the map renderer uses the new view.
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
                // The map is drawn first, then the torches, player and bullet with the world
                // camera, then the HUD stages on top.
                rendered.render();


                game.batch.setProjectionMatrix(orthographicCamera.combined);
               game.batch.begin();






            antorcha2.draw(game.batch);
            antorcha1.draw(game.batch);


                player.draw(game.batch);

            // Only the newest bullet is drawn; older ones have left the world.
            bala.draw(game.batch,delta);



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
                // NUM_1 is checked while held; it stops the music and opens the menu.
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)){

                    musica.stop();

                    game.setScreen(new menu(game));
                }



                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;

            // While paused nothing is updated or drawn; the music is stopped each frame until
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

            // Set by resume(); restarts the music and returns to RUN.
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
     * MUERTO, so both can push in one frame.
     */
    public void handleimput(float delta){
        if(player.currentState!= playerEntitit.State.MUERTO) {

            // A 0.1 impulse is added only while speed in that direction is at most 1: at 0.95 one
            // more push is allowed, at 1.05 none.
            if ((Gdx.input.isKeyPressed(Input.Keys.RIGHT)) && player.body.getLinearVelocity().x <= 1f) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0f), player.body.getWorldCenter(), true);

            }
            if ((Gdx.input.isKeyPressed(Input.Keys.LEFT)) && player.body.getLinearVelocity().x >= -1f) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0f), player.body.getWorldCenter(), true);
            }


            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {

                // A jump needs haycontacto from ground contact; it gives an upward 3.5 impulse and
                // clears the flag so no jump is possible in the air.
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
     * Once the player has been MUERTO for more than 3 seconds by its state timer, a new castillo2
     * becomes the screen and this one is disposed.
     */
    public void gameover(){
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer()>3f){
            game.setScreen(new castillo2(game));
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
