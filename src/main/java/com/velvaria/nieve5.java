/*
 * Runs one snow level as a libGDX screen. The constructor loads sounds and the tiled map, builds a
 * Box2D world, lets worldCreator fill it, places the player and installs a contact listener that
 * kills the player, moves to the next level or allows jumping again. Each RUN frame, render calls
 * update, which reads input, steps physics, respawns nine projectiles every two seconds and wakes
 * each one once it is near the player, and then render draws the map, sprites and HUD stages. A
 * state field switches between running, paused and resuming, and being dead for more than three
 * seconds restarts the level on a fresh screen.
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
import com.velvaria.entitis.bala;
import com.velvaria.entitis.playerEntitit;

public class nieve5 extends BaseScreen {
	// atributos

	private STATE state = STATE.RUN;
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
	private hud17 hud;
	private controls controls;
	private World world;
	Box2DDebugRenderer box2DDebugRenderer;
	private playerEntitit player;

	/**
	 * Nine projectile slots, null until the first update call; they are filled before any of them
	 * is updated or drawn, because timer starts at 0.
	 */
	private bala bala;
	private bala bala1;
	private bala bala2;
	private bala bala3;
	private bala bala4;
	private bala bala5;
	private bala bala6;
	private bala bala7;
	private bala bala8;
	/**
	 * Counts down by frame time; once below zero all projectiles are rebuilt and it is reset to 2
	 * seconds.
	 */
	private float timer;
	private float timer2;
	private float timer3;
	private Music sonido_pasos;
	private enum STATE {
		RUN, PAUSE, RESUME, QUIT
	}
	// constructor

	public nieve5(MyGdxGame game) {
		super(game);

		this.game = game;
		sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
		musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);
		sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
		sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
		mapLoader = new TmxMapLoader();
		map = mapLoader.load("nieve5.tmx");
		sonclick = game.getManager().get("sonidos/click.wav", Sound.class);

		// The unit scale 1/PPM turns map pixels into world meters, the same unit the 6.4 by 4
		// viewport and all the positions below use.
		rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);
		orthographicCamera = new OrthographicCamera();
		viewport = new FitViewport(6.4f, 4f, orthographicCamera);
		stage = new Stage(viewport);
		hud = new hud17(game.batch, game);
		controls = new controls(game.batch, game);

		// Only the starting position; update moves the camera onto the player every frame.
		orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);
	
		// Gravity pulls down at 10 m/s², and true lets resting bodies sleep.
		world = new World(new Vector2(0, -10), true);

		box2DDebugRenderer = new Box2DDebugRenderer();
		// Built after the world exists, so getWorld and getMap already return live objects while
		// it runs.
		new worldCreator(this);

		player = new playerEntitit(this, new Vector2(0.15f,8.55f));

		world.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact contact) {

				// Fixtures are told apart by their user data string, and each pair is tested in
				// both orders because Box2D gives A and B in no fixed order.
				Fixture fixtureA = contact.getFixtureA();
				Fixture fixtureB = contact.getFixtureB();

				// contacto con enemigo

				if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("enemy"))
						|| (fixtureA.getUserData().equals("enemy") && fixtureB.getUserData().equals("velvaria"))) {
					player.setVelvariaMuerto(true);
					sonido_muerte.play();
				
				}
				

				

				// contacto con bala
				if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("bala"))
						|| (fixtureA.getUserData().equals("bala") && fixtureB.getUserData().equals("velvaria"))) {
					player.setVelvariaMuerto(true);
					sonido_muerte.play();
					game.miinterfaz2.showinterstitial();
				}
				// contacto con portal de mapa
				if (!player.velvaria_dead) {
					if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("cambio"))
							|| (fixtureA.getUserData().equals("cambio") && fixtureB.getUserData().equals("velvaria"))) {
						game.setScreen(new nieve6(game));
						game.miinterfaz2.showinterstitial();
					}
				}
					

					// Touching ground sets the flag that handleimput requires for a jump;
					// endContact is empty, so only a jump clears it again.
					if ((fixtureA.getUserData().equals("velvaria") && fixtureB.getUserData().equals("suelo"))
							|| (fixtureA.getUserData().equals("suelo") && fixtureB.getUserData().equals("velvaria"))) {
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

	}

	@Override
	public void hide() {
		// Removes the actors from all three stages but frees nothing; freeing is left to dispose.
		stage.clear();
		hud.stage.clear();
		controls.stage.clear();
	
	}

	public void update(float delta) {
		handleimput(delta);
		// A fixed 1/60 s step whatever the real delta, with 6 velocity and 2 position iterations.
		world.step(1 / 60f, 6, 2);

		player.update(delta);
		controls.actpuntuacion(delta);
		timer -= delta;

		// Every 2 seconds each old projectile is destroyed and a new one is spawned at its fixed
		// point with a set speed; e.g. timer 0 minus delta 0.016 gives -0.016, so the first frame
		// already spawns them and sets timer back to 2.
		if (timer < 0) {
			if (bala != null) bala.destruir();
			bala = new bala(this, new Vector2(0.90f, 7.91f));
			if (bala1 != null) bala1.destruir();
			bala1 = new bala(this, new Vector2(1.23f, 7.28f));
			if (bala2 != null) bala2.destruir();
			bala2 = new bala(this, new Vector2(2f, 7.28f));
			if (bala3 != null) bala3.destruir();
			bala3 = new bala(this, new Vector2(1.52f, 7f));
			if (bala4 != null) bala4.destruir();
			bala4 = new bala(this, new Vector2(1.68f, 7f));
			if (bala5 != null) bala5.destruir();
			bala5 = new bala(this, new Vector2(1.70f, 5.5f));
			if (bala6 != null) bala6.destruir();
			bala6 = new bala(this, new Vector2(2.16f, 3.15f));
			if (bala7 != null) bala7.destruir();
			bala7 = new bala(this, new Vector2(2.81f, 3.15f));
			if (bala8 != null) bala8.destruir();
			bala8 = new bala(this, new Vector2(0.88f, 1.82f));

			bala.bodybal.setLinearVelocity(2f, 0);
			bala1.bodybal.setLinearVelocity(-2f, 0);
			bala2.bodybal.setLinearVelocity(2f, 0);
			bala3.bodybal.setLinearVelocity(0, -3.5f);
			bala4.bodybal.setLinearVelocity(0, -3.5f);
			bala5.bodybal.setLinearVelocity(-2f, 0);
			bala6.bodybal.setLinearVelocity(0, -3f);
			bala7.bodybal.setLinearVelocity(0, -3f);
			bala8.bodybal.setLinearVelocity(2f, 0);

			// New projectiles start inactive, so they neither move nor collide until the distance
			// checks below wake them.
			bala.bodybal.setActive(false);
			bala1.bodybal.setActive(false);
			bala2.bodybal.setActive(false);
			bala3.bodybal.setActive(false);
			bala4.bodybal.setActive(false);
			bala5.bodybal.setActive(false);
			bala6.bodybal.setActive(false);
			bala7.bodybal.setActive(false);
			bala8.bodybal.setActive(false);
			sondisparo.play();
			timer = 2f;
		}
		bala.update();
		bala1.update();
		bala2.update();
		bala3.update();
		bala4.update();
		bala5.update();
		bala6.update();
		bala7.update();
		bala8.update();

		// A projectile wakes once its y falls below the player's y plus 2; with the player at y 6,
		// bala at 7.91 wakes because 7.91 < 8. bala6 and bala7 use a margin of 3 instead.
		if (bala.getY() < player.getY() + 2f) {
			bala.bodybal.setActive(true);

		}
		if (bala1.getY() < player.getY() + 2f) {
			bala1.bodybal.setActive(true);

		}
		if (bala2.getY() < player.getY() + 2f) {
			bala2.bodybal.setActive(true);

		}
		if (bala3.getY() < player.getY() + 2f) {
			bala3.bodybal.setActive(true);

		}
		if (bala4.getY() < player.getY() + 2f) {
			bala4.bodybal.setActive(true);

		}
		
		if (bala5.getY() < player.getY() + 2f) {
			bala5.bodybal.setActive(true);

		}
		
		if (bala6.getY() < player.getY() + 3f) {
			bala6.bodybal.setActive(true);

		}
		
		if (bala7.getY() < player.getY() + 3f) {
			bala7.bodybal.setActive(true);

		}
		if (bala8.getY() < player.getY() + 2f) {
			bala8.bodybal.setActive(true);

		}

		// The countdown in controls reaching exactly zero counts as a death.
		if (controls.tiempo == 0) {
			player.setVelvariaMuerto(true);
		}

		// x stays fixed at 6.4/2 - 1.7 = 1.5 m while y follows the player; zoom 0.55 narrows the
		// view to about 3.52 by 2.2 m.
		orthographicCamera.position.set(viewport.getWorldWidth() / 2-1.7f, player.body.getPosition().y, 0);
		orthographicCamera.zoom = 0.55f;
		orthographicCamera.update();
		rendered.setView(orthographicCamera);

	}

	@Override
	public void render(float delta) {

		switch (state) {
		case RUN:
			update(delta);

			Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			rendered.render();

			// Sprites use the world camera, so they line up with the map drawn just before.
			game.batch.setProjectionMatrix(orthographicCamera.combined);
			game.batch.begin();
			player.draw(game.batch);
			bala.draw(game.batch, delta);
			bala1.draw(game.batch, delta);
			bala2.draw(game.batch, delta);
			bala3.draw(game.batch, delta);
			bala4.draw(game.batch, delta);
			bala5.draw(game.batch, delta);
			bala6.draw(game.batch, delta);
			bala7.draw(game.batch, delta);
			bala8.draw(game.batch, delta);
			game.batch.end();

			game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
			hud.stage.draw();
			controls.stage.draw();
			stage.draw();

			// VOLUME_UP and P both toggle on the frame they are pressed.
			if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
				sonclick.play();
				state = STATE.PAUSE;

			}

			if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
				sonclick.play();
				state = STATE.PAUSE;

			}

			// Held, not just pressed: the music stops and the menu replaces this screen.
			if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
				musica.stop();

				game.setScreen(new menu(game));

			}

			// Runs after every draw: a screen left this frame, by its exit or the menu key, is
			// released here; else gameover may restart the level and release this one.
			if (game.getScreen() != this) dispose(); else gameover();
			break;
		case PAUSE:
			// Nothing calls update while paused, so physics, timers and projectiles all stay
			// frozen; the music is stopped again on every paused frame.
			musica.stop();

			if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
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
			state = STATE.RUN;
			musica.play();

			break;
		case QUIT:

			break;
		}

	}

	@Override
	public void resize(int width, int height) {
		// Both viewports must follow the window size, or either the HUD controls or the world view
		// would be scaled wrongly.
		controls.viewport.update(width, height);
		viewport.update(width, height);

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
		// Releases the HUD, physics world, map, map renderer and stage, then leaves the rest to
		// BaseScreen.dispose.
		hud.dispose();
		world.dispose();
		map.dispose();
		rendered.dispose();
		stage.dispose();
		super.dispose();


	}

	/**
	 * Keyboard and on-screen controls apply the same impulses. Sideways pushes of 0.1 only happen
	 * while speed is within ±1, a soft cap: at vx 0.95 one more push is still allowed. A keyboard
	 * jump clears haycontacto first, so the on-screen jump in the same frame is skipped.
	 */
	public void handleimput(float delta) {

		if (player.currentState != playerEntitit.State.MUERTO) {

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
	@Override
	public TiledMap getMap() {
		return map;
	}

	@Override
	public World getWorld() {
		return world;
	}
	public void gameover() {
		// A death is held for more than 3 seconds of state time, so the death state can play out
		// before a new nieve5 replaces this screen.
		if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
			game.setScreen(new nieve5(game));
			dispose();
			

		}
	}
}
