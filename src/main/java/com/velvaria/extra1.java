/*
 * Runs one playable level. It loads the tiled map, a Box2D world with gravity of -10, the player,
 * two torches, a falling platform block, the HUD and the touch controls, then steps and draws them
 * each frame. A contact listener reacts to fixture pairs by their user-data strings: it kills the
 * player, marks them as grounded, drops the block or leaves for the extra menu. Every two seconds
 * a fresh volley of eight bullets is fired. render drives update in the RUN state, the player dies
 * when the countdown held in controls reaches zero, and after death the level restarts itself.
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
import com.velvaria.entitis.bala;
import com.velvaria.entitis.bloque_plataforma;
import com.velvaria.entitis.playerEntitit;

public class extra1 extends BaseScreen {
    private  antorcha antorcha;
    private Music sonido_pasos;
    /**
     * Starts at 0, so the first update fires a volley at once; that is what makes the bullet
     * fields non-null before render draws them.
     */
    private float timer;
    /**
     * Only RUN updates and draws. pause() and the P or volume-up keys move to PAUSE, and resume()
     * passes through RESUME back to RUN.
     */
    private STATE state=STATE.RUN;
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
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private bala bala4;
    private bala bala5;
    private bala bala6;
    private antorcha antorcha2;
    private antorcha antorcha1;
    private bloque_plataforma bloquep;
    private bala bala8;

    public extra1(MyGdxGame game) {
        super(game);
        this.game=game;

        sonido_salto = game.getManager().get("sonidos/salto.wav",Sound.class);
        musica = game.getManager().get("sonidos/musica castilo.mp3",Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav",Sound.class);
        sondisparo = game.getManager().get("sonidos/disparo.wav",Sound.class);

        mapLoader = new TmxMapLoader();
        map= mapLoader.load("extra1.tmx");
        // Scaling by 1/PPM turns map pixels into world units, the same units as the 6.8 by 4
        // viewport below.
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);

        orthographicCamera = new OrthographicCamera();
        viewport= new FitViewport(6.8f,4,orthographicCamera);

        stage = new Stage(viewport);
        hud = new hudextra1(game.batch,game);
        // Built after the HUD; its constructor makes the controls stage the input processor.
        controls=new controls(game.batch,game);

        // The world is 6.8 by 4, so the camera centre starts at (3.4 - 1.4, 2 - 0.8) = (2.0, 1.2).
        // Nothing in this class moves it after that.
        orthographicCamera.position.set(viewport.getWorldWidth()/2 -1.4f, viewport.getWorldHeight()/2-0.8f,0);


        world= new World(new Vector2(0,-10),true);
        // The world is created on the line above, so getWorld already returns it when this screen
        // is passed in here.
        new worldCreator(this);

        player = new playerEntitit(this,new Vector2(0.2f,2.2f));


        antorcha2= new antorcha(this,new Vector2());
        antorcha1= new antorcha(this, new Vector2());

        bloquep = new bloque_plataforma(this, new Vector2(1,1),new Vector2(0.9f,1),new Vector2(1.1f,1));

        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact c) {

                Fixture fixtureA = c.getFixtureA();
                Fixture fixtureB= c.getFixtureB();
                // Each check tests both orders because Box2D hands over the two fixtures of a
                // contact in no fixed order.
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy")
                        || fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // Reaching the exit only counts while the player is alive. The screen switch
                // happens inside world.step, so the rest of this frame still updates and draws
                // this screen before render disposes it.
                if(!player.velvaria_dead){
                    if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")
                            || fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))){
                        musica.stop();
                        game.setScreen(new menu_extra(game));
                        game.miinterfaz2.showinterstitial();
                    }
                }
                if ((fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")
                        || fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala"))) {

                    // This is checked before the death flag is set, so the interstitial shows on
                    // the first lethal bullet only; the death sound still plays on every bullet
                    // contact.
                    if (!player.isVelvaria_dead()){
                        game.miinterfaz2.showinterstitial();
                    }
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();

                }
                if((fixtureA.getUserData().equals("bloque_plataforma") && fixtureB.getUserData().equals("velvaria")) || (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bloque_plataforma"))){
                    // The block and both of its side bodies get the same downward speed, so they
                    // sink together. Landing on the block also counts as ground for jumping.
                    bloquep.body.setLinearVelocity(0,-1f);
                    bloquep.lateralbody.setLinearVelocity(0,-1f);
                    bloquep.lateralbodyd.setLinearVelocity(0,-1f);
                    player.setHaycontacto(true);
                }
                if((fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria"))|| (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo"))){
                    player.setHaycontacto(true);
                }
            }

            @Override
            public void endContact(Contact c) {

            }

            @Override
            public void preSolve(Contact c, Manifold m) {

            }

            @Override
            public void postSolve(Contact c, ContactImpulse ci) {

            }
        });

    }

    @Override
    public void show() {
        antorcha1.setPosition(0.5f,0.5f);
        musica.play();
        musica.setLooping(true);
        antorcha2.setPosition(2.5f,1.7f);
    }

    @Override
    public void hide() {
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta){
        handleimput(delta);
        // Uses a fixed 1/60 step with 6 velocity and 2 position iterations, whatever delta is.
        // beginContact runs inside this call.
        world.step(1/60f,6,2);
        player.update(delta);
        antorcha1.Update(delta);
        bloquep.update();
        antorcha2.Update(delta);
        controls.actpuntuacion(delta);
        // Example: with 2 seconds on the timer and frames of 1/60, the next volley comes after
        // about 120 frames, when the timer drops below 0.
        timer -= delta;
        if (timer < 0){
            // Each volley replaces the bullets; the previous bullets' bodies leave the world.
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(0.56f,2.3f));
            if (bala1 != null) bala1.destruir();
            bala1 = new bala(this, new Vector2(1.05f,2.3f));
            if (bala2 != null) bala2.destruir();
            bala2 = new bala(this, new Vector2(1.84f,2.3f));
            if (bala3 != null) bala3.destruir();
            bala3 = new bala(this, new Vector2(2.31f,2.3f));
            if (bala4 != null) bala4.destruir();
            bala4 = new bala(this, new Vector2(3.29f,2.3f));
            if (bala5 != null) bala5.destruir();
            bala5 = new bala(this, new Vector2(0.1f, 1.68f));
            if (bala6 != null) bala6.destruir();
            bala6 = new bala(this, new Vector2(0.1f,0.71f));
            if (bala8 != null) bala8.destruir();
            bala8 = new bala(this, new Vector2(3.9f, 1.2f));

            // The five bullets at y 2.3 fall at 3 units per second, the two at x 0.1 move right,
            // and the one at x 3.9 moves left.
            bala.bodybal.setLinearVelocity(0,-3f);
            bala1.bodybal.setLinearVelocity(0,-3f);
            bala2.bodybal.setLinearVelocity(0,-3f);
            bala3.bodybal.setLinearVelocity(0,-3f);
            bala4.bodybal.setLinearVelocity(0,-3f);
            bala5.bodybal.setLinearVelocity(3f, 0);
            bala6.bodybal.setLinearVelocity(3f, 0);
            bala8.bodybal.setLinearVelocity(-3f, 0);

            sondisparo.play();
            // Reset to 2 rather than having 2 added, so any overshoot below zero is dropped.
            timer=2;
        }

        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();
        bala4.update();
        bala5.update();
        bala6.update();
        bala8.update();

        // Set every frame. At 0.6 the camera shows 0.6 of the 6.8 by 4 world, about 4.08 by 2.4.
        orthographicCamera.zoom = 0.6f;
        // tiempo starts at 45 and loses one per second, so this fires about 45 seconds into the
        // level and keeps marking the player dead after that.
        if (controls.tiempo == 0){
            player.setVelvariaMuerto(true);
        }

        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }
    @Override
    public void render(float delta) {
        switch (state){
            case RUN:
                update(delta);

                Gdx.gl.glClearColor(0,0,0,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

                rendered.render();

                // Sprites are drawn in world units through the level camera, and after the map so
                // they appear on top of it.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                game.batch.begin();

                antorcha2.draw(game.batch);
                antorcha1.draw(game.batch);
                bala.draw(game.batch,delta);
                bala1.draw(game.batch,delta);
                bala2.draw(game.batch,delta);
                bala3.draw(game.batch,delta);
                bala4.draw(game.batch,delta);
                bala5.draw(game.batch,delta);;
                bala6.draw(game.batch,delta);
                bala8.draw(game.batch,delta);
                player.draw(game.batch);
                bloquep.draw(game.batch,delta);

                game.batch.end();

                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                // The pause check runs after drawing, so the paused frame stays on screen.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    state = STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    state = STATE.PAUSE;
                }
                // Leaves for the menu without an interstitial; the line below then disposes this
                // screen in the same frame.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu_extra(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // Paused frames skip both update and drawing, so the world, the bullet timer and
                // the countdown stand still. Stopping the music resets it, so resuming starts the
                // track from its beginning.
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    state = STATE.RUN;
                    musica.play();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    state = STATE.RUN;
                    musica.play();
                }
                break;
            case RESUME:
                // Entered from resume(); on the next frame the level runs again with the music
                // playing.
                state=STATE.RUN;
                musica.play();
                break;
            default:
                break;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Only the controls viewport and the level viewport follow the window size here.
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
        state = STATE.PAUSE;
    }

    @Override
    public void resume() {
        state = STATE.RESUME;
    }
    @Override
    public void dispose() {
        // Runs after the frame's step and drawing have finished, so nothing uses the world or the
        // map after they are freed here.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();

    }
    private enum STATE{
        RUN,
        PAUSE,
        RESUME,
        QUIT
    }

    public void handleimput(float delta){

        // Keyboard input has no speed cap and no ground check: holding SPACE adds an upward
        // impulse on every frame.
        if(player.currentState!= playerEntitit.State.MUERTO){
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)){
                player.body.applyLinearImpulse(new Vector2(0.1f,0),player.body.getWorldCenter(),true);

            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT)){
                player.body.applyLinearImpulse(new Vector2(-0.1f,0),player.body.getWorldCenter(),true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.SPACE)){
                player.body.applyLinearImpulse(new Vector2(0,3.5f),player.body.getWorldCenter(),true);
            }
        }
        if(player.currentState!= playerEntitit.State.MUERTO){
            // haycontacto is set in beginContact when the player touches suelo or the block, and
            // it is cleared here, so each landing allows one touch jump.
            if (controls.getJumppressed() && player.haycontacto){
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
            // A push only applies while horizontal speed in that direction is at most 1. Example:
            // at an x-velocity of 0.95 another push is given, at 1.05 none is, so speed stays near
            // 1 plus one push.
            if ( controls.getRightpressed()&&player.body.getLinearVelocity().x <=1){
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }

            if (controls.getLeftpressed() &&player.body.getLinearVelocity().x>=-1){
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0),player.body.getWorldCenter(), true);
            }
        }

    }
    public void gameover(){
        // Waits until the dead state timer exceeds 3. setScreen calls hide on this screen, which
        // clears its stages, and dispose then frees it.
        if (player.currentState== playerEntitit.State.MUERTO&& player.getStateTimer() > 3){
            game.setScreen(new extra1(game));
            dispose();
        }

    }

}
