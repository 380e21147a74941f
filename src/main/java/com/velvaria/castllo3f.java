/*
 * Runs one castle level as a screen. A Box2D world built from a tiled map holds the player,
 * platforms that drop when stepped on, three torches and two bullets fired downward every three
 * seconds. Each frame, render calls update for input, the physics step, entity updates, the bullet
 * volley and the camera follow, then draws the map, the sprites and the HUD and control overlays.
 * A contact listener set in the constructor turns collisions into player death, grounding, falling
 * platforms or a switch to castillo4f. The level restarts itself once the player has been dead for
 * more than three seconds, and it disposes itself after the game has moved to another screen.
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
import com.velvaria.entitis.bloque_p2;
import com.velvaria.entitis.bloque_p3;
import com.velvaria.entitis.bloque_p4;
import com.velvaria.entitis.bloque_plataforma;
import com.velvaria.entitis.playerEntitit;

public class castllo3f extends BaseScreen {
    /**
     * bala and bala1 are the two bullets of the latest volley; they stay null until update fires
     * the first one.
     */
    private  bala bala1;
    private  bala bala;
    /**
     * Seconds left until the next volley. It starts at 0, so the first update with a positive
     * delta fires at once, and each volley resets it to 3.
     */
    private float timer;

    /**
     * RUN updates and draws. PAUSE only waits for the unpause key. RESUME is set by resume() and
     * turns back into RUN with the music on the next frame.
     */
    private enum STATE { RUN, PAUSE,RESUME,QUIT};
    private STATE state=STATE.RUN;
    private MyGdxGame game;
    private Sound sonido_salto ;
    private Music musica;
    private  Sound sonido_muerte;
    private Sound sondisparo;
    private TmxMapLoader mapLoader ;
    private TiledMap map ;
    private Sound sonclick;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud10 hud;
    private controls controls;
    private World world;
    private playerEntitit player;
    private bloque_plataforma bloquep;
    private bloque_p2 bloque_p2;
    private bloque_plataforma bloquep2;
    private bloque_plataforma bloquep3;
    private bloque_p3 bloque_p3;
    private bloque_plataforma bloquep4;
    private bloque_plataforma bloquep5;
    private bloque_plataforma bloquep6;
    private bloque_plataforma bloquep7;
    private bloque_plataforma bloquep8;
    private bloque_p4 bloque_p4;
    private bloque_plataforma bloquep9;
    private bloque_plataforma bloquep10;
    private antorcha antorcha;
    private antorcha antorcha2;
    private antorcha antorcha1;

    /**
     * The sounds and the music come from the game's asset manager, so they must already be loaded
     * there before this screen is built.
     */
    public castllo3f(MyGdxGame game){
        super(game);
        this.game=game;
        this.sonido_salto=game.getManager().get("sonidos/salto.wav",Sound.class);
        this.musica =game.getManager().get("sonidos/musica castilo.mp3",Music.class);
        this.sonido_muerte=game.getManager().get("sonidos/Explosion10.wav",Sound.class);
        this.sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);
        mapLoader = new TmxMapLoader();
        map = mapLoader.load("castillo3.facil.tmx");
        this.sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        // 1/PPM scales map pixels into the world units used by Box2D and the camera.
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);
        orthographicCamera=new OrthographicCamera();
        // The view is 6.8 by 4.0 world units; with the zoom of 0.5 set in update, the camera shows
        // 3.4 by 2.0 of them.
        viewport=new FitViewport(6.8f,4.0f,orthographicCamera);//este viewport hace que se cree todo a una escala de pixeles
        stage =new Stage(viewport);//dentro de este no se puede escribir porque el hud es el que lo hara
        hud =new hud10(game.batch,game);//aqui va inicializado porque el hud tambien tiene que ver el escenario
        controls=new controls(game.batch,game);
        // Gravity pulls 10 units per second squared downward, and true lets resting bodies sleep.
        world = new World(new Vector2(0,-10),true);// aqui se crean los objetos box2D
        // worldCreator gets this screen, whose getMap and getWorld return the map and world
        // assigned above, so this line has to stay after them.
        new worldCreator(this);
        player=new playerEntitit(this,new Vector2(0.4f,0.6f));
        //llamada de los objetos
        bloquep=new bloque_plataforma(this,new Vector2(1.1f,1.0f),new Vector2(1.0f,1.0f),new Vector2(1.2f,1.0f));
        // Each block takes a centre point and two side points 0.1 to its left and right at the
        // same height, e.g. 1.6 with 1.5 and 1.7 at y 1.2.
        bloque_p2= new bloque_p2(this,new Vector2(1.6f,1.2f),new Vector2(1.5f,1.2f),new Vector2(1.7f,1.2f));
        bloquep3= new bloque_plataforma(this,new Vector2(2.1f,1.3f),new Vector2(2.0f,1.3f),new Vector2(2.2f,1.3f));
        bloque_p3=new bloque_p3(this,new Vector2(2.45f,2.3f),new Vector2(2.35f,2.3f),new Vector2(2.55f,2.3f));
        bloquep5=new bloque_plataforma(this, new Vector2(1.65f,2.1f), new Vector2(1.55f,2.1f), new Vector2(1.75f,2.1f));
        bloquep6=new bloque_plataforma(this,new Vector2(1.1f,2.4f),new Vector2(1.0f,2.4f),new Vector2(1.2f,2.4f));
        bloquep7=new bloque_plataforma(this,new Vector2(0.9f,2.9f),new Vector2(0.8f,2.9f),new Vector2(1.0f,2.9f));
        bloque_p4=new bloque_p4(this,new Vector2(1.5f,3.2f),new Vector2(1.4f,3.2f),new Vector2(1.6f,3.2f));
        bloquep8=new bloque_plataforma(this,new Vector2(2.0f,3.3f),new Vector2(1.9f,3.3f),new Vector2(2.1f,3.3f));
        // The torches start at the origin; show() moves them to their places each time the screen
        // is shown.
        antorcha=new antorcha(this, new Vector2());
        antorcha2=new antorcha(this, new Vector2());
        antorcha1=new antorcha(this, new Vector2());
        // Only beginContact acts. Each test below matches the pair of fixture tags in either
        // order, because Box2D does not fix which fixture is A.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {//empezar contacto
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                // Touching an enemy kills the player and plays the explosion sound.
                if(fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("enemy") || fixtureA.getUserData().equals("enemy")&& fixtureB.getUserData().equals("velvaria")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }
                // A player killed by an earlier contact can no longer reach the level exit, so the
                // restart in gameover stays the only way out.
                if(!player.velvaria_dead){//si velvaria esta muerto no entra ahcer nada
                    if(fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("cambio") || fixtureA.getUserData().equals("cambio")&&fixtureB.getUserData().equals("velvaria")){
                        // The cambio tag moves the game to castillo4f and calls showinterstitial;
                        // render then sees that the screen has changed and disposes this one.
                        game.setScreen(new castillo4f(game));
                        game.miinterfaz2.showinterstitial();
                    }
                }
                // Every platform shares the "bloque_plataforma" tag; the one touched is found
                // through its body.
                if(fixtureA.getUserData().equals("bloque_plataforma")&& fixtureB.getUserData().equals("velvaria")|| fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bloque_plataforma")){
                    bloque_plataforma pisado = (bloque_plataforma) (fixtureA.getUserData().equals("bloque_plataforma") ? fixtureA : fixtureB).getBody().getUserData();
                    // All three bodies of the platform get the same downward speed of 1, so the
                    // centre and side pieces fall together; setHaycontacto(true) lets the player
                    // jump off it.
                    pisado.body.setLinearVelocity(0,-1);//esto hace que el bloque por donde cae velvaria comience a caer
                    pisado.lateralbody.setLinearVelocity(0,-1);
                    pisado.lateralbodyd.setLinearVelocity(0,-1);
                    player.setHaycontacto(true);
                }
                // The tags bloque_plataforma2 and bloque_plataforma3 only ground the player; those
                // blocks are not set falling.
                if(fixtureA.getUserData().equals("bloque_plataforma2")&& fixtureB.getUserData().equals("velvaria")|| fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bloque_plataforma2")){
                    player.setHaycontacto(true);
                }
                if(fixtureA.getUserData().equals("bloque_plataforma3")&& fixtureB.getUserData().equals("velvaria")|| fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bloque_plataforma3")){
                    player.setHaycontacto(true);
                }
                // bloque_plataforma4 falls like the shared tag, but the block moved is the
                // bloque_p4 field itself, not one looked up from the body.
                if(fixtureA.getUserData().equals("bloque_plataforma4")&& fixtureB.getUserData().equals("velvaria")|| fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bloque_plataforma4")){
                    bloque_p4.body.setLinearVelocity(0,-1);//esto hace que el bloque por donde cae velvaria comience a caer
                    bloque_p4.lateralbody.setLinearVelocity(0,-1);
                    bloque_p4.lateralbodyd.setLinearVelocity(0,-1);
                    player.setHaycontacto(true);
                }
                // Ground contact re-arms the jump. endContact is empty, so haycontacto only turns
                // false when a jump is made.
                if(fixtureA.getUserData().equals("suelo")&& fixtureB.getUserData().equals("velvaria")|| fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("suelo")) {
                    player.setHaycontacto(true);
                }
                // A bullet hit kills the player, plays the explosion sound and calls
                // showinterstitial.
                if(fixtureA.getUserData().equals("bala")&& fixtureB.getUserData().equals("velvaria")|| fixtureA.getUserData().equals("velvaria")&& fixtureB.getUserData().equals("bala")){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
            }
            @Override
            public void endContact(Contact contact) { //fin de contacto

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {//configurar contacto antes qde apgar el motor, como preparando la mesa para pegar

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {//afinar despues de la colision

            }
        });

    }
    /**
     * Puts the three torches at fixed points each time the screen is shown.
     */
    @Override
    public void show() {
        antorcha.setPosition(1.0f,1.5f);
        antorcha1.setPosition(1.3f,2.4f);
        antorcha2.setPosition(1.5f,3.3f);
    }

    /**
     * Removes all actors from this screen's stage and from the HUD and controls stages when the
     * screen is hidden.
     */
    @Override
    public void hide() {
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }
    /**
     * Input is read before the step so the impulses it applies take effect in this step. The step
     * is always a fixed 1/60 s with 6 velocity and 2 position iterations, whatever delta is.
     */
    public void update(float delta){
        handleimput();
        world.step(1/60f,6,2);
        controls.actpuntuacion(delta);
        player.update(delta);
        bloquep.update();
        bloquep3.update();
        bloque_p3.update();
        bloquep5.update();
        bloque_p2.update();
        bloquep6.update();
        bloquep7.update();
        bloque_p4.update();
        bloquep8.update();
        antorcha.Update(delta);
        antorcha1.Update(delta);
        antorcha2.Update(delta);
        // Example: with the timer at 0.01 and a delta of 0.016, it drops to -0.006. Two new
        // bullets then spawn at x 1.05 and 2.15, y 5.0, moving down at 3 units per second, and the
        // timer goes back to 3.
        timer -= delta;
        if(timer < 0) {
            // Each volley makes new bullet bodies; the earlier ones are destroyed here.
            if (bala != null) bala.destruir();
            bala = new bala(this, new Vector2(1.05f, 5.0f));
            if (bala1 != null) bala1.destruir();
            bala1=new bala(this,new Vector2(2.15f,5.0f));
            bala.bodybal.setLinearVelocity(0, -3);
            bala1.bodybal.setLinearVelocity(0, -3);
            sondisparo.play();
            timer = 3.0f;
        }
        // These calls, and the bullet draws in render, rely on the first volley having been fired
        // above.
        bala.update();
        bala1.update();
        // The player dies when the controls' tiempo reaches exactly 0.
        if(controls.tiempo==0){
            player.setVelvariaMuerto(true);
        }
        // x is fixed at half the world width minus 1.9, so 6.8/2 - 1.9 = 1.5, and the camera only
        // scrolls up and down with the player.
        orthographicCamera.position.set(viewport.getWorldWidth()/2f-1.9f,player.body.getPosition().y,0f);//seguir a velvaria con la camara
        orthographicCamera.zoom=0.5f;
        orthographicCamera.update();//este método ajusta y actualiza los valores de las variables relacionadas


        // The map renderer takes this camera's view so render draws the tiles inside its window.
        rendered.setView(orthographicCamera);
    }

    @Override
    public void render(float delta) {
        switch (state) {
            case RUN:
                update(delta);
                // In RUN the world is updated first, then the screen is cleared to black and drawn
                // back to front: tiles, then sprites with the player last, then the overlays.
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                game.batch.setProjectionMatrix(orthographicCamera.combined);//para que no se salga de la pantalla
                game.batch.begin();
                bloquep.draw(game.batch, delta);
                bloquep5.draw(game.batch, delta);
                bloque_p3.draw(game.batch, delta);
                bloquep3.draw(game.batch, delta);
                bloque_p2.draw(game.batch, delta);
                bloquep6.draw(game.batch, delta);
                bloquep7.draw(game.batch, delta);
                bloque_p4.draw(game.batch, delta);
                bloquep8.draw(game.batch, delta);
                antorcha.draw(game.batch);
                antorcha2.draw(game.batch);
                antorcha1.draw(game.batch);
                bala.draw(game.batch, delta);
                bala1.draw(game.batch, delta);
                player.draw(game.batch);
                game.batch.end();
                // The overlays are drawn with the HUD stage's camera, so they keep their place on
                // screen while the level camera scrolls.
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);//para que el hud siga a la camara
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                // VOLUME_UP and P both toggle pause once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // NUM_1 uses isKeyPressed, stops the music and opens the menu; the check below
                // then disposes this screen.
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            // While paused nothing is updated or drawn. The music is stopped every frame, and
            // VOLUME_UP or P restarts it and returns to RUN.
            case PAUSE:
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    musica.play();
                    state = STATE.RUN;
                }
                break;
            // Reached from resume(): the music restarts and the next frame runs normally.
            case RESUME:
                state = STATE.RUN;
                musica.play();
                break;
            default:
        }
    }

    /**
     * Keeps the level viewport and the controls viewport fitted to the new window size.
     */
    @Override
    public void resize(int width, int height) {
        controls.viewport.update(width, height);
        viewport.update(width, height);
    }

    @Override
    public TiledMap getMap() {
        return map;
    }

    @Override
    public World getWorld() {
        return world;
    }

    /**
     * libGDX calls this when the app loses focus; the level then waits in PAUSE for the unpause
     * key.
     */
    @Override
    public void pause() {
        state=STATE.PAUSE;
    }

    /**
     * resume goes through RESUME so the music restarts on the next render.
     */
    @Override
    public void resume() {
        state=STATE.RESUME;
    }

    /**
     * The keyboard and the on-screen buttons both move the player while alive. A sideways impulse
     * of 0.1 is only added while speed in that direction is at most 1, so speed tops out a little
     * above 1. A jump needs haycontacto and clears it, so only one jump fires per landing, even
     * when a key and a button are pressed in the same frame.
     */
    public void handleimput(){
        if(player.currentState != playerEntitit.State.MUERTO) {//aqui evitaremos que velvaria se mueva cuando muera
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
                //este codigo de arriba aplica la fuerza en el centro de la caja correspondiente
                //para avanzar hacia la derecha su velocidad tiene que ser positiva
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto){///este es justjusja pressed porque solo brincamos una vez
                // An upward impulse of 3.5 is applied at the body's centre.
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }
        if(player.currentState != playerEntitit.State.MUERTO) {//aqui evitaremos que velvaria se mueva cuando muera
            if (controls.getJumppressed() && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                player.setHaycontacto(false);
                sonido_salto.play();
            }
            if (controls.getRightpressed() && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (controls.getLeftpressed() && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
        }
    }

    /**
     * Once the player has been MUERTO for more than 3 seconds by getStateTimer, a fresh castllo3f
     * replaces this screen and this one is disposed.
     */
    public void gameover(){
        if(player.currentState== playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new castllo3f(game));
            dispose();
        }
    }

    /**
     * Releases the hud, world, map, renderer and stage before the base screen's own dispose.
     */
    @Override
    public void dispose() {
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }
}
