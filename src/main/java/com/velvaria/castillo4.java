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
import com.velvaria.entitis.bloque_plataforma;
import com.velvaria.entitis.playerEntitit;

/**
 * Level screen: builds the tiled map and Box2D world, runs a fixed-step update, fires a bullet
 * every 2 seconds and rebuilds itself 3 seconds after the player dies.
 */
public class castillo4 extends BaseScreen {


    private bala bala1;
    private antorcha antorcha1;
    private bala bala;
    Box2DDebugRenderer box2DDebugRenderer;
    private float timer;
    private bloque_plataforma bloquep;
    private bloque_entiti bloque;
    private Music sonido_pasos;
    private antorcha antorcha2;
    private antorcha antorcha;
    private MyGdxGame game;
    private Sound sonido_salto;
    private Music musica;
    private Sound sonido_muerte;
    private Sound sondisparo;
    private TmxMapLoader mapLoader;//para cargar el mapa
    private TiledMap map;//el mapa en si que hemos cargado con TmxMapLoader leyendo el .tmx
    private Sound sonclick;
    private OrthogonalTiledMapRenderer rendered;//renderizador del mapa
    private OrthographicCamera orthographicCamera;
    private Viewport viewport;
    private Stage stage;
    private hud11 hud;//hud
    private controls controls;
    private   World world; //mundo de box2D
    private playerEntitit player;//nuestro jugador


    /**
     * All sounds come from the game's asset manager, so they must already be loaded there before
     * this screen is built; the map is loaded here and released in dispose.
     */
    public castillo4(MyGdxGame game) {
        super(game);
        this.game=game;
        sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
        musica = game.getManager().get("sonidos/musica castilo.mp3", Music.class);
        sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
        sondisparo= game.getManager().get("sonidos/disparo.wav", Sound.class);
        mapLoader= new TmxMapLoader(); //instanciamos nuestro cargador de mapas
        map = mapLoader.load("castillo4.tmx");//cargamos nuestro mapa
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        // A unit scale of 0.01 means 100 map pixels make one world unit, so the 6.4 by 4 viewport
        // covers 640 by 400 map pixels.
        rendered = new OrthogonalTiledMapRenderer(map, 1/MyGdxGame.PPM);
        orthographicCamera=new OrthographicCamera();//con esto representa lo qu vemos del mapa . ancho y altura
        viewport = new FitViewport(6.4f,4f,orthographicCamera);//ajustamos el mundo del tmx a la pantalla conservando la proporcion
        stage = new Stage(viewport);
        hud = new hud11(game.batch,game);//para separar hud en otro stage
        controls = new controls(game.batch,game);
        // The world must exist before worldCreator and the entities run, because they get it back
        // through getWorld().
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight() /2, 0);
        world = new World(new Vector2(0, -10f), true);//gravedad:vector2(x,y), true deja dormir a los cuerpos en reposo
        new worldCreator(this);
        player = new playerEntitit(this, new Vector2(0.25f,4.20f));
        antorcha1 = new antorcha(this,new Vector2());
        bloquep = new bloque_plataforma(this,new Vector2(2.1f,1.7f),new Vector2(2.0f,1.7f),new Vector2(2.2f,1.7f));


        // Every fixture in this world needs String user data, because each check calls equals on
        // getUserData() for both fixtures.
        world.setContactListener(new ContactListener() {//para indicarle al mundo q detecte los contactos
            @Override//esto se ejecuta cuando 2 fixtures se tocan
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();//siempre es sus trata de colisiones aparecen los fixturas
                Fixture fixtureB = contact.getFixtureB();

                //averiguar si nuestro velvaria ha chocado con el enemigo
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy") ||//mira,si A=pxin y B=enemy
                        fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria")) {//vale para toda posibilidad
                    // Enemy contact marks the player dead; the restart itself happens later, in
                    // gameover.
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();

                }
                if (fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala") ||//mira,si A=pxin y B=bala
                        fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria")) {//vale para toda posibilidad
                    player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                    // A bullet hit also shows an interstitial, which enemy contact does not.
                    game.miinterfaz2.showinterstitial();

                }
                // The exit counts only while the player is alive, so a dying player sliding into
                // it does not finish the level.
                if(!player.velvaria_dead&&(fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio") ||
                        fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))  ){

                    game.setScreen(new castillo5(game));
                    game.miinterfaz2.showinterstitial();
                    //nivel superado
                }
                //averiguar si el velvaria lo ha tocado la plaforma
                if(fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria") ||
                        fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo") ){
                    // Touching the ground re-arms the jump; handleimput clears it again after each
                    // jump.
                    player.setHaycontacto(true);
                }
                if(fixtureA.getUserData().equals("bloque_plataforma") && fixtureB.getUserData().equals("velvaria") ||
                        fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bloque_plataforma") ){
                    // The platform and both side bodies get the same downward speed, so they fall
                    // together at 1 unit per second.
                    bloquep.body.setLinearVelocity(0f,-1f);//este cuerpo caerá cada que player colisione con el a -1
                    bloquep.lateralbody.setLinearVelocity(0f,-1f);
                    bloquep.lateralbodyd.setLinearVelocity(0f,-1f);
                    player.setHaycontacto(true);//se limpia para atender con salto al pxin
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
        antorcha1.setPosition(2.2f,0.90f);


    }

    @Override
    public void hide() {
        // Clearing all three stages on hide drops their actors, so show would have to rebuild them
        // to come back to this screen.
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();

    }

    /**
     * Input is applied before the physics step so impulses take effect in the same frame.
     */
    public void update(float delta){//primero atendemos la entrada con handleimput


        handleimput(delta);
        // The world always steps 1/60 s whatever delta is, so slow frames make the game run slower
        // instead of taking bigger steps.
        world.step(1/60f, 6,2); //avanza el mundo de box2D: paso de tiempo, iteraciones de velocidad y de posicion
        player.update(delta);
        bloquep.update();
        antorcha1.Update(delta);
        controls.actpuntuacion(delta);
        //cada 2 segundos se dispara una bala nueva
        timer -= delta;
        if (timer<0){
            if (bala != null) bala.destruir();
            bala= new bala(this, new Vector2(0.1f,0.7f));
            bala.bodybal.setLinearVelocity(2f, 0f);
            // The bullet is created inactive and only joins the simulation once it is less than 2
            // units above the player.
            bala.bodybal.setActive(false);
            sondisparo.play();
            timer=2f;


        }
        bala.update();
        if (bala.getY()<player.getY()+2.0f){
            bala.bodybal.setActive(true);

        }

        //seguir al velvaria con la camara en vertical
        orthographicCamera.position.set(viewport.getWorldWidth() /2-1.7f ,player.body.getPosition().y-0.5f , 0);//x fija, y sigue al cuerpo del velvaria
        // Zoom 0.5 halves the visible area to 3.2 by 2 world units; x stays at 3.2 - 1.7 = 1.5.
        orthographicCamera.zoom =0.5f;

        // Only an exact 0 counts, so the time-out death depends on controls stopping the counter
        // at zero.
        if (controls.tiempo == 0) {
            player.setVelvariaMuerto(true);
        }
        //update para cmara
        orthographicCamera.update();
        rendered.setView(orthographicCamera);

    }
    /**
     * QUIT is never set here and falls into the default case, which does nothing.
     */
    private enum STATE{
        RUN,
        PAUSE,
        RESUME,
        QUIT
    }
    private STATE state = STATE.RUN;

    @Override
    public void render(float delta) {
        // Only RUN updates and draws, so while paused the screen is neither stepped nor redrawn.
        switch (state) {
            case RUN:
                update(delta);

                //limpiar pantalla
                Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);//limpiameelarea de mapa q estemos mostrando cada rato (ACTUALIZAR FRAME)

                //render mapa
                rendered.render();//esto q renderizamos se vera segun lo de la camara

                //renderizar elementos del juego
                game.batch.setProjectionMatrix(orthographicCamera.combined);//le digo qu eel batch (donde dibujo tendra una proyeection matrix) y se combina con el ortographic camera
                game.batch.begin();
                antorcha1.draw(game.batch);
                bloquep.draw(game.batch,delta);
                player.draw(game.batch);//le pasamos nuestro player.para que lo dibuje
                bala.draw(game.batch,delta);//con el delta muestre los framesdel spritesheet de una.
                game.batch.end();
                //no le ponemos un spritebach a hud(pero si a nuestr player)
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);//el hud usa la camara de su propio stage
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {//siempre esta pendiente
                    sonclick.play();
                    state = STATE.PAUSE;
                }
                // P, like VOLUME_UP, pauses once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
                    sonclick.play();

                    state = STATE.PAUSE;
                }
                if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu(game));

                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // Music is stopped on every paused frame; it restarts only when leaving PAUSE or
                // on RESUME.
                musica.stop();
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {//siempre esta pendiente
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
                // RESUME lasts one frame: it turns back into RUN and restarts the music.
                state = STATE.RUN;
                musica.play();
                break;
            default:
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



    @Override
    public void pause() {
        // On a system pause the next render goes through PAUSE, stopping the music.
        state = STATE.PAUSE;



    }



    @Override
    public void resume() {
        state = STATE.RESUME;

    }

    /**
     * Keyboard and on-screen controls are handled separately, so pressing both in one frame can
     * apply two impulses.
     */
    public void handleimput(float delta){
        if(player.currentState != playerEntitit.State.MUERTO ) {//solo si el velvaria no esta muerto
            // Impulses are only added while speed is at most 1, so top speed can pass 1 by at most
            // one 0.1 impulse.
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {//para evitar losin fio ultra rapdios...la veloc limite será1
                player.body.applyLinearImpulse(new Vector2(0.1f, 0f), player.body.getWorldCenter(), true);
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {//le apllicas un Imppulso de 0.1 al player hacia la izquierda
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0f), player.body.getWorldCenter(), true);
            }
            // Jump needs ground or platform contact and clears it straight away, so a second jump
            // waits for a new contact.
            if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {//necesitmos un verificador para q detecte colision de algo y con ello el player saltará
                player.body.applyLinearImpulse(new Vector2(0f, 3.5f), player.body.getWorldCenter(), true);
                //sonido
                sonido_salto.play();
                player.setHaycontacto(false);

            }
        }
        //para controles personalizados
        if(player.currentState != playerEntitit.State.MUERTO ) {//solo si el velvaria no esta muerto
            if (controls.getJumppressed() && player.haycontacto) {//necesitmos un verificador para q detecte colision de algo y con ello el player saltará
                player.body.applyLinearImpulse(new Vector2(0f, 3.5f), player.body.getWorldCenter(), true);
                //sonido
                sonido_salto.play();
                player.setHaycontacto(false);

            }

            if (controls.getRightpressed() && player.body.getLinearVelocity().x <= 1) {//para evitar losin fio ultra rapdios...la veloc limite será1
                player.body.applyLinearImpulse(new Vector2(0.1f, 0f), player.body.getWorldCenter(), true);


            }
            if (controls.getLeftpressed() && player.body.getLinearVelocity().x >= -1) {//le apllicas un Imppulso de 0.1 al player hacia la izquierda
                player.body.applyLinearImpulse(new Vector2(-0.1f, 0f), player.body.getWorldCenter(), true);

            }
        }




    }
    /**
     * Restarts with a new copy of this screen, then frees this one; nothing of this screen may be
     * used after dispose.
     */
    public void gameover(){
        //tras 3 segundos muerto se reinicia el nivel
        if (player.currentState==playerEntitit.State.MUERTO&&player.getStateTimer()>3){
            game.setScreen(new castillo4(game));
            dispose();
        }
    }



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
