/*
 * Puts the player on top of moving or falling entities in the castle and snow levels, reading
 * their bodies through reflection. It then runs frames and checks the positions and speeds that
 * result. Each check opens a fresh level, so state left by one check does not reach the next.
 */
package com.velvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.velvaria.entitis.playerEntitit;

import org.junit.Test;

/** What the castle and snow levels add: platforms and logs that carry the player, the block stood on that falls, and the pit that kills. */
public class PlataformasTest extends PruebaJuego {

    /** Opens the level and stands the player on top of the entity kept in the field. */
    private playerEntitit subeA(Class<? extends BaseScreen> nivel, String entidad, float mitadAlto) throws Exception {
        BaseScreen pantalla = abre(nivel);
        Body cuerpo = campo(campo(pantalla, entidad), "body");
        playerEntitit player = jugador(pantalla);
        // The player is placed the given half-height plus 0.1 above the entity's centre, so it
        // drops a short way onto the top rather than into the body.
        player.body.setTransform(cuerpo.getPosition().x, cuerpo.getPosition().y + mitadAlto + 0.1f, 0);
        player.body.setAwake(true);
        return player;
    }

    @Test
    public void lasPlataformasDelCastilloLlevanAlJugadorYElFosoMata() throws Exception {
        // After half a second on castillo5's plataforma, the player must be past x 1.8 and resting
        // near y 0.68, carried along instead of falling through.
        playerEntitit player = subeA(castillo5.class, "plataforma", 0.05f);
        frames(30);
        assertFalse(player.velvaria_dead);
        assertTrue(player.body.getPosition().x > 1.8f);
        assertEquals(0.68f, player.body.getPosition().y, 0.05f);

        // On castillo1 the block under the player rises, lifting it above y 1.8 within a second.
        player = subeA(castillo1.class, "bloquep", 0.1f);
        frames(60);
        assertTrue(player.body.getPosition().y > 1.8f);

        subeA(castillo3.class, "bloquep8", 0.1f);
        frames(30);
        // Only the block stood on falls. bloquep, with nobody on it, keeps a vertical speed of
        // exactly zero.
        assertTrue(((Body) campo(campo(game.getScreen(), "bloquep8"), "body")).getLinearVelocity().y < 0);
        assertEquals(0, ((Body) campo(campo(game.getScreen(), "bloquep"), "body")).getLinearVelocity().y, 0);

        player = jugador(abre(castillo5.class));
        // x 5, y 0.6 on castillo5 lies over the pit, and one second there must kill.
        player.body.setTransform(5, 0.6f, 0);
        frames(60);
        assertTrue(player.velvaria_dead);
    }

    @Test
    public void losTroncosDeLaNieveSubenLlevanOSeHunden() throws Exception {
        playerEntitit player = jugador(abre(nieve4.class));
        frames(120);
        // Left alone for two seconds in nieve4, the player ends up above y 1.
        assertTrue(player.body.getPosition().y > 1);

        player = subeA(nieve2.class, "tronco", 0.08f);
        frames(120);
        // A log on nieve2 carries the player past x 3.5 in two seconds.
        assertTrue(player.body.getPosition().x > 3.5f);

        subeA(nieve1.class, "tronco", 0.08f);
        frames(30);
        Body tronco = campo(campo(game.getScreen(), "tronco"), "body");
        // The log on nieve1 sinks below y 0.4 within half a second of being stood on.
        assertTrue(tronco.getPosition().y < 0.4f);
    }
}
