package com.velvaria;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenusTest extends PruebaJuego {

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
    public void infoYControlesVuelvenAlMenu() throws Exception {
        abre(select_level.class);
        toca(320, 240);
        assertEquals(controles.class, game.getScreen().getClass());
        toca(320, 240);
        assertEquals(menu.class, game.getScreen().getClass());
    }
}
