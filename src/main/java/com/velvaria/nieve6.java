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

/**
 * Level screen whose camera follows the player sideways and which moves on to nieve7 when the
 * player touches a "cambio" fixture.
 */
public class nieve6 extends BaseScreen {

private float timer3;
private float timer;
private float timer2;
private tronco_nieve tronco;
	
private  MyGdxGame game;	
	private  Sound sonido_salto; // formato wave sonido
	private  Music musica; // formato mp3 musica
	private  Sound sonido_muerte;
	private  Music sonido_pasos; // formato mp3 musica
	private  Sound sondisparo;
	private  TmxMapLoader mapLoader; // variable para cargar el mapa
    private  TiledMap map; // variable que trae el mapa 
    private Sound sonclick; //sonido que se escucha ala apretar botón
    private  OrthogonalTiledMapRenderer rendered; // para renderizar el mapa 
    private  OrthographicCamera orthographicCamera; // creando la camara
    private  Viewport viewport; // mas control sobre la camara 
    private  Stage stage; // actores como los enemigos 
    private  hud18 hud; // nuestro hud 
    private controls controls;
 
    private bala bullet;
    private bala bullet1;
    private bala bullet2;
    private bala bullet3;
    private bala bullet4;
    private bala bullet5;
    private  World world;
    Box2DDebugRenderer box2DDebugRenderer;
   
    private playerEntitit player;
    private enum STATE{RUN, PAUSE, RESUME, QUIT}
    private STATE state = STATE.RUN;
	
	
	public nieve6(final MyGdxGame game) {
		
		super(game);
		
		
		this.game  = game;
		
        // musica y sonidos de pantalla
  		sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
  		musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
  		sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
  	 sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
  		mapLoader = new TmxMapLoader(); // cargando mapa
        map = mapLoader.load("nieve6.tmx"); // cargando mapa
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM); // renderizando el mapa atravez de la camara
        orthographicCamera = new OrthographicCamera(); //definimos camara 
        // A slightly wider 6.8 by 4 view than the previous level, at the same 1/100 map scale.
        viewport =  new FitViewport(6.8f, 5/1.25f, orthographicCamera); // definiendo el tamaño de la camara y position en el juego
        stage = new Stage(viewport); // definimos las masas en este caso cartas, enemigos
        hud = new hud18(game.batch, game); // definimos el hud
        controls = new controls(game.batch, game); // definimos nuestros boton
       
        
        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0); // x medio mundo , y medio mundo
        
        // creando el mundo 
        
        world = new World(new Vector2(0, -10), true); // el vector es la gravedad y true es los objetos se mueven
        box2DDebugRenderer = new Box2DDebugRenderer();
        
        new worldCreator(this);
        
        // The player spawns near the bottom-left of this map; the camera thresholds in update
        // assume it starts left of X 1.8.
        player = new playerEntitit(this, new Vector2(0.2f,0.6f));
       
        world.setContactListener(new ContactListener() { // el -- contactlinstener -- sirve para darnos cuenta cuando nuestro objeto chocra con otro en el mundo contact -- addina creamos el contac entra 2 objetos 
			@Override
			public void beginContact(Contact contact) { //nova llamar cuando dos objetos en el mundo colisionan
				// dos apartados ala colision son fixturea, fixutreb 
				
				Fixture fixtureA = contact.getFixtureA();
				Fixture fixtureB = contact.getFixtureB();
				
				// player toma vida
				if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy")) ||
						(fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria"))){
					player.setVelvariaMuerto(true);
                    sonido_muerte.play();
				}
				//player toma vida
				if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala")) ||
						(fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria"))){
					player.setVelvariaMuerto(true);
                    sonido_muerte.play();
                  game.miinterfaz2.showinterstitial();
				  
				}
				// cambio de escena
				if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")) ||
						(fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))){
					// Dead players can still touch the exit, so this guard blocks a level change
					// after death.
					if(!player.velvaria_dead) { // mientras velvaria este vivo este condicional entra (este condicional es para que al perder vida no pueda cambiar de escena
					
						
						game.setScreen(new nieve7(game));
						game.miinterfaz2.showinterstitial();
				}
				}
				// para saber si esta en suelo
				if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo")) ||
						(fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria"))){
					player.setHaycontacto(true);
					
				}
				
			}
			@Override
			public void endContact(Contact contact) {
				
			}
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				
			}
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				
			}
		});
    
	
	}
	
	@Override
	public void show() {
		
		// Music starts on show, and also after a pause through the P or VOLUME_UP toggle or
		// through RESUME.
		musica.play();
		
	}
	
	 @Override
		public void hide() {
		 stage.clear();
 		hud.stage.clear();
 		controls.stage.clear();
		
	}

	/**
	 * One simulation tick: input, a fixed 1/60 s physics step, player and timer updates, then
	 * camera placement.
	 */
	public void update(float delta) {
		// si presiona con uno o mas dedos manda el vecto asu posicion
		handleimput(delta);
		world.step(1/60f, 6 , 2); // simulando el mundo // 6/2 son posiciones de vecor --  velocidad --  posocion
		player.update(delta);
		controls.actpuntuacion(delta);
		
		  // la camara sigue al jugador solo en el tramo central del mapa
		  if(player.getX() >= 1.8f && player.getX() < 8.4f){
			   
			    orthographicCamera.position.set(player.body.getPosition().x,viewport.getWorldHeight() / 2 - 1, 0);
			  
			
		}else if(player.getX() >= 8.4f ){
			
            // With a 6.8 width this puts the camera X at 3.4 + 5.1 = 8.5, near the 8.4 threshold,
            // so the switch from following shows little jump.
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 + 5.1f , viewport.getWorldHeight() / 2 - 1, 0);
		}else {
			
            // With a 6.8 width this is 3.4 − 1.5 = 1.9, close to the 1.8 threshold where following
            // starts.
            orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.5f , viewport.getWorldHeight() / 2 - 1, 0);
		}
		
		orthographicCamera.zoom = 0.55f;
		 // Running out of time counts as a death.
		 if(controls.tiempo == 0)player.setVelvariaMuerto(true);
		
		orthographicCamera.update(); // con esto nos aseguramos que la camara se actualice con cada multiplos de delta
		
		 rendered.setView(orthographicCamera); // cuales ahi la camara que se dibujara por la renderizando el mapa
	  
	}
	
	
	// con los INPUT yo idico que voy ahacer llamo al vector2 asu posicion y ala gravedad es decir opocion y gravedad
	
	public void handleimput(float delta) {
		if(player.currentState != playerEntitit.State.MUERTO){ //para que solo este activa en  medio de la partida
			
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) { // si la tecla derecha es inclinada y la linealvelocity menor o igual a 1 
        	player.body.applyLinearImpulse(new Vector2(0.1f,0), player.body.getWorldCenter(), true); // aplicamos un cacho  de linealimpulso 
        }
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) { // si la tecla izquierda es inclinada y la linealvelocity mayor o igual a -1
        	player.body.applyLinearImpulse(new Vector2(-0.1f,0), player.body.getWorldCenter(), true); // aplicamos un cacho de linelimpulso
        }
        // Jumping needs ground contact and clears it at once, so one takeoff gives one impulse
        // until the next "suelo" contact.
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) { // si presiona la tecla space y esta tocando el suelo se activa el linearimpulso
        	player.body.applyLinearImpulse(new Vector2(0,3.5f), player.body.getWorldCenter(), true); // aplicamos un cacho de primpension para que salte
        	sonido_salto.play();
        	player.setHaycontacto(false);
        }
			}if(player.currentState != playerEntitit.State.MUERTO){
			 if(controls.getJumppressed()&& player.haycontacto) {
					
					player.body.applyLinearImpulse(new Vector2(0,3.5f), player.body.getWorldCenter(), true); // aplicamos un cacho de primpension para que salte
					sonido_salto.play();
					player.setHaycontacto(false);
					
					}
			 if(controls.getRightpressed() && player.body.getLinearVelocity().x <= 1) {
					
					player.body.applyLinearImpulse(new Vector2(0.1f,0), player.body.getWorldCenter(), true); // aplicamos un cacho de primpension { aplica un impulse atravez de el centro del mundo
				}
			 if(controls.getLeftpressed() && player.body.getLinearVelocity().x >= -1) {
					
					player.body.applyLinearImpulse(new Vector2(-0.1f,0), player.body.getWorldCenter(), true); // aplicamos un cacho de primpension { aplica un impulse atravez de el centro del mundo
				}
        		
        }
		
	}
	
	
	/**
	 * Restarts this level with a fresh screen about 3 seconds after death, then frees this one.
	 */
	public void gameover(){ 
		if(player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
			
			game.setScreen(new nieve6(game));
			dispose(); 
				
		}
	}
	
	
	@Override
	public void render(float delta) {
		switch(state)
        {
            case RUN:
               update(delta);
               
               Gdx.gl.glClearColor(0, 0, 0, 1); // hacemos que nuestro juego se limpie a cada frame por que sino la pantalla queda con rastros de distintos frame s
               Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// renderizando el mapa
		
		rendered.render();
		
		game.batch.setProjectionMatrix(orthographicCamera.combined); // atravez del combined de orthographicCamera puede renderizar en pantalla solamente lo que se encuentre en esos límites
		game.batch.begin(); // abriendo el batch para dialojar -- solo se dibuja en el batch para mejora el rendimiento en vez de dibujar todas las imagena atravez de las 2 camras la principal y la deltat.
		
	player.draw(game.batch);
	  
		 game.batch.end();
		game.batch.setProjectionMatrix(hud.stage.getCamera().combined); // metemo la camara combined
		
	  hud.stage.draw();
	  controls.stage.draw();
	  stage.draw();
	  
	  if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP) == true){
                
           sonclick.play();
           state= STATE.PAUSE;
       }
	// VOLUME_UP and P both use just-pressed and toggle once per press.
	if ( Gdx.input.isKeyJustPressed(Input.Keys.P) ) {
        sonclick.play();
        state= STATE.PAUSE;
        
    }
       if(Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
    	   musica.stop();
                      game.setScreen(new menu(game));
                     
       }
		// Runs after every draw: a screen left this frame, by its exit or the menu key, is
		// released here; else gameover may restart the level and release this one.
		if (game.getScreen() != this) dispose(); else gameover();
                break;
            case PAUSE:
                
            	musica.stop();
            	
            	 if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP) == true){
                    
                    sonclick.play();
                    state= STATE.RUN;
                    musica.play();
                     
                }
				
			             if ( Gdx.input.isKeyJustPressed(Input.Keys.P) ) {
                    sonclick.play();
                    state= STATE.RUN;
                    musica.play();
                 
                }
                   
                break;
            // One-frame state from resume(); goes back to RUN and restarts the music.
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
	public TiledMap getMap(){ // delvuelve el mapa
		
		return map;
		
	}
	@Override
	public World getWorld(){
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
	public void dispose() { // se ocupara cada ves que cerremos la pantalla para evitar acuimulacion de memoria y el bloqueo del programa
		hud.dispose();
		world.dispose();
		map.dispose();
		rendered.dispose();
		stage.dispose();
		super.dispose();
	
	}

}
