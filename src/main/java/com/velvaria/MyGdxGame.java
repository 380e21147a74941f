/*
 * Application root. create builds the shared SpriteBatch and queues every texture, sound and music
 * file the screens use into one AssetManager. It then blocks until all of them are loaded and
 * shows the menu. Screens later fetch assets by the same path strings through getManager and draw
 * with the shared batch. The interfaz2 given to the constructor lets screens ask the platform
 * layer to show ads.
 */
package com.velvaria;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MyGdxGame extends Game {
	/**
	 * This is the scale between map pixels and physics meters. Renderers draw at 1/PPM, so a
	 * 32-pixel tile spans 0.32 world units.
	 */
	public static final float PPM = 100;//pixeles por metros
	private AssetManager manager;
	public gameScreen gameScreen;//para el objeto gamescreen
	SpriteBatch batch;
	public menu menu;
	public interfaz miinterfaz;
	public interfaz2 miinterfaz2;

	/**
	 * Returns null until create has run, because the manager is built there.
	 */
	public AssetManager getManager() {
		return manager;
	}
	/**
	 * The launcher passes itself here. Screens such as castillo1 call showinterstitial through
	 * this field.
	 */
	public MyGdxGame(interfaz2 miinterfaz2){
		this.miinterfaz2 = miinterfaz2;


	}


	@Override
	public void create () {
		// The batch is created once and shared by all screens, and each screen sets its own
		// projection matrix before calling begin.
		batch = new SpriteBatch();
		//crear objeto manager
		manager = new AssetManager();



		//carga menu
		manager.load("boton_niveles/level1.png", Texture.class);
		manager.load("boton_niveles/level2.png", Texture.class);
		manager.load("boton_niveles/level3.png", Texture.class);
		manager.load("boton_niveles/level4.png", Texture.class);
		manager.load("boton_niveles/level5.png", Texture.class);
		manager.load("boton_niveles/level6.png", Texture.class);
		manager.load("boton_niveles/level7.png", Texture.class);
		manager.load("boton_niveles/level8.png", Texture.class);
		manager.load("boton_niveles/start.png", Texture.class);
		manager.load("boton_niveles/titulo.png", Texture.class);

		//carga recursos creditos
		manager.load("creditos.png", Texture.class);
		manager.load("info.png", Texture.class);
		manager.load("boton_niveles/adventure.png", Texture.class);
		manager.load("letras portada.png", Texture.class);
		manager.load("boton_niveles/facil.png", Texture.class);
	    manager.load("levelextra1.png", Texture.class);
		manager.load("botonextra.png", Texture.class);
		manager.load("levelextra2.png", Texture.class);




		//carga recursos teclas de presionado
        manager.load("controles/boton_salto.png", Texture.class);
		manager.load("controles/flecha.png", Texture.class);
		manager.load("controles/flecha_ab.png", Texture.class);
		manager.load("controles/flecha_i.png", Texture.class);
		manager.load("controles/flecha_d.png", Texture.class);
		manager.load("salt.png", Texture.class);
		manager.load("pausee.png", Texture.class);

		//carga hud
		manager.load("subirvol.png", Texture.class);
		manager.load("movder.png", Texture.class);
		manager.load("moviz.png", Texture.class);
		manager.load("reloj.png", Texture.class);
		manager.load("pause.png", Texture.class);

        //carda mapas
		manager.load("nivel1.png", Texture.class);
		manager.load("nivel2.png", Texture.class);
		manager.load("nivel3.png", Texture.class);
		manager.load("nivel4.png", Texture.class);
		manager.load("nivel5.png", Texture.class);
		manager.load("nivel6.png", Texture.class);
		manager.load("nivel7.png", Texture.class);
		manager.load("nivel8.png", Texture.class);
		manager.load("nivel9.png", Texture.class);
		manager.load("nivel10.png", Texture.class);
		manager.load("nivel11.png", Texture.class);
		manager.load("nivel12.png", Texture.class);
		manager.load("nivel13.png", Texture.class);
		manager.load("nivel14.png", Texture.class);
		manager.load("nivel15.png", Texture.class);
		manager.load("nivel16.png", Texture.class);
		manager.load("nivel17.png", Texture.class);
		manager.load("nivel18.png", Texture.class);
		manager.load("nivel19.png", Texture.class);
		manager.load("hudextra1.png", Texture.class);
		//cargar sonidos
		manager.load("sonidos/salto.wav", Sound.class);
		manager.load("sonidos/Explosion10.wav", Sound.class);
		manager.load("sonidos/click_menu.wav", Sound.class);
		// Longer tracks load as Music, which libGDX streams. The effects around them load as
		// Sound, which is held fully in memory.
		manager.load("sonidos/musica nieve.mp3", Music.class);
		manager.load("sonidos/musica castilo.mp3", Music.class);
		manager.load("sonidos/musica cesped.mp3", Music.class);
		manager.load("sonidos/musica final.mp3", Music.class);
		manager.load("sonidos/musica final creditos.mp3", Music.class);
		manager.load("sonidos/musica portada.mp3", Music.class);
		manager.load("sonidos/click.wav", Sound.class);
		manager.load("sonidos/disparo.wav", Sound.class);




		manager.load("bloque.png", Texture.class);
		manager.load("bala.png", Texture.class);



		// This call blocks until every queued file is loaded, and only then is the menu built and
		// shown. Screens call get in their constructors, and get throws for a path that was not
		// queued here.
		manager.finishLoading();

		//menu
		menu = new menu(this);
        //establecer la como en game
        this.setScreen(menu);
	}


}
