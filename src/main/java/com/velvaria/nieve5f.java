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

/**
 * Level screen that reloads itself after the player dies and moves on to nieve6f when the player
 * touches a "cambio" fixture.
 */
public class nieve5f extends BaseScreen {

private float timer3;
private float timer;
private float timer2;
	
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
    private  hud17 hud; // nuestro hud 
    private controls controls;
 
    private bala bullet;
    private bala bullet1;
    private bala bullet2;
    private bala bullet3;
    private bala bullet4;
    private bala bullet5;
    private bala bullet6;
    private bala bullet7;
    private bala bullet8;
    private  World world;
    Box2DDebugRenderer box2DDebugRenderer;
   
    private playerEntitit player;
    private enum STATE{RUN, PAUSE, RESUME, QUIT}
    private STATE state = STATE.RUN;
	
	
	/**
	 * Order matters: the World must exist before worldCreator and playerEntitit are built, because
	 * both receive this screen and reach the world through getWorld().
	 */
	public nieve5f(final MyGdxGame game) {
		
		super(game);
		
		
		this.game  = game;
		
        // musica y sonidos de pantalla
  		sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
  		musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
  		sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
  	 sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
  		mapLoader = new TmxMapLoader(); // cargando mapa
        map = mapLoader.load("nieve5.facil.tmx"); // cargando mapa
        sonclick = game.getManager().get("sonidos/click.wav", Sound.class);
        rendered = new OrthogonalTiledMapRenderer(map,1/MyGdxGame.PPM); // renderizando el mapa atravez de la camara
        orthographicCamera = new OrthographicCamera(); //definimos camara 
        // The map renders at 1/100 scale, so 6.4 by 4 world units shows 640 by 400 map pixels
        // before the zoom applied in update.
        viewport =  new FitViewport(6.4f, 5/1.25f, orthographicCamera); // definiendo el tamaño de la camara y position en el juego
        stage = new Stage(viewport); // definimos las masas en este caso cartas, enemigos
        hud = new hud17(game.batch, game); // definimos el hud
        controls = new controls(game.batch, game); // definimos nuestros boton
       
        
        orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0); // x medio mundo , y medio mundo
        
        // creando el mundo 
        
        world = new World(new Vector2(0, -10), true); // el vector es la gravedad y true es los objetos se mueven
        box2DDebugRenderer = new Box2DDebugRenderer();
        
        new worldCreator(this);
        
        player = new playerEntitit(this, new Vector2(0.15f,8.55f));
       
        // Every fixture in this world must carry user data, because each check calls equals on
        // getUserData() of both fixtures and null data would throw.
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
                  // Only a bullet hit shows the interstitial here; an enemy hit kills the player
                  // without it.
                  game.miinterfaz2.showinterstitial();
				  
				}
				// cambio de escena
				if((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio")) ||
						(fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))){
					// Dead players can still slide into the exit, so this guard stops a level
					// change after death.
					if(!player.velvaria_dead) { // mientras velvaria este vivo este condicional entra (este condicional es para que al perder vida no pueda cambiar de escena
					
						
						// The screen is switched from inside the contact callback while world.step
						// is still running, and this screen is not disposed here.
						game.setScreen(new nieve6f(game));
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
		
	}
	
	 @Override
		public void hide() {
		 stage.clear();
 		hud.stage.clear();
 		controls.stage.clear();
		
	}

	/**
	 * One simulation tick: input, then a fixed 1/60 s physics step whatever delta is, then player,
	 * timer and bullet logic, then the camera.
	 */
	public void update(float delta) {
		// si presiona con uno o mas dedos manda el vecto asu posicion
		handleimput(delta);
		world.step(1/60f, 6 , 2); // simulando el mundo // 6/2 son posiciones de vecor --  velocidad --  posocion
		player.update(delta);
		controls.actpuntuacion(delta);
		
		    // timer starts at 0, so the first frame already goes below zero and spawns the bullets
		    // before the bullet updates below read them.
		    timer -= delta;
		    if(timer < 0f) { // cada 3 segundos se crean y disparan nuevas balas
		    	
		    	timer = 3f;  
		    	 // Each volley makes new bala objects; the bodies of the earlier volley are destroyed
		    	 // here.
		    	 if (bullet != null) bullet.destruir();
		    	 bullet =new bala(this, new Vector2(0.9f,7.91f));
		    	 if (bullet1 != null) bullet1.destruir();
		    	 bullet1 =new bala(this, new Vector2(1.23f,7.28f));
		    	 if (bullet2 != null) bullet2.destruir();
		    	 bullet2 =new bala(this, new Vector2(2f,7.28f));
		    	 if (bullet5 != null) bullet5.destruir();
		    	 bullet5 =new bala(this, new Vector2(1.7f,5.5f));
		    	 if (bullet6 != null) bullet6.destruir();
		    	 bullet6 =new bala(this, new Vector2(2.16f,3.15f));
		    	 if (bullet7 != null) bullet7.destruir();
		    	 bullet7 =new bala(this, new Vector2(2.81f,3.15f));
		    	 if (bullet8 != null) bullet8.destruir();
		    	 bullet8 =new bala(this, new Vector2(0.88f,1.82f));
		    	 
		    	 bullet.bodybal.setLinearVelocity(2f,0); 
		    	 bullet1.bodybal.setLinearVelocity(-2f,0);
		    	 bullet2.bodybal.setLinearVelocity(2f,0); 
		    	 bullet5.bodybal.setLinearVelocity(-2f,0);
		    	 bullet6.bodybal.setLinearVelocity(0,-3f);
		    	 bullet7.bodybal.setLinearVelocity(0,-3f);
		    	 bullet8.bodybal.setLinearVelocity(2f,0);
		    	
		    	 //empiezan inactivas
		    	
		    	 bullet.bodybal.setActive(false);
		    	 bullet1.bodybal.setActive(false);
		    	 bullet2.bodybal.setActive(false);
		    	 bullet5.bodybal.setActive(false);
		    	 bullet6.bodybal.setActive(false);
		    	 bullet7.bodybal.setActive(false);
		    	 bullet8.bodybal.setActive(false);
		    	 sondisparo.play();
		    }
		   // bullet3 and bullet4 are never created in this screen, so they must stay out of every
		   // update and draw call.
		   bullet.update();
		   bullet1.update();
		   bullet2.update();
		   
		   bullet5.update();
		   bullet6.update();
		   bullet7.update();
		   bullet8.update();
		   // A bullet wakes when its Y is below the player's Y plus 2, for example a bullet at
		   // 7.91 wakes once the player is above 5.91.
		   if(bullet.getY() < player.getY() + 2){  // active es estado en este caso lleva dos estado on y off
		    	bullet.bodybal.setActive(true); // comience acer enfocado pero y es para que este primero y luego dispare
		    	
		   }
		   if(bullet1.getY() < player.getY() + 2){  // active es estado en este caso lleva dos estado on y off
		    	bullet1.bodybal.setActive(true); // comience acer enfocado pero y es para que este primero y luego dispare
		   }
		   if(bullet2.getY() < player.getY() + 2){ 
		    	bullet2.bodybal.setActive(true); // comience acer enfocado pero y es para que este primero y luego dispare
		   }
		   
		   if(bullet5.getY() < player.getY() + 2){  
		    	bullet5.bodybal.setActive(true); 
		   }
		   // The two downward shooters use a 3-unit margin instead of 2, so they wake earlier.
		   if(bullet6.getY() < player.getY() + 3){  
		    	bullet6.bodybal.setActive(true); 
		   }
		   if(bullet7.getY() < player.getY() + 3){  
		    	bullet7.bodybal.setActive(true); 
		   }
		   if(bullet8.getY() < player.getY() + 2){ 
		    	bullet8.bodybal.setActive(true); 
		   }
		   // Running out of time counts as a death.
		   if(controls.tiempo == 0)player.setVelvariaMuerto(true);
		  
			// The camera follows the player vertically only; X stays at half the world width minus
			// 1.7, which is 1.5 for a 6.4 width.
			orthographicCamera.position.set(viewport.getWorldWidth() / 2 - 1.7f , player.body.getPosition().y, 0);
		    orthographicCamera.zoom = 0.55f;
		
		orthographicCamera.update(); // con esto nos aseguramos que la camara se actualice con cada multiplos de delta
		
		 rendered.setView(orthographicCamera); // cuales ahi la camara que se dibujara por la renderizando el mapa
	  
	}
	
	
	// con los INPUT yo idico que voy ahacer llamo al vector2 asu posicion y ala gravedad es decir opocion y gravedad
	
	public void handleimput(float delta) {
		// Keyboard movement only pushes while the horizontal speed is still within ±1, which caps
		// walking speed without clamping velocity.
		if(player.currentState != playerEntitit.State.MUERTO){ //para que solo este activa en  medio de la partida
			
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) { // si la tecla derecha es inclinada y la linealvelocity menor o igual a 1 
        	player.body.applyLinearImpulse(new Vector2(0.1f,0), player.body.getWorldCenter(), true); // aplicamos un cacho  de linealimpulso 
        }
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) { // si la tecla izquierda es inclinada y la linealvelocity mayor o igual a -1
        	player.body.applyLinearImpulse(new Vector2(-0.1f,0), player.body.getWorldCenter(), true); // aplicamos un cacho de linelimpulso
        }
        // Jumping needs ground contact and clears it right away, so a held key or button cannot
        // stack impulses before a new "suelo" contact.
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) { // si presiona la tecla space y esta tocando el suelo se activa el linearimpulso
        	player.body.applyLinearImpulse(new Vector2(0,3.5f), player.body.getWorldCenter(), true); // aplicamos un cacho de primpension para que salte
        	sonido_salto.play();
        	player.setHaycontacto(false);
        }
		}
		// On-screen buttons mirror the keyboard rules, so keyboard and buttons pressed together
		// can apply impulses twice in the same frame.
		if(player.currentState != playerEntitit.State.MUERTO){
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
	 * Restarts the level by building a fresh screen about 3 seconds after death, then frees this
	 * one.
	 */
	public void gameover(){ 
		if(player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
			
			game.setScreen(new nieve5f(game)); 
			// dispose runs after setScreen, so nothing may use this screen's world, map or
			// renderer after this call returns.
			dispose(); 
				
		}
	}
	
	
	@Override
	public void render(float delta) {
		
		// RESUME is a one-frame state set by resume(); it restarts the music and goes back to RUN.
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
		bullet.draw(game.batch,delta);
		bullet1.draw(game.batch,delta);
		bullet2.draw(game.batch,delta);
		
		bullet5.draw(game.batch,delta);
		bullet6.draw(game.batch,delta);
		bullet7.draw(game.batch,delta);
		bullet8.draw(game.batch,delta);
	  
		 game.batch.end();
		game.batch.setProjectionMatrix(hud.stage.getCamera().combined); // metemo la camara combined
		
	  hud.stage.draw();
	  controls.stage.draw();
	  stage.draw();
	  
	  if(Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP) == true){
                
           sonclick.play();
           state= STATE.PAUSE;
       }
	// VOLUME_UP and P both use just-pressed, so each press toggles once.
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
                
            	// Stopped every paused frame; stop on already stopped music has no further effect.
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
	/**
	 * The platform calls this when the app goes to the background; the game freezes until the P or
	 * VOLUME_UP toggle or resume().
	 */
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
