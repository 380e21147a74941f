/*
 * Drives the menu screens by touching the centre of their images and checks which screen each one
 * opens. It also checks that every button carries exactly one listener, that images stay centred
 * after the window doubles, and that taps on info and then controles lead back to the menu.
 */
package com.velvaria;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

public class MenusTest extends PruebaJuego {

    /**
     * Opens a fresh instance of the screen, taps the named image, and returns the class of
     * whatever screen the game shows afterwards.
     */
    private Class<?> tocaEn(Class<? extends com.badlogic.gdx.Screen> pantalla, String imagen) throws Exception {
        tocaImagen(abre(pantalla), imagen);
        return game.getScreen().getClass();
    }

    @Test
    public void cadaBotonDelMenuAbreSuPantalla() throws Exception {
        assertEquals(gameScreen.class, tocaEn(menu.class, "start"));
        assertEquals(level1f.class, tocaEn(menu.class, "facil"));
        assertEquals(select_level.class, tocaEn(menu.class, "info"));
        assertEquals(menu_extra.class, tocaEn(menu.class, "btnextra"));
    }

    @Test
    public void elMenuExtraAbreLosDosNivelesExtra() throws Exception {
        assertEquals(extra1.class, tocaEn(menu_extra.class, "extra1"));
        assertEquals(extra2.class, tocaEn(menu_extra.class, "extra2"));
    }

    @Test
    public void losMenusTienenUnOyentePorBotonYSeAjustanALaVentana() throws Exception {
        Screen pantalla = abre(menu.class);
        frames(60);
        for (String boton : new String[] {"start", "facil", "info", "btnextra"}) {
            // Any count other than one fails, so a button must not get its listener added a second
            // time.
            assertEquals(1, ((Image) campo(pantalla, boton)).getListeners().size);
        }
        centradaTrasAgrandar(pantalla, "start");
        pantalla = abre(menu_extra.class);
        frames(60);
        for (String boton : new String[] {"extra1", "extra2"}) {
            assertEquals(1, ((Image) campo(pantalla, boton)).getListeners().size);
        }
        centradaTrasAgrandar(pantalla, "extra1");
        centradaTrasAgrandar(abre(select_level.class), "creditos");
    }

    /** The window doubled, the image stays in the middle of it. */
    private void centradaTrasAgrandar(Screen pantalla, String imagen) throws Exception {
        // At 1280x960 the image's centre must sit at x 640, within a pixel. The window is then set
        // back to 640x480 so that the next check starts from the normal size.
        ventana(1280, 960);
        assertEquals(640, centro(campo(pantalla, imagen)).x, 1);
        ventana(640, 480);
    }

    @Test
    public void infoYControlesVuelvenAlMenu() throws Exception {
        abre(select_level.class);
        // A tap in the middle of the 640x480 window opens controles from the info screen, and a
        // second tap there returns to menu.
        toca(320, 240);
        assertEquals(controles.class, game.getScreen().getClass());
        toca(320, 240);
        assertEquals(menu.class, game.getScreen().getClass());
    }
}
