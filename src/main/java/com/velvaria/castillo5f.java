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
import com.velvaria.entitis.plataforma_castillo;
import com.velvaria.entitis.playerEntitit;

//en esta clase presentamos el nivel 5 del juego nuevamente haciendo uso de toda la
// informacion recopilada hasta ahora.
//ademas de eso se recalca el uso de un contact listener para hacer que el personaje interactue tanto
//con cosas del mapa como con los elementos que se crearon fuera del mapa para asi dar espasio a un uso
//mas amplio del contact listener con el juego tomado como un todo
public class castillo5f extends BaseScreen {
    //------------------------------variable de estado para el juego-------------------
    private enum STATE {RUN, PAUSE, RESUME, QUIT} //para los estados del juego
    private STATE state = STATE.RUN;  //definir el estado inicial
    //-------------------------------objetos para el juego---------------------------
    private playerEntitit player;//se declara al personaje
    private MyGdxGame game;//se llama al juego principal
    //---------------------creacion de sonidos------------------
    private Sound sonido_salto;//declarar un sonido
    private Music musica;//declarar musica
    private Sound sonido_muerte;//otro sonido
    private Sound sondisparo;//otro para el disparo
    private Sound sonclick;//sonidito para los botones
    //--------------------------------configuraion de camrara-----------------------------
    private OrthographicCamera orthographicCamera;//para la camara
    private Viewport viewport;//para el viewport
    private Stage stage;//stage para el escenario
    Box2DDebugRenderer box2DDebugRenderer;//se llama al objeto para las lineas del mapa
    //---------------------------------configuracion del mapa-------------------------
    private TmxMapLoader mapLoader;//para el mapa
    private TiledMap map;
    private OrthogonalTiledMapRenderer rendered;
    //----------------------------------configuracion de los controles y el tiempo-----------
    private hud12 hud;//se llama a la otra clase
    private controls controls;//se crea esta nueva clase para controlar al personaje mediante botones
    private float timer;//para el tiempo de las balas
    //----------------------------------cosas del box2d-------------------------------------
    private World world;//se llama el world de box2d
    private plataforma_castillo plataforma;//solo se llama a la plataforma, y las flamas.
    private antorcha antorcha;
    private antorcha antorcha1;
    private antorcha antorcha2;
    private bala bala;
    private bala bala1;
    private bala bala2;
    private bala bala3;
    private Music sonido_pasos;//no se usa por el momento

    public castillo5f(MyGdxGame game) {
        super(game);
        this.game=game;
        sonido_salto=game.getManager().get("sonidos/salto.wav",Sound.class);
        musica=game.getManager().get("sonidos/musica castilo.mp3",Music.class);
        sonido_muerte=game.getManager().get("sonidos/Explosion10.wav",Sound.class);
        sondisparo=game.getManager().get("sonidos/disparo.wav",Sound.class);
        mapLoader=new TmxMapLoader();
        map=mapLoader.load("castillo5.facil.tmx");
        sonclick=game.getManager().get("sonidos/click.wav",Sound.class);
        // The 1/100 scale maps 100 map pixels to one world unit, which sets the units for every
        // position, speed and camera value in this class.
        rendered =new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM);
        orthographicCamera=new OrthographicCamera();
        viewport=new FitViewport(6.8f,4f,orthographicCamera);
        stage=new Stage(viewport);
        hud=new hud12(game.batch,game);//crea la otra clase
        controls=new controls(game.batch,game);
        orthographicCamera.position.set(viewport.getWorldWidth()/2,viewport.getWorldHeight()/2,0);
        // The gravity is 10 units per second squared downward, and sleeping bodies are allowed.
        world = new World(new Vector2(0,-10), true);
        // The map elements are created before the player, platform and torches, and all of them
        // are added to the world created just above.
        new worldCreator(this);//para que se creen  los elementos del mapa
        player=new playerEntitit(this,new Vector2(0.25f,0.8f));
        plataforma=new plataforma_castillo(this,new Vector2(1.6f,0.53f));
        // The torches are created at the origin; show moves them to their places when the screen
        // is shown.
        antorcha=new antorcha(this,new Vector2());
        antorcha1=new antorcha(this,new Vector2());
        antorcha2=new antorcha(this,new Vector2());
        // Each rule checks both fixture orders, because Box2D may report either fixture of a
        // contact as A.
        world.setContactListener(new ContactListener() {//el contact listener
            @Override
            public void beginContact(Contact contact) {
                Fixture fixturea=contact.getFixtureA();//se agarran las colisiones
                Fixture fixtureb=contact.getFixtureB();
                if((fixturea.getUserData().equals("velvaria") && fixtureb.getUserData().equals("enemy")) ||
                        (fixturea.getUserData().equals("enemy") && fixtureb.getUserData().equals("velvaria"))){
                    player.setVelvariaMuerto(true);//si velvaria toa un enemigo
                    sonido_muerte.play();//se activa el metodo de pixinmuerto, y se reproduce el sonido de muerte
                }
                if((fixturea.getUserData().equals("velvaria") && fixtureb.getUserData().equals("bala")) ||
                        (fixturea.getUserData().equals("bala") && fixtureb.getUserData().equals("velvaria"))){
                    player.setVelvariaMuerto(true);//igual con la bala.
                    sonido_muerte.play();
                    game.miinterfaz2.showinterstitial();
                }
                // The level change is only allowed while the player is alive, so touching the flag
                // on the same step as a deadly contact cannot carry a dead player into the next
                // level.
                if(!player.velvaria_dead) {
                    if ((fixturea.getUserData().equals("velvaria") && fixtureb.getUserData().equals("cambio")) ||
                            (fixturea.getUserData().equals("cambio") && fixtureb.getUserData().equals("velvaria"))) {
                        game.setScreen(new nieve1f(game));//y si el velvaria toca la bandera cambia de nivel
                        musica.stop();
                        game.miinterfaz2.showinterstitial();
                    }
                }

                if((fixturea.getUserData().equals("suelo") && fixtureb.getUserData().equals("velvaria"))||
                        (fixturea.getUserData().equals("velvaria") && fixtureb.getUserData().equals("suelo"))){
                    // Touching the ground or the platform re-enables the jump; the jump handlers
                    // clear this flag again, so only one jump is possible per landing.
                    player.setHaycontacto(true);//para el salto con el suelo
                }
                if((fixturea.getUserData().equals("plataforma") && fixtureb.getUserData().equals("velvaria")) ||
                        (fixturea.getUserData().equals("velvaria") && fixtureb.getUserData().equals("plataforma"))){
                    player.setHaycontacto(true);//el salto te la plataforma
                    // The platform starts moving at 0.5 units per second to the right only once
                    // the player lands on it.
                    plataforma.body.setLinearVelocity(0.5f,0f);//activar la plataforma y darle velocidad
                }

            }
            @Override
            public void endContact(Contact contact) {//no se usan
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
        //cambia la posicion las antortchas cuando aparecen
        antorcha.setPosition(4f,1.5f);
        antorcha1.setPosition(2f,1.5f);
        antorcha2.setPosition(6f,1.5f);
    }
    @Override
    public void hide() {
        //y las borras de la clase
        stage.clear();
        hud.stage.clear();
        controls.stage.clear();
    }
    public void update(float delta) {
        handleimput(delta);//se actuliza el metodo del imput
        // The world always steps a fixed 1/60 s with 6 velocity and 2 position iterations,
        // whatever the frame delta; the player, torches and counters still use the real delta.
        world.step(1/60f,6,2);//se actuliza el world de box2d con paso fijo para la fisica
        player.update(delta);//se actualiza ala player
        plataforma.update();//se actualiza la plataforma
        antorcha.Update(delta);//las antorchas
        antorcha1.Update(delta);
        antorcha2.Update(delta);
        controls.actpuntuacion(delta);//se le pasa el delta a los controles
        timer-=delta;//al temporizador se le resta el delta
        // The timer starts at zero, so the first update already drops below zero and creates all
        // four bullets; this is what keeps the bullet fields set before the update and draw calls
        // below use them.
        if(timer<0){//si este es menor a cero se crea las balas y se las dispara
            if (bala != null) bala.destruir();
            bala=new bala(this,new Vector2(2.15f,2f));
            if (bala1 != null) bala1.destruir();
            bala1=new bala(this,new Vector2(2.15f+4,2f));
            if (bala2 != null) bala2.destruir();
            bala2=new bala(this,new Vector2(9.52f,2f));
            if (bala3 != null) bala3.destruir();
            bala3=new bala(this,new Vector2(12.89f,2f));
            bala.bodybal.setLinearVelocity(0,-2f);
            bala1.bodybal.setLinearVelocity(0,-2f);
            bala2.bodybal.setLinearVelocity(0,-2f);
            bala3.bodybal.setLinearVelocity(0,-2f);
            sondisparo.play();//se reproduce el sonido
            // Each volley replaces the four bullet fields with new bodies moving down at 2 units
            // per second, and the next volley comes three seconds later.
            timer=3f;

        }
        //se actuliza cada una de las 4 balas
        bala.update();
        bala1.update();
        bala2.update();
        bala3.update();

        // A bullet is switched active only once it is less than 2 units above the player, so only
        // bullets near the player's height take part in collisions.
        if(bala.getY()<player.getY()+2f){
            bala.bodybal.setActive(true);
        }
        if(bala1.getY()<player.getY()+2f){
            bala1.bodybal.setActive(true);
        }
        if(bala2.getY()<player.getY()+2f){
            bala2.bodybal.setActive(true);
        }
        if(bala3.getY()<player.getY()+2f){
            bala3.bodybal.setActive(true);
        }
        // Between x = 1.8 and 12.31 the camera follows the player; before that it stays at a fixed
        // left position and after that at a fixed right position, one unit below the middle of the
        // view in every case.
        if(player.getX()>=1.8f && player.getX()<12.31f){
            orthographicCamera.position.set(player.body.getPosition().x,viewport.getWorldHeight()/2-1,0);
        }else if(player.getX()>=12.31f){
            orthographicCamera.position.set(viewport.getWorldWidth()/2+9,viewport.getWorldHeight()/2-1,0);
        }else{
            orthographicCamera.position.set(viewport.getWorldWidth()/2-1.5f,viewport.getWorldHeight()/2-1,0);
        }
        // The zoom of 0.55 shows just over half of the 6.8 by 4 world units the viewport fits, so
        // about 3.74 by 2.2 units are visible.
        orthographicCamera.zoom=5.5f/10;
        // When the counter in the controls reaches zero, the player dies as if hit.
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
                update(delta);//se actuliza el update no fisico sino los vectores y texturas del juego.
                Gdx.gl.glClearColor(0,0,0,1);//se renderiza el mapa
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                rendered.render();
                game.batch.setProjectionMatrix(orthographicCamera.combined);//se dibujan al personaje, las flamas, las balas y la plataforma
                game.batch.begin();
                antorcha.draw(game.batch);
                antorcha1.draw(game.batch);
                antorcha2.draw(game.batch);
                player.draw(game.batch);
                bala.draw(game.batch, delta);
                bala1.draw(game.batch, delta);
                bala2.draw(game.batch, delta);
                bala3.draw(game.batch, delta);
                plataforma.draw(game.batch,delta);
                game.batch.end();
                game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
                hud.stage.draw();
                controls.stage.draw();
                stage.draw();
                // VOLUME_UP and P both pause, once per press.
                if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                if(Gdx.input.isKeyJustPressed(Input.Keys.P)){
                    sonclick.play();
                    state=STATE.PAUSE;
                }
                // Holding 1 stops the music and goes to the menu.
                if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)){
                    musica.stop();
                    game.setScreen(new menu(game));
                }
                // Runs after every draw: a screen left this frame, by its exit or the menu key, is
                // released here; else gameover may restart the level and release this one.
                if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                // The music is stopped on every paused frame and only started again when the game
                // returns to RUN.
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
            // The RESUME state set by resume lasts one frame: it goes back to RUN and restarts the
            // music.
            case RESUME:
                state=STATE.RUN;
                musica.play();
            default:
                break;
        }

    }

    @Override
    public void resize(int width, int height) {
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
    public void handleimput(float delta) {//se reciben losv inputs
        // Keyboard and on-screen buttons apply the same impulses, so both work at once, and
        // neither is read once the player is dead.
        if(player.currentState!= playerEntitit.State.MUERTO){
            // The push of 0.1 is only applied while the speed in that direction is at most 1,
            // which keeps the walking speed near one unit per second.
            if(Gdx.input.isKeyPressed(Input.Keys.RIGHT)
                    && player.body.getLinearVelocity().x<=1){
                player.body.applyLinearImpulse(new Vector2(0.1f,0),player.body.getWorldCenter(),true);
            }
            if(Gdx.input.isKeyPressed(Input.Keys.LEFT)
                    && player.body.getLinearVelocity().x>=-1){
                player.body.applyLinearImpulse(new Vector2(-0.1f,0),player.body.getWorldCenter(),true);
            }
            if(Gdx.input.isKeyJustPressed(Input.Keys.SPACE)
                    && player.haycontacto==true){
                // The jump impulse of 3.5 is only applied while there is ground or platform
                // contact.
                player.body.applyLinearImpulse(new Vector2(0f,3.5f),player.body.getWorldCenter(),true);
                sonido_salto.play();
                player.setHaycontacto(false);
            }
        }
        if(player.currentState!= playerEntitit.State.MUERTO){
            if(controls.getJumppressed()
                    && player.haycontacto==true){
                player.body.applyLinearImpulse(new Vector2(0,3.5f),player.body.getWorldCenter(),true);
                sonido_salto.play();
                player.setHaycontacto(false);//saltar
            }
            if(controls.getRightpressed() && player.body.getLinearVelocity().x<=1){
                player.body.applyLinearImpulse(new Vector2(0.1f,0),player.body.getWorldCenter(),true);
            }//moverse lateralemnte
            if(controls.getLeftpressed() && player.body.getLinearVelocity().x>=-1){
                player.body.applyLinearImpulse(new Vector2(-0.1f,0),player.body.getWorldCenter(),true);
            }
        }
    }
    public void gameover(){//los metodos de gameover con el personaje
        // About three seconds after the death the level is started again with a new screen, and
        // this one releases its resources.
        if(player.currentState== playerEntitit.State.MUERTO && player.getStateTimer()>3){
            game.setScreen(new castillo5f(game));//reiniciar el nivel e irse
            dispose();
        }
    }
    //borrar todo
    @Override
    public void dispose() {
        // Only these objects are released here; the sounds and music come from the game's asset
        // manager and are not disposed by this screen.
        hud.dispose();
        world.dispose();
        map.dispose();
        rendered.dispose();
        stage.dispose();
        super.dispose();
    }
}
