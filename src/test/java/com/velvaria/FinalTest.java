/*
 * Plays the ending screen. The player settles on the ground, and 1 is ignored until walking right
 * for two seconds sets hafinalizado. After that, 1 returns to the menu.
 */
package com.velvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.velvaria.entitis.playerEntitit;

import org.junit.Test;

public class FinalTest extends PruebaJuego {

    @Test
    public void alTocarElFinalSeVenLosTextosYUnoVuelveAlMenu() throws Exception {
        finall escena = abre(finall.class);
        frames(120);
        playerEntitit player = jugador(escena);
        assertFalse(player.velvaria_dead);
        assertEquals(0, player.body.getLinearVelocity().y, 0.1f);
        pulsa(Input.Keys.NUM_1);
        assertFalse((Boolean) campo(escena, "hafinalizado"));

        teclas.add(Input.Keys.RIGHT);
        frames(120);
        teclas.clear();
        assertTrue((Boolean) campo(escena, "hafinalizado"));
        pulsa(Input.Keys.NUM_1);
        assertEquals(menu.class, game.getScreen().getClass());
    }
}
