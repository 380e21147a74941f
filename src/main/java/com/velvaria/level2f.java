/*
 * Runs one playable level built from "level2.facil.tmx". It wires the sounds, the Box2D world, the
 * player, one planta and a contact listener in the constructor, and render then drives a small
 * RUN, PAUSE or RESUME state machine. In RUN, update applies keyboard and button impulses, steps
 * the world (which triggers the listener), updates the entities and the controls countdown, moves
 * the camera by zone and fires a bala pair on a two-second timer before drawing. Touching "cambio"
 * leads to level3f, while a death held for more than three seconds makes gameover start a fresh
 * level2f.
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
import com.velvaria.entitis.bala;
import com.velvaria.entitis.planta;
import com.velvaria.entitis.playerEntitit;

public class level2f  extends BaseScreen {
    /**
     * Keeps MyGdxGame itself for its batch, asset manager, screen switching and the miinterfaz2
     * interstitial.
     */
    private MyGdxGame game;

    private Sound sonido_salto;
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private Music sonido_pasos;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private Sound sonclick;
    private Animation<TextureRegion> polvo;
    /**
     * Countdown in seconds to the next bala pair; starting at zero makes the first update fire
     * one.
     */
    private float timer;

    /**
     * Scales tiles by 1/MyGdxGame.PPM so the map is drawn in the camera's and bodies' units.
     */
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    /**
     * RUN from the start, so frames update and draw without a resume call first.
     */
    private STATE state=STATE.RUN;
    private hud2 hud;
    private controls controls;
    private Box2DDebugRenderer box2DDebugRenderer;
    private playerEntitit player;
    private planta planta;
    /**
     * Null until update first fires a pair; render calls update before drawing these.
     */
    private bala bala;
    private bala bala1;
    private planta planta1;
    private planta planta2;


    public level2f(MyGdxGame game) {
        super(game);
        this.game = game;
        sonido_salto = game.getManager().get("sonidos/salto.wav",Sound.class);
        musica= game.getManager().get("sonidos/musica cesped.mp3",Music.class);
        sonido_muerte= game.getManager().get("sonidos/Explosion10.wav",Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);
        mapLoader=new TmxMapLoader();
        // The map loaded here is what getMap returns to the world creator below.
        map=mapLoader.load("level2.facil.tmx");
        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);

        orthographicCamera=new OrthographicCamera();
        // 6.8 by 4 units before zoom; the 0.55 zoom in update leaves about 3.74 by 2.2 units
        // visible.
        viewport=new FitViewport(6.8f,4, orthographicCamera);
        stage=new Stage(viewport);
        hud=new hud2(game.batch,game);
        controls =new controls(game.batch,game);
        // The initial centre (3.4, 2) is overwritten by update on every frame.
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);
        // Downward gravity of 10; sleeping is allowed, so impulses below pass true to wake the
        // body.
        world=new World(new Vector2(0,-10),true);
        box2DDebugRenderer=new Box2DDebugRenderer();

        // Needs the world above to exist, since it is handed this screen with world already set;
        // nothing keeps the instance.
        new worldCreator(this);
        // Spawn x 0.3 is below 1.8, so the camera starts in its fixed left position.
        player = new playerEntitit(this, new Vector2(0.3f, 0.6f));
        // The planta is at (2.4, 0.9); bala pairs start just above it at y 0.93.
        planta=new planta(this,new Vector2(2.4f,0.9f));

        // These callbacks fire during world.step in update, so their flag and screen changes apply
        // within the same frame.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA= contact.getFixtureA();
                Fixture fixtureB=contact.getFixtureB();
                // Both fixture orders are tested because Box2D assigns A and B in no fixed order.
                if( (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy")) ||
                        (fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria"))
                ){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A player already marked dead cannot advance through the exit; the switch happens
                // mid-step, and render disposes this screen once another one is current.
                if( !player.velvaria_dead &&
                        ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")) ||
                        (fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")))
                ){
                    game.setScreen(new level3f(game));
                    game.miinterfaz2.showinterstitial();
                }
                // Touching a bala kills the player and also shows an interstitial, unlike the
                // enemy case.
                if( (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala")) ||
                        (fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria"))
                ){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }

                if( ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo")) ||
                        (fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria")))){
                    // The ground flag allows one jump; handleimput clears it, and endContact does
                    // not change it.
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
    public void resize(int width, int height) {
        // The controls and level viewports both track the window so buttons and the scene match
        // the screen size.
        controls.viewport.update(width, height);
        viewport.update(width, height);
    }

    @Override
    public void pause() {
        // Platform pause; render then stops the music and skips updates.
        state=STATE.PAUSE;
    }

    @Override
    public void resume() {
        // A one-frame state that render turns back into RUN, restarting the music.
        state=STATE.RESUME;
    }

    @Override
    public void hide() {
        // Clears actors only; disposal happens in dispose.
        hud.stage.clear();
        stage.clear();
        controls.stage.clear();
    }
    @Override
    public TiledMap getMap() {
        return map;
    }

    public void handleimput(){
        if( player.currentState !=playerEntitit.State.MUERTO){
            // Horizontal impulses of 0.1 are added only while speed in that direction is at most
            // 1, which caps acceleration just past 1.
            if(Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1){
                player.body.applyLinearImpulse(new Vector2(0.1f,0),player.body.getWorldCenter(),true);
            }
            if(Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f,0),player.body.getWorldCenter(),true);
            }


            // Needs a new press plus ground contact; the flag is cleared at once so the next jump
            // waits for another ground touch.
            if(Gdx.input.isKeyJustPressed(Input.Keys.SPACE)&&player.haycontacto){
                player.body.applyLinearImpulse(new Vector2(0,3.5f),player.body.getWorldCenter(),true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }


        // The button block repeats the keyboard rules, so key and button together can add two
        // impulses in one frame; a keyboard jump clears haycontacto first, so the button cannot
        // add another.
        if(player.currentState !=playerEntitit.State.MUERTO) {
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
        // Once the MUERTO state has lasted more than 3 by getStateTimer, a new level2f replaces
        // this screen, rebuilding everything, and this one is disposed.
        if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
            game.setScreen(new level2f(game));
            dispose();
        }
    }

    @Override
    public void dispose() {
        // Frees the objects this screen built; sounds and music belong to the game's asset manager
        // and stay loaded.
        hud.dispose();
        stage.dispose();
        map.dispose();
        rendered.dispose();
        box2DDebugRenderer.dispose();
        world.dispose();
        super.dispose();
    }
    /**
     * Impulses come before the step, entity updates after it, and the camera is placed before
     * setView so the map uses the current position.
     */
    public void update(float delta){
        handleimput();
        world.step(1 / 60f, 6, 2);
        player.update(delta);  //update del personaje
        planta.Update(delta); //update del enemigo

        controls.actpuntuacion(delta); // actualizacion en puntuacion del temporizador

        //movimiento de camara por el replico de nivel

        if (player.getX()>=1.8f && player.getX()<5.98f) {
            orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 -1, 0);
        }else if(player.getX()>=5.98f){
            orthographicCamera.position.set(viewport.getWorldWidth()/2+2.7f,viewport.getWorldHeight()/2-1,0);
        }else {
            orthographicCamera.position.set(viewport.getWorldWidth()/2-1.5f,viewport.getWorldHeight()/2-1,0);
        }
        // Applied every frame with the same 0.55 value.
        orthographicCamera.zoom=0.55f;
        //actualizacion de la bala planta
        timer -= delta;

        // Past zero, the previous pair is destroyed and a new one is launched 0.01 apart with
        // velocities (-2, 2) and (2, 2). The reset to 2 gives about 120 frames between pairs at 60
        // fps.
        if (timer < 0f) {
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(2.4f, 0.93f));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this, new Vector2(2.41f, 0.93f));
            bala.bodybal.setLinearVelocity(-2f, 2);
            bala1.bodybal.setLinearVelocity(+2f, 2);
            sondisparo.play();
            timer = 2f;
        }
        bala.update();
        bala1.update();
        // The countdown must hit exactly 0 to kill the player; the call repeats each frame until
        // gameover acts.
        if(controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }

    @Override
    public void render(float delta) {
        switch (state){
            case RUN:
                // Updating first guarantees the balas exist and any listener screen change is done
                // before the final check.
                update(delta);
                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();

                // The level camera projects the player, planta and balas in world units over the
                // map.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();
                player.draw(game.batch);
                planta.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                game.batch.end();


                //hud dibujo
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                // The stages draw with their own cameras; controls and this stage layer over the
                // hud.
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
                // Held, not pressed once; music stops before the menu screen is set.
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)){

                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // Music is stopped each paused frame, and the scene is neither updated nor drawn.
                musica.stop();

                // Either VOLUME_UP or P resumes, restarting the music and returning to RUN.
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
            // Only resume() leads here; the music that PAUSE stopped starts again.
            case RESUME:
                state=STATE.RUN;
                musica.play();
                break;

        }

    }
    @Override
    public void show() {

    }
    /**
     * render switches on RUN, PAUSE and RESUME; the lifecycle methods set PAUSE and RESUME.
     */
    private enum STATE{
        RUN,
        PAUSE,
        RESUME,
        QUIT
    }
}
