/*
 * Checks that levels show their own name image in the hud: nivel8.png on castillo1 and
 * hudextra1.png on extra1. The textures are compared by identity with the manager's loaded
 * instances.
 */
package com.velvaria;

import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class HudTest extends PruebaJuego {

    private Texture imagenDelHud(Screen pantalla) throws Exception {
        hud hud = campo(pantalla, "hud");
        // The hud stage's first actor is the Table its constructor builds, and the level image is
        // that table's first child.
        Image imagen = (Image) ((Table) hud.stage.getActors().first()).getChildren().first();
        return ((TextureRegionDrawable) imagen.getDrawable()).getRegion().getTexture();
    }

    @Test
    public void cadaNivelMuestraSuNombre() throws Exception {
        assertSame(game.getManager().get("nivel8.png", Texture.class), imagenDelHud(abre(castillo1.class)));
        assertSame(game.getManager().get("hudextra1.png", Texture.class), imagenDelHud(abre(extra1.class)));
    }
}
