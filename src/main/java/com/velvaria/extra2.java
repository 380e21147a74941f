/*
 * Runs one side-scrolling level on a tiled map with Box2D physics. The constructor loads sounds
 * and the map, builds the world from the map, places the player and a sinking platform block, and
 * wires a contact listener that turns pairs of fixture tags into death, level exit or ground
 * contact. Each RUN frame of render calls update, which reads keyboard and on-screen controls,
 * steps the world, fires a bullet pair each time a timer runs out and updates the camera; render
 * then draws the map, sprites and overlay stages. The state field switches this loop between
 * running and paused. The screen disposes itself when it is replaced or when the level restarts
 * after a death.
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
import com.velvaria.entitis.bala;
import com.velvaria.entitis.bloque_plataforma;
import com.velvaria.entitis.playerEntitit;

public class extra2 extends BaseScreen {
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private bala bala4;
    private bala bala5;
    private bala bala6;
    private bala bala8;
    private Music sonido_pasos;
    /**
     * Seconds until the next bullet volley. It starts at 0, so the first update with a positive
     * delta already fires one, and each volley resets it to 2.
     */
    private float timer;
    private MyGdxGame game;
    private Sound sonido_salto;
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private TmxMapLoader mapLoader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hudextra1 hud;
    private controls controls;
    private World world;
    private playerEntitit player;
    private bloque_plataforma bloquep;

    public extra2(MyGdxGame game){
        super(game);
        this.game=game;
        sonido_salto= game.getManager().get("sonidos/salto.wav", Sound.class);
        musica= game.getManager().get("sonidos/musica castilo.mp3", Music.class);
        sonido_muerte= game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo= game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader=new TmxMapLoader();
        map=mapLoader.load("extra2.tmx");
        // Scales tile pixels by 1/PPM so the map is drawn in world units rather than pixels.
        rendered=new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);

        orthographicCamera=new OrthographicCamera();
        // The view is 6.8 by 4 world units, and FitViewport keeps that aspect ratio when the
        // window is resized.
        viewport=new FitViewport(6.8f,4f,orthographicCamera);
        stage = new Stage(viewport);
        hud=new hudextra1(game.batch,game);
        controls=new controls(game.batch,game);
        // With the 6.8 by 4 view this centres the camera at x = 3.4 - 1.4 = 2.0, y = 2 - 0.8 =
        // 1.2. update never moves it, so the view stays on that spot.
        orthographicCamera.position.set(viewport.getWorldWidth()/2-1.4f,viewport.getWorldHeight()/2-0.8f, 0);

        // Gravity pulls down at 10 units per second squared, and the true flag lets resting bodies
        // sleep.
        world= new World(new Vector2(0,-10), true);
        // Comes after the World is created because the creator receives this screen, and getWorld
        // would still return null before this point.
        new worldCreator(this);
        player=new playerEntitit(this,new Vector2(2f,2.2f));
        // The block is placed at (1,1), with two more points 0.1 units to either side, at x 0.9
        // and 1.1.
        bloquep= new bloque_plataforma(this,new Vector2(1f,1f),new Vector2(0.9f,1f),new Vector2(1.1f,1f));
        // Box2D may report either fixture of a pair as A, so every test below checks both orders
        // of the two tags. equals is called on the user data of both fixtures, so each fixture in
        // the world needs non-null user data.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA= contact.getFixtureA();
                Fixture fixtureB=contact.getFixtureB();
                /**
                 * colision con los enemigos
                 */
                if(fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("enemy")||fixtureA.getUserData().equals("enemy")&&fixtureB.getUserData().equals("velvaria")){

                    // Enemy contact marks the player dead and plays the explosion on every such
                    // contact, even when the player is already dead.
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();

                }

                // The exit tag is ignored once the player is dead, so touching it after dying does
                // not leave the level.
                if(!player.velvaria_dead) {

                    if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")) {
                        // Music is stopped before the switch, and showinterstitial runs after
                        // setScreen. Because this runs inside world.step, render later sees the
                        // changed screen and disposes this one at the end of the frame.
                        musica.stop();
                        game.setScreen(new menu_extra(game));
                        game.miinterfaz2.showinterstitial();

                    }
                }
                if(fixtureA.getUserData().equals("bala")&&fixtureB.getUserData().equals("velvaria")||fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("bala")){
                    // Tested before setVelvariaMuerto below, so whether showinterstitial runs
                    // depends on the state the player had before this hit.
                    if(!player.isVelvaria_dead()){
                        game.miinterfaz2.showinterstitial();

                    }
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                if(fixtureA.getUserData().equals("bloque_plataforma")&&fixtureB.getUserData().equals("velvaria")||fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("bloque_plataforma")){
                    // Standing on the block starts all three of its bodies sinking together at 1
                    // unit per second, which keeps them aligned. It also counts as ground, so a
                    // jump is allowed again.
                    bloquep.body.setLinearVelocity(0,-1);
                    bloquep.lateralbody.setLinearVelocity(0,-1);
                    bloquep.lateralbodyd.setLinearVelocity(0,-1);
                    player.setHaycontacto(true);
                }

                if(fixtureA.getUserData().equals("suelo")&&fixtureB.getUserData().equals("velvaria")||fixtureA.getUserData().equals("velvaria")&&fixtureB.getUserData().equals("suelo")){
                    // Ground contact re-arms the on-screen jump, which handleimput clears after
                    // each jump.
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
        // Starts looping music each time the screen is shown; render stops and restarts it around
        // pauses.
        musica.play();
        musica.setLooping(true);

    }

    @Override
    public void hide() {
        // Clears the actors of all three stages when another screen takes over. Resources are
        // freed only by dispose.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta){
        handleimput(delta);
        // Steps physics by a fixed 1/60 s with 6 velocity and 2 position iterations, whatever
        // delta is. When rendering lags, the game slows down instead of skipping ahead.
        world.step(1/60f,6,2);
        player.update(delta);
        bloquep.update();
        controls.actpuntuacion(delta);
        // Example: at 60 frames a second delta is about 0.0167, so the timer reset to 2 drops
        // below 0 after roughly 120 frames and a new volley fires.
        timer -= delta;
        if(timer<0) {
            // Each volley creates new bullets and destroys the earlier ones.
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(1.1f, 2));
            if (bala1 != null) bala1.destruir();
            bala1= new bala(this, new Vector2(0.6f, 1.35f));
            // Both bullets travel right at 3 units per second from different heights, y 2 and y
            // 1.35.
            bala.bodybal.setLinearVelocity(3, 0);
            bala1.bodybal.setLinearVelocity(3, 0);
            sondisparo.play();
            timer = 2;
        }
        // These calls rely on a volley having fired already, in this call or an earlier one; until
        // then bala and bala1 hold no bullets.
        bala.update();
        bala1.update();
        // Zoom 0.6 shrinks the visible area to 0.6 of the 6.8 by 4 view, about 4.08 by 2.4 units,
        // around the fixed centre.
        orthographicCamera.zoom=0.6f;

        // A time value of exactly 0 in controls kills the player, who then goes through the same
        // restart in gameover.
        if(controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }
        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }

    @Override
    public void render(float delta) {
        // Only RUN updates and draws. PAUSE draws nothing and only watches for the resume keys,
        // and RESUME turns back to RUN without updating that frame.
        switch (state){
            case RUN:
                update(delta);
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                // Sprites are drawn with the game camera's combined matrix, so their positions are
                // in world units.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();

                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                player.draw(game.batch);
                bloquep.draw(game.batch,delta);
                game.batch.end();

                // The shared batch is switched to the HUD stage camera before the overlay stages
                // draw.
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                // Volume up acts as a second pause key alongside P.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    state = STATE.PAUSE;
                }
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    state = STATE.PAUSE;
                }
                // Holding key 1 leaves for the extra menu. isKeyPressed is true on every held
                // frame, but the screen check below disposes this one on the first of them.
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu_extra(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // stop is called on every paused frame. After a stop, play starts the track from
                // the beginning, so resuming restarts the music.
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    state = STATE.RUN;
                    musica.play();
                }
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    state = STATE.RUN;
                    musica.play();
                }
                break;
            case RESUME:
                // RESUME is set by the lifecycle resume. It only restarts the music and returns to
                // RUN, with no update or draw this frame.
                state = STATE.RUN;
                musica.play();
                break;
        }
    }

    @Override
    public void resize(int width, int height) {
        controls.viewport.update(width, height);
        viewport.update(width,height);

    }

    public TiledMap getMap() {
        return map;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public void pause() {
        // Lifecycle pause enters PAUSE, so render stops the music and physics until P or volume up
        // is pressed, or until resume sets RESUME.
        state=STATE.PAUSE;
    }

    @Override
    public void resume() {
        state=STATE.RESUME;
    }
    private enum STATE{RUN, PAUSE, RESUME, QUIT}
    /**
     * Starts in RUN, so the level plays from the first render after show.
     */
    private STATE state=STATE.RUN;
    public void handleimput(float delta){
        // Keyboard input has no speed cap. SPACE adds the jump impulse on every frame it is held,
        // without checking ground contact; the on-screen controls below cap speed and need
        // contact.
        if (player.currentState!= playerEntitit.State.MUERTO){
            if(Gdx.input.isKeyPressed(Input.Keys.RIGHT)){
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {

                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            if(Gdx.input.isKeyPressed(Input.Keys.SPACE)){
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
            }
        }
        if (player.currentState!= playerEntitit.State.MUERTO){
            // Jumping clears haycontacto, and only a new contact with suelo or the platform block
            // sets it again, which blocks a second jump in mid-air.
            if(controls.getJumppressed()&&player.haycontacto){
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();

                player.setHaycontacto(false);
            }
            // Impulses stop once horizontal speed passes 1 unit per second in the pressed
            // direction. At vx 1.05 the right button adds nothing; at vx 0.9 it adds an impulse of
            // 0.1.
            if(controls.getRightpressed()&&player.body.getLinearVelocity().x<=1){
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }


            if(controls.getLeftpressed()&&player.body.getLinearVelocity().x>=-1){
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
        }
    }

    /**
     * reinicia el nivel cuando el jugador lleva mas de 3 segundos muerto
     */
    public void gameover(){
        // A new extra2 reloads the map and builds a fresh world, so the restart also resets the
        // bullets, the timer and the block.
        if (player.currentState== playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new extra2(game));
            dispose();
        }
    }

    @Override
    public void dispose() {
        // Frees the hud, physics world, map, renderer and stage before the base class. None of
        // them may be used afterwards, which is why render breaks right after calling dispose.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }
}
