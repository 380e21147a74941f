/*
 * Each row pairs a level with the screen its exit must open, and all five tests run once per row.
 * They read the counters that PruebaJuego keeps: ad requests, deleted GL handles, uses of deleted
 * shader programs and generated textures. Levels are driven only through frames and key presses,
 * with fields read by reflection.
 */
package com.velvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.physics.box2d.Body;
import com.velvaria.entitis.playerEntitit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

import java.util.Set;

/**
 * Every level opens on its map, the player lands on ground, and its exit opens the next screen and asks for an ad;
 * the countdown kills the player when it reaches 0, a death restarts the level and 1 leaves it, each screen left
 * released, each volley of bullets takes the last out of the world and makes no texture, and P held down pauses and resumes once.
 */
@RunWith(Parameterized.class)
public class NivelesTest extends PruebaJuego {

    /**
     * Runs are named after the level class, so a failure shows which level it was. Each chain ends
     * at finall, and both extra levels lead back to menu_extra.
     */
    @Parameters(name = "{0}")
    public static Object[][] niveles() {
        return new Object[][] {
                {gameScreen.class, level2.class}, {level2.class, level3.class}, {level3.class, level3_11.class},
                {level3_11.class, level3_1.class}, {level3_1.class, level3_2.class}, {level3_2.class, level4.class},
                {level4.class, castillo1.class},
                {level1f.class, level2f.class}, {level2f.class, level3f.class}, {level3f.class, level4f.class},
                {level4f.class, level5f.class}, {level5f.class, level6f.class}, {level6f.class, level7f.class},
                {level7f.class, castillo1f.class},
                {castillo1.class, castillo2.class}, {castillo2.class, castillo3.class}, {castillo3.class, castillo4.class},
                {castillo4.class, castillo5.class}, {castillo5.class, nieve1.class},
                {castillo1f.class, castillo2f.class}, {castillo2f.class, castllo3f.class}, {castllo3f.class, castillo4f.class},
                {castillo4f.class, castillo5f.class}, {castillo5f.class, nieve1f.class},
                {nieve1.class, nieve2.class}, {nieve2.class, nieve3.class}, {nieve3.class, nieve4.class},
                {nieve4.class, nieve5.class}, {nieve5.class, nieve6.class}, {nieve6.class, nieve7.class},
                {nieve7.class, finall.class},
                {nieve1f.class, nieve2f.class}, {nieve2f.class, nieve3f.class}, {nieve3f.class, nieve4f.class},
                {nieve4f.class, nieve5f.class}, {nieve5f.class, nieve6f.class}, {nieve6f.class, nieve7f.class},
                {nieve7f.class, finall.class},
                {extra1.class, menu_extra.class}, {extra2.class, menu_extra.class},
        };
    }

    @Parameter(0)
    public Class<? extends BaseScreen> nivel;
    @Parameter(1)
    public Class<? extends Screen> siguiente;

    @Test
    public void elJugadorQuedaEnElSueloYLaSalidaAbreElSiguiente() throws Exception {
        BaseScreen pantalla = abre(nivel);
        Set<Object> recursos = recursos(pantalla);
        // 180 frames at the mocked 1/60 s are three seconds, enough to fall and settle. A vertical
        // speed within 0.6 of zero counts as standing.
        frames(180);
        assertSame(pantalla, game.getScreen());
        playerEntitit player = jugador(pantalla);
        assertFalse(player.velvaria_dead);
        assertEquals(0, player.body.getLinearVelocity().y, 0.6f);

        // The exit is the body of the fixture whose user data is "cambio". Waking the player there
        // makes the contact fire within two frames.
        Body salida = cuerpo(pantalla.getWorld(), "cambio");
        player.body.setTransform(salida.getPosition(), 0);
        player.body.setAwake(true);
        frames(2);
        assertEquals(siguiente, game.getScreen().getClass());
        // Exactly one ad request per exit, counted by the test game's showinterstitial stub.
        assertEquals(1, anuncios);
        // Every shader and atlas texture handle the level held must already have gone through
        // glDeleteProgram or glDeleteTexture.
        assertTrue(liberados.containsAll(recursos));
    }

    @Test
    public void laMuerteReiniciaElNivelYUnoLoDejaLiberandoCadaPantalla() throws Exception {
        BaseScreen pantalla = abre(nivel);
        Set<Object> recursos = recursos(pantalla);
        // Per ReglasTest, the restart comes between 172 and 192 frames after a death, so 200
        // frames always reach it.
        jugador(pantalla).setVelvariaMuerto(true);
        frames(200);
        BaseScreen nueva = (BaseScreen) game.getScreen();
        assertEquals(nivel, nueva.getClass());
        // The restart builds a new instance of the same level rather than reusing the old one.
        assertNotSame(pantalla, nueva);
        assertTrue(liberados.containsAll(recursos));
        recursos = recursos(nueva);
        pulsa(Input.Keys.NUM_1);
        assertFalse(game.getScreen() instanceof BaseScreen);
        assertTrue(liberados.containsAll(recursos));
        // No glUseProgram call may name a program handle that had already been deleted.
        assertEquals(0, usosDeLiberados);
    }

    @Test
    public void cadaRafagaDeBalasSacaDelMundoLasAnteriores() throws Exception {
        BaseScreen pantalla = abre(nivel);
        // With the body inactive nothing can hit the player, so the level keeps running while its
        // volleys fire.
        jugador(pantalla).body.setActive(false);
        frames(240);
        // Both counts are taken after 4 s. Seven seconds later they must match exactly, so the
        // volleys fired in between leave neither extra bodies nor extra glGenTexture calls.
        int cuerpos = pantalla.getWorld().getBodyCount();
        int hechas = texturas;
        frames(420);
        assertSame(pantalla, game.getScreen());
        assertEquals(cuerpos, pantalla.getWorld().getBodyCount());
        assertEquals(hechas, texturas);
    }

    @Test
    public void pPausaYReanudaAunqueSeMantenga() throws Exception {
        BaseScreen pantalla = abre(nivel);
        // In the mock input only the first of the four held frames is just-pressed. Ending in
        // PAUSE therefore means a hold toggles the state once, not once per frame.
        manten(Input.Keys.P, 4);
        // The state is compared by its printed form, whatever type the field has.
        assertEquals("PAUSE", String.valueOf((Object) campo(pantalla, "state")));
        manten(Input.Keys.P, 4);
        assertEquals("RUN", String.valueOf((Object) campo(pantalla, "state")));
    }

    @Test
    public void laCuentaAtrasEnCeroMata() throws Exception {
        BaseScreen pantalla = abre(nivel);
        ((controls) campo(pantalla, "controls")).tiempo = 1;
        frames(30);
        assertFalse(jugador(pantalla).velvaria_dead);
        frames(60);
        assertTrue(jugador(pantalla).velvaria_dead);
    }
}
