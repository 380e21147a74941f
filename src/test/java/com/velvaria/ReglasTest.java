/*
 * Each test opens gameScreen and runs one second first. It checks that keys and touch buttons move
 * the player and only jump from the ground, and that the buttons keep working when the window
 * doubles. It also checks that touching a plant kills the player and restarts the level with a new
 * screen.
 */
package com.velvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.velvaria.entitis.planta;
import com.velvaria.entitis.playerEntitit;

import org.junit.Before;
import org.junit.Test;

/** The rules every level rests on, shown on the first level. */
public class ReglasTest extends PruebaJuego {
    private gameScreen nivel;
    private playerEntitit player;

    @Before
    public void primerNivel() throws Exception {
        nivel = abre(gameScreen.class);
        // Sixty frames let the player land before any test moves it.
        frames(60);
        player = jugador(nivel);
    }

    @Test
    public void teclasYBotonesMuevenYSaltanDesdeElSuelo() throws Exception {
        float x = player.body.getPosition().x;
        teclas.add(Input.Keys.RIGHT);
        frames(30);
        teclas.clear();
        // Thirty frames of RIGHT must move the player more than 0.2 world units.
        assertTrue(player.body.getPosition().x > x + 0.2f);

        controls controles = campo(nivel, "controls");
        x = player.body.getPosition().x;
        pulsaBoton(controles.rigimg, 30);
        assertTrue(player.body.getPosition().x > x + 0.2f);
        frames(60);
        // One frame on jumimg, after a second of landing, must give an upward speed above 3.
        pulsaBoton(controles.jumimg, 1);
        assertTrue(player.body.getLinearVelocity().y > 3);

        frames(60);
        pulsa(Input.Keys.SPACE);
        assertTrue(player.body.getLinearVelocity().y > 3);
        frames(5);
        float vy = player.body.getLinearVelocity().y;
        // A second SPACE five frames into the jump must not push upward again. The vertical speed
        // has to be lower than before, so a jump starts only from the ground.
        pulsa(Input.Keys.SPACE);
        assertTrue(player.body.getLinearVelocity().y < vy);
    }

    @Test
    public void losBotonesSiguenALaVentana() throws Exception {
        ventana(1280, 960);
        controls controles = campo(nivel, "controls");
        Vector2 centro = controles.rigimg.localToStageCoordinates(
                new Vector2(controles.rigimg.getWidth() / 2, controles.rigimg.getHeight() / 2));
        // The 640x400 controls fit 1280x960 twice as large, with an 80 pixel band below and above.
        int x = (int) (2 * centro.x), y = (int) (960 - 80 - 2 * centro.y);
        float antes = player.body.getPosition().x;
        // The touch goes straight to the controls stage, whose resized viewport must map it back
        // onto rigimg.
        controles.stage.touchDown(x, y, 0, 0);
        frames(30);
        controles.stage.touchUp(x, y, 0, 0);
        assertTrue(player.body.getPosition().x > antes + 0.2f);
    }

    /** Holds the touch button down for some frames. */
    private void pulsaBoton(Actor boton, int n) {
        Vector2 centro = centro(boton);
        // The press lands at the button's centre in screen coordinates, on the button's own stage,
        // and is held for n frames before release.
        boton.getStage().touchDown((int) centro.x, (int) centro.y, 0, 0);
        frames(n);
        boton.getStage().touchUp((int) centro.x, (int) centro.y, 0, 0);
    }

    @Test
    public void unaPlantaMataYElNivelEmpiezaDeNuevoTresSegundosDespues() throws Exception {
        planta planta = campo(nivel, "planta1");
        player.body.setTransform(planta.body.getPosition(), 0);
        player.body.setAwake(true);
        // Moving the player onto planta1's body kills it within two frames.
        frames(2);
        assertTrue(player.velvaria_dead);
        // The level is still the same screen 172 frames after the move and has been replaced by
        // 192, by a new gameScreen. The restart therefore lands about three seconds after the
        // death.
        frames(170);
        assertSame(nivel, game.getScreen());
        frames(20);
        assertNotSame(nivel, game.getScreen());
        assertEquals(gameScreen.class, game.getScreen().getClass());
    }
}
