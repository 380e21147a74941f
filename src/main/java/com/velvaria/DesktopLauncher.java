package com.velvaria;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game in a 640x480 window. The desktop has no ads, so the interfaz2 it hands
 * in shows none.
 */
public class DesktopLauncher {
    public static void main (String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Velvaria");
        config.setWindowedMode(640, 480);
        // The levels step their worlds 1/60 s a frame, as on the device's 60 Hz screen.
        config.setForegroundFPS(60);
        // The desktop interfaz2 never has an interstitial loaded, and showing one does nothing, so
        // the game here never shows an ad.
        new Lwjgl3Application(new MyGdxGame(new interfaz2() {
            @Override
            public void showinterstitial() {
            }

            @Override
            public boolean isinterstitialloaded() {
                return false;
            }
        }), config);
    }
}
