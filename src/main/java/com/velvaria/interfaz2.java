package com.velvaria;

//interfaz 2 para monetizacion por interstitial
public interface interfaz2 {


    /**
     * Called when the player dies by a bullet or leaves the level.
     */
    public void showinterstitial ();
    public boolean isinterstitialloaded();
}
