/*
 * Runs one castle level. The constructor loads sounds and the tiled map, then builds the physics
 * world, the player, two torches and a moving platform. It also installs a contact listener that
 * turns collisions into death, permission to jump, a platform lift or a switch to castillo2. In
 * each running frame, render calls update, which reads input, steps the world, updates entities,
 * moves the camera and checks the timer; render then draws the map, entities and overlays. A small
 * state machine pauses and resumes play. The screen disposes itself once another screen has
 * replaced it during a running frame, or when gameover restarts the level.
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

public class castillo1 extends BaseScreen {
    private Music musica;//sonido de fondo
    private Sound sonido_salto;//sonido de salto
    private Sound sonclick;//sonido del click
    private Sound sonido_muerte;
    private OrthogonalTiledMapRenderer rendered;
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    /**
     * This field shadows the world and map fields in BaseScreen. The overridden getters return
     * these fields, so entities built with this screen use them.
     */
    private World world;
    private Music sonido_pasos;
    private Stage stage;
    private hud8 hud;
    private controls controls;
    private TmxMapLoader mapLoader;
    private MyGdxGame game;
    private playerEntitit player;
    private TiledMap map;
    /**
     * The screen starts in RUN. The platform's pause and resume move it to PAUSE and RESUME.
     */
    private  STATE state = STATE.RUN;

    //enemigo
    private antorcha antorcha2;
    private bloque_plataforma bloquep;
    private antorcha antorcha1;


    public castillo1(MyGdxGame game){
        super(game);
        this.game = game;
        //cargar sonidos y el mapa
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica castilo.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        mapLoader = new TmxMapLoader();
        map =mapLoader.load("castillo1.tmx");
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);

        //escala del mapa: divide entre PPM
        rendered = new OrthogonalTiledMapRenderer(map,1 / MyGdxGame.PPM);
        orthographicCamera = new OrthographicCamera();
        // The viewport shows 6.8 by 4 world units. With the zoom of 0.55 set in update, the
        // visible area is about 3.74 by 2.2 meters.
        viewport= new FitViewport(6.8f,4,orthographicCamera);
        stage = new Stage(viewport);
        hud = new hud8(game.batch ,game );
        controls = new controls(game.batch ,game);
      


        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);
        // Gravity is 10 units per second squared downward; true lets resting bodies sleep.
        world = new World(new Vector2(0 ,  -10), true);
        // This runs after the world and map are assigned, so getWorld and getMap already return
        // them while it builds.
        new worldCreator(this);
        //instanciar al jugador
        player = new playerEntitit(this, new Vector2( 0.4f,0.6f));
        //instancia el otro enemigo
        antorcha2= new antorcha(this,(new Vector2()));
        // Both torches are created at the origin; show moves them to their places.
        antorcha1 = new antorcha(this,(new Vector2()));
        bloquep = new bloque_plataforma(this,new Vector2( 7,1), new Vector2(6.9f,1),new Vector2( 7.1f,1));

        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                //método de detección de colisiones
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB =contact.getFixtureB();

                // Every rule tests both fixture orders, because Box2D may report either body as A.
                // Touching an enemy marks the player dead and plays the death sound.
                if(fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") ||
                        fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria") ){
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                }

                // The level exit counts only while the player is alive. Reaching it sets castillo2
                // as the screen and asks the platform for an interstitial. This screen is disposed
                // afterwards, at the end of the current render frame.
                if (!player.velvaria_dead) {
                    if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") ||
                            fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria")) {
                        game.setScreen(new castillo2(game));
                        game.miinterfaz2.showinterstitial();

                    }
                }
                if (fixtureA.getUserData().equals("bloque_plataforma") && fixtureB.getUserData().equals("velvaria") ||
                        fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bloque_plataforma") ){
                    // Touching the platform gives its three bodies the same upward speed of 1 unit
                    // per second, so they rise together, and it also grants a jump.
                    bloquep.body.setLinearVelocity(0,1);
                    bloquep.lateralbody.setLinearVelocity(0,1);
                    bloquep.lateralbodyd.setLinearVelocity(0,1);
                    player.setHaycontacto(true);

                }


                //si detecto un contacto  con ek suelo sabre que hay contcto asi puedo saltar si no haria el contacto dentro dle space
                if(fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria") ||
                        fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo") ){
                    player.setHaycontacto(true);
                }




            }
            // Leaving the ground is not handled here; within this class, only a jump clears
            // haycontacto.
            public void endContact(Contact contact){//se llama cuando termino el contacto

            }
            public void preSolve(Contact contact, Manifold oldmanifold){
            }
            public void postSolve(Contact c, ContactImpulse c1){

            }

        });



    }

    /**
     * Each time the screen becomes current, this places the torches and starts the looping level
     * music.
     */
    @Override
    public void show() {
        antorcha1.setPosition(2.5f, 1.3f);
        musica.play();
        musica.setLooping(true);
        antorcha2.setPosition(4.5f, 1.6f);
    }

    @Override
    public void hide() {

        // Clears the actors of all three stages when another screen takes over.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }

    public void update(float delta){
        handleimput(delta);
        //usar delta
        world.step(1/60f ,6 ,2);
        player.update(delta);
        //usar delta
        antorcha1.Update(delta);
        bloquep.update();
        antorcha2.Update(delta);
        controls.actpuntuacion(delta);

        // The camera follows the player for x from 1.8 up to 5.98 and is clamped outside that
        // range. At or beyond 5.98 it rests at 6.8/2+2.7 = 6.1, and below 1.8 it rests at 3.4-1.5
        // = 1.9; y stays at 4/2-1 = 1. For example, a player at x 3 puts the camera at x 3.
        if(player.getX() >= 1.8f && player.getX() < 5.98f){
            orthographicCamera.position.set(player.body.getPosition().x,viewport.getWorldHeight() / 2 -1, 0);
        }else if(player.getX()>=5.98f){
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 +2.7f,viewport.getWorldHeight()/2-1, 0);
        }else{
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 -1.5f, viewport.getWorldHeight()/2 -1, 0);
        }
        orthographicCamera.zoom = 0.55f;


        // When the countdown in controls reaches exactly zero, the player dies, and three seconds
        // later gameover restarts the level.
        if(controls.tiempo == 0){
            player.setVelvariaMuerto(true);

        }


        orthographicCamera.update();
        rendered.setView(orthographicCamera);
    }

    @Override
    public void render(float delta) {
        // Only RUN steps and draws the level. PAUSE stops the music each frame and waits for a
        // key. RESUME, set by the platform's resume, restarts the music and returns to RUN on the
        // next frame.
        switch (state){
            case RUN:
                //metodo para eventos del juego
                update(delta);
                //metodo par amandar a dibujar
                //LIMPIAR LA CAMARA
                Gdx.gl.glClearColor( 0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                // The tiled renderer draws with its own batch. This batch must take the camera
                // matrix before entities draw in world units.
                game.batch.setProjectionMatrix(orthographicCamera.combined);
                //tiene que encontrarse entre el begin y el end, para que el jugador se dibuje en el mundo
                game.batch.begin();
                antorcha2.draw(game.batch);
                antorcha1.draw(game.batch);

                player.draw(game.batch);//se crea un marco que es el ractangulo de la imagen

                bloquep.draw(game.batch,delta);


                game.batch.end();

                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();

                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // P, like VOLUME_UP, pauses once per press.
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // Pressing 1 leaves for a new menu, and the check at the end of this frame then
                // disposes this screen.
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu((game)));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // The music is stopped rather than paused, so it starts again from the beginning
                // when play resumes.
                musica.stop();

                if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)){
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();
                    state = STATE.RUN;
                    musica.play();
                }
                break;
            case RESUME:
                state = STATE.RUN;
                musica.play();
                break;
        }

    }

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
     * Releases what this class created and then the base atlases. It is called from the end of a
     * render frame or from gameover.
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

    private enum STATE{RUN ,PAUSE ,RESUME ,QUIT}

    @Override
    public void pause() {
        state = STATE.PAUSE;
    }

    @Override
    public void resume() {
        state = STATE.RESUME;

    }

    /**
     * Reads the keyboard first and then the touch buttons, applying the same rules to both so they
     * work together.
     */
    public void handleimput(float delta){
        //VELVARIA MOVIMIENTO CON EL TECLADO
        if (player.currentState != playerEntitit.State.MUERTO) {
            // A 0.1 impulse is applied only while speed in that direction is at most 1, which caps
            // running near 1 unit per second. A jump needs haycontacto and clears it, so each
            // landing gives one jump. Because the flag is cleared, the button block below cannot
            // jump again in the same frame.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
                player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {
                player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }

        }

        //CON BOTONES
        if (player.currentState != playerEntitit.State.MUERTO) {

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
    /**
     * After three seconds in the dead state, the level restarts as a fresh castillo1, and this
     * screen releases its world, map and atlases.
     */
    public void gameover(){
        //ME DICE DENTRO DE LA VARIABLE CURRENTOSTATE  QUE EL ESTADO ES EL MUERTO Y  LA VARIABLE STATETIME SOBREPASE MAS DE 3 SEGUNDOS
        if(player.currentState == playerEntitit.State.MUERTO && player.getStateTimer()>3) {
            game.setScreen(new castillo1(game));
            dispose();
        }

    }


}
