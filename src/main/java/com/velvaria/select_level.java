/*
 * Shows a title screen laid out in a centred, top-aligned table with a title image, an adventure
 * image and a credits image. A touch or the P key moves on to the controles screen. P also plays a
 * click and disposes this screen's stage. The stage becomes the input processor when the screen is
 * shown, and each frame clears to a violet colour before acting and drawing the stage.
 */
package com.velvaria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class select_level implements Screen {

	private MyGdxGame game;

	private Viewport viewport;
	private Stage stage;

	private Image titulo;
	private Image adventure;
	private Image creditos;
	private Image nivel2;
	private Image nivel3;
	private Image nivel4;
	private Image nivel5;
	private Image nivel6;
	private Image nivel7;
	private Image nivel8;

	private Sound click;

	private Music music;

	public select_level(MyGdxGame game) {
		this.game = game;

		// FitViewport keeps 640x480 letterboxed; resize updates it for the real window size.
		viewport = new FitViewport(640f, 480f, new OrthographicCamera());
		stage = new Stage(viewport, game.batch);

		Table table = new Table();
		table.center().top();
		table.setFillParent(true);

		titulo = new Image(game.getManager().get("letras portada.png", Texture.class));
		adventure = new Image(game.getManager().get("boton_niveles/adventure.png", Texture.class));
		// Only titulo, adventure and creditos are created, and the level images stay null.
		creditos = new Image(game.getManager().get("creditos.png", Texture.class));

		click = game.getManager().get("sonidos/click.wav", Sound.class);

		// Title cell of 300 by 100 with 30 of padding above. expandX lets the column span the full
		// width, so the cells below centre under it.
		table.add(titulo).top().expandX().padTop(30).height(100).width(300);
		table.row();
		table.add(adventure);
		table.row();

		// The credits image is forced to 300 by 300 whatever the texture's size is.
		table.add(creditos).padTop(30).height(300).width(300);

		stage.addActor(table);

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.7f, 0f, 1f, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// justTouched is true only on the frame a touch starts, so one tap switches screen once.
		if (Gdx.input.justTouched()) {
			game.setScreen(new controles(game));
		}

		// P plays the click sound and, unlike a touch, also disposes this screen's stage.
		if (Gdx.input.isKeyPressed(Input.Keys.P)) {
			click.play();
			game.setScreen(new controles(game));
			dispose();
		}

		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

}
