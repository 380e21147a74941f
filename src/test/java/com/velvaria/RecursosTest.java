/*
 * Checks that create loads every queued asset and opens the menu, and that every file it depends
 * on exists on disk.
 */
package com.velvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

public class RecursosTest extends PruebaJuego {

    @Test
    public void createCargaTodoYAbreElMenu() {
        assertTrue(game.getManager().isFinished());
        // The count is exact, so adding an asset to the queue or removing one must update this
        // number.
        assertEquals(63, game.getManager().getLoadedAssets());
        assertTrue(game.getScreen() instanceof menu);
        // MockAudio loads sounds without reading them, so their files are looked for here.
        for (String ruta : game.getManager().getAssetNames()) {
            assertTrue(ruta, Gdx.files.internal(ruta).exists());
        }
        // These paths are checked one by one, apart from the manager's list above.
        for (String ruta : new String[] {"sprites_velvaria2.txt", "planta.txt", "bloque pinchos.txt", "bloque32.txt",
                "antorchaq.txt", "bala.png", "bloquepincho.png", "marmolbloque.png", "tronco2.png", "tronco nieve.png",
                "imgpause.png", "texto.png", "fin.png"}) {
            assertTrue(ruta, Gdx.files.internal(ruta).exists());
        }
    }
}
