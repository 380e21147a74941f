package com.velvaria;

/**
 * Nothing references these values; the screens use their own literal scales.
 */
public class constantes { //Declarar constantes que se van a repetir mucho para no tener que declararlas en varias clases
    public static final float pixeles_en_metros =60;
    public static final float velocidad=8;
    public static final float fuerzaSalto=22;

}
