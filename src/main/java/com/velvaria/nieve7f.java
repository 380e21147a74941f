/*
 * Runs one snow level. The constructor loads sounds from the game's asset manager, the tiled map,
 * a 6.8 by 4 world-unit view, the HUD and on-screen controls, a Box2D world and the player, then
 * hooks up a contact listener. Each frame in the RUN state, update reads keyboard and touch input,
 * steps physics, advances the controls and places the camera, and render then draws the map, the
 * player and the HUD stages. Contacts between fixtures kill the player, move on to the ending
 * screen, or flag ground contact for jumping. gameover restarts the level a while after death, and
 * P or volume-up toggle a pause that stops the music.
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
import com.velvaria.entitis.tronco_nieve;

public class nieve7f extends BaseScreen {
	private float timer;
	private float timer2;
	private float timer3;
	private bala bala;
	private bala bala1;
	private bala bala2;
	private bala bala3;
	private bala bala4;
	private bala bala5;
	private tronco_nieve tronco;
	/**
	 * Drives render: RUN updates and draws, PAUSE only waits for the toggle key, and RESUME goes
	 * back to RUN in one frame with the music restarted. QUIT has no branch and falls to default,
	 * which draws nothing.
	 */
	private STATE state = STATE.RUN;
	private MyGdxGame game;

	private Sound sonido_salto;
	
	private Music musica;


	private Sound sonido_muerte;
	private Music sonido_pasos;
	private Sound sondisparo;
	private TmxMapLoader mapLoader;
	private TiledMap map;
	private Sound sonclick;

	private OrthogonalTiledMapRenderer rendered;
	private OrthographicCamera orthographicCamera;
	private Viewport viewport;
	private Stage stage;
	private hud19 hud;
	private controls controls;
	private World world;
	Box2DDebugRenderer box2DDebugRenderer;
	private playerEntitit player;

	private enum STATE {
		RUN, PAUSE, RESUME, QUIT
	}

	public nieve7f(MyGdxGame game) {
		super(game);
		this.game=game;
		sonido_salto = game.getManager().get("sonidos/salto.wav", Sound.class);
	
		musica = game.getManager().get("sonidos/musica nieve.mp3", Music.class);

		sonido_muerte = game.getManager().get("sonidos/Explosion10.wav", Sound.class);
		
		sondisparo = game.getManager().get("sonidos/disparo.wav", Sound.class);
	
		mapLoader = new TmxMapLoader();
		map = mapLoader.load("nieve7.facil.tmx");
		sonclick = game.getManager().get("sonidos/click.wav", Sound.class);

		// The unit scale 1/PPM turns map pixels into world units, so tiles line up with Box2D
		// bodies and with the camera's world-unit view.
		rendered = new OrthogonalTiledMapRenderer(map, 1 / MyGdxGame.PPM);

		orthographicCamera = new OrthographicCamera();
		viewport = new FitViewport(6.8f, 4f, orthographicCamera);
		stage = new Stage(viewport);
		
		hud = new hud19(game.batch,game);
		controls = new controls(game.batch, game);

		
	
		// Starts the camera at the centre of the view; update overwrites this position on every
		// frame.
		orthographicCamera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);

		// Gravity of -10 on y; the true flag lets resting bodies sleep.
		world = new World(new Vector2(0, -10), true);
		box2DDebugRenderer = new Box2DDebugRenderer();
		// Placed after map and world are assigned, so getMap and getWorld already return them when
		// worldCreator receives this screen.
		new worldCreator(this);

		// Spawns the player at (0.2, 0.6) in world units, inside the band where the camera stays
		// at its left position.
		player = new playerEntitit(this, new Vector2(0.2f, 0.6f));

		// Fixtures are matched by the string stored as their user data, and each check tests both
		// orders because Box2D does not fix which fixture is A.
		world.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact contact) {

				Fixture fa = contact.getFixtureA();
				Fixture fb = contact.getFixtureB();

				// colision de velvaria con enemigo
				if (fa.getUserData().equals("velvaria") && fb.getUserData().equals("enemy")
						|| fa.getUserData().equals("enemy") && fb.getUserData().equals("velvaria")) {
					player.setVelvariaMuerto(true);
					sonido_muerte.play();
					
				}

				// colision de velvaria con bala
				if (fa.getUserData().equals("velvaria") && fb.getUserData().equals("bala")
						|| fa.getUserData().equals("bala") && fb.getUserData().equals("velvaria")) {
					player.setVelvariaMuerto(true);
					sonido_muerte.play();
					// Unlike an enemy hit, a bullet hit also asks the game's interface to show an
					// interstitial.
					game.miinterfaz2.showinterstitial();
				}

				// velvaria vivo llega al cambio de pantalla
				if (!player.velvaria_dead && (fa.getUserData().equals("velvaria") && fb.getUserData().equals("cambio")
						|| fa.getUserData().equals("cambio") && fb.getUserData().equals("velvaria"))) {
					game.setScreen(new finall (game));
					musica.stop();
					game.miinterfaz2.showinterstitial();
				}

				if (fa.getUserData().equals("velvaria") && fb.getUserData().equals("suelo")
						|| fa.getUserData().equals("suelo") && fb.getUserData().equals("velvaria")) {
					// Marks the player as grounded; the jump code in handleimput requires this
					// flag and clears it after each jump, so only one jump happens per landing.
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
		musica.play();
	}

	@Override
	public void hide() {
		stage.clear();
		hud.stage.clear();
	    controls.stage.clear();
	}

	public void update(float delta) {

		handleimput(delta);
		// Uses a fixed 1/60 s step whatever delta is, with 6 velocity and 2 position iterations;
		// the contact callbacks above fire during this call.
		world.step(1 / 60f, 6, 2);
		player.update(delta);

	
		// Advances the controls by delta; its tiempo field is what the check further down compares
		// with 0.
		controls.actpuntuacion(delta);

		// The camera x follows the player only while x is from 1.8 up to 8.4, and is pinned
		// outside that band. The y is always half the view height minus 1, so 4 / 2 - 1 = 1.
		if (player.getX() >= 1.8f && player.getX() < 8.4f) {
			orthographicCamera.position.set(player.body.getPosition().x, viewport.getWorldHeight() / 2 - 1,
					0);
		} else if (player.getX() >= 8.4f) {
			// Right pin: 6.8 / 2 + 5.1 = 8.5, so the camera jumps by 0.1 when the player crosses x
			// = 8.4.
			orthographicCamera.position
					.set((viewport.getWorldWidth() / 2) + 5.1f, viewport.getWorldHeight() / 2 - 1, 0);
		} else {
			// Left pin: 6.8 / 2 - 1.5 = 1.9, so the camera jumps by 0.1 when the player crosses x
			// = 1.8.
			orthographicCamera.position
					.set((viewport.getWorldWidth() / 2) - 1.5f, viewport.getWorldHeight() / 2 - 1, 0);
		}

		
		// Zoom is set again every frame. At 0.55 the camera shows 55% of the view, about 3.74 by
		// 2.2 world units.
		orthographicCamera.zoom = 0.55f;
		// A timer that reaches exactly 0 kills the player. The check runs every frame, so
		// setVelvariaMuerto is called again on each frame after that.
		if (controls.tiempo==0) {
			player.setVelvariaMuerto(true);
		}
		

		// The camera must update before setView so the map renderer uses this frame's position.
		orthographicCamera.update();
		rendered.setView(orthographicCamera);

	}

	@Override
	public void render(float delta) {

		switch (state) {
		case RUN:

			update(delta);
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			rendered.render();

			// The player sprite is drawn in world space with the level camera's matrix. The batch
			// then switches to the HUD camera for the screen-space overlays.
			game.batch.setProjectionMatrix(orthographicCamera.combined);
			game.batch.begin();
			player.draw(game.batch);
			game.batch.end();


			game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
			hud.stage.draw();
			controls.stage.draw();

			stage.draw();
			
			// Volume-up and P are both edge-triggered, so each press toggles once.
			if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
				sonclick.play();
				state = STATE.PAUSE;
			}
			if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
				sonclick.play();
				state = STATE.PAUSE;
			}
			// NUM_1 is checked while held, not on press. The music is stopped first because a
			// Music track keeps playing after the screen changes.
			if (Gdx.input.isKeyPressed(Input.Keys.NUM_1)) {
				musica.stop();
				game.setScreen(new menu(game));
			}
			// Runs after every draw: a screen left this frame, by its exit or the menu key, is
			// released here; else gameover may restart the level and release this one.
			if (game.getScreen() != this) dispose(); else gameover();
			break;
		case PAUSE:
			// The music is stopped on every paused frame. Music.stop rewinds, so resuming with
			// play restarts the track from the beginning.
			musica.stop();
			if (Gdx.input.isKeyJustPressed(Input.Keys.VOLUME_UP)) {
				sonclick.play();
				state = STATE.RUN;
				musica.play();
			}if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
				sonclick.play();
				state = STATE.RUN;
				musica.play();
			}
			break;
		// Entered from resume(). Unlike PAUSE, it returns to RUN at once without waiting for a
		// key.
		case RESUME:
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
	
		// Called by the framework when the app is paused; render then stays in PAUSE until P or
		// volume-up is pressed.
		state = STATE.PAUSE;
	}

	@Override
	public void resume() {
		state = STATE.RESUME;
	}

//	teclas
	public void handleimput(float dt) {

		// Teclas izquierda, derecha y salto TECLADO
		if (player.currentState != playerEntitit.State.MUERTO) {
			// An impulse of 0.1 is applied only while speed in that direction is at most 1. One
			// impulse can push it slightly past 1, and then pushing stops.
			if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && player.body.getLinearVelocity().x <= 1) {
				player.body.applyLinearImpulse(new Vector2(0.1f, 0), player.body.getWorldCenter(), true);
			}
			if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && player.body.getLinearVelocity().x >= -1) {
				player.body.applyLinearImpulse(new Vector2(-0.1f, 0), player.body.getWorldCenter(), true);
			}
			// A jump needs the key just pressed and the grounded flag. Clearing the flag blocks
			// another jump until a suelo contact sets it again.
			if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && player.haycontacto) {

				player.body.applyLinearImpulse(new Vector2(0, 3.5f), player.body.getWorldCenter(), true);
				sonido_salto.play();
				player.setHaycontacto(false);

			}
		}

//		PANTALLA
		if (player.currentState != playerEntitit.State.MUERTO) {
			// Touch controls follow the keyboard rules, and both blocks can run in the same frame.
			// The grounded flag cleared by the first jump blocks a second one, but side impulses
			// from both blocks add up, since velocity only changes at the next world step.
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
	 * Restarts the level once the player has been MUERTO for more than 3 seconds of state time. It
	 * builds a fresh nieve7f and releases this one.
	 */
	public void gameover() {

		if (player.currentState == playerEntitit.State.MUERTO && player.getStateTimer() > 3) {
			game.setScreen(new nieve7f(game));
			dispose();
		}
	}

	@Override
	public void dispose() {

		// Frees the hud, the Box2D world, the map, its renderer and the stage before the base
		// class. This screen must not be rendered after this call.
		hud.dispose();
		world.dispose();
		map.dispose();
		rendered.dispose();
		stage.dispose();
		super.dispose();

	}

}
