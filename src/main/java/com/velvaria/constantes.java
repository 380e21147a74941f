package com.velvaria;

/**
 * These values are not referenced in this screen, which uses its own literal scales.
 */
public class constantes { //Declarar constantes que se van a repetir mucho para no tener que declararlas en varias clases
    public static final float pixeles_en_metros =60;
    public static final float velocidad=8;
    public static final float fuerzaSalto=22;

}
