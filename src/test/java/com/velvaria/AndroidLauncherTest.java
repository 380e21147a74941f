/*
 * Runs AndroidLauncher under Robolectric, with the libGDX Android backend instrumented so that
 * ShadowAndroidGraphics can stand in for its graphics. It checks the view tree the activity builds
 * and that the game receives the launcher as its ad interface. It also follows the interstitial
 * load and show cycle as tasks posted to the main looper, running them one at a time.
 */
package com.velvaria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.velvaria.stubs.ShadowAndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    @Test
    public void laAperturaPoneElJuegoEnElLayoutYPideUnAnuncio() {
        // setup() takes the activity through create, start and resume, so the layout and the game
        // already exist when the checks run.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        ViewGroup content = launcher.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        // The game's view must be the first child of a RelativeLayout, which is itself the first
        // child of the content frame. Adding a view before either one breaks this.
        assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), layout.getChildAt(0));
        MyGdxGame game = (MyGdxGame) launcher.getApplicationListener();
        // The activity itself is the game's interfaz2, so any ad call the game makes reaches the
        // launcher.
        assertSame(launcher, game.miinterfaz2);

        // Building the activity runs the main looper, where the first load finishes.
        assertTrue(launcher.isinterstitialloaded());
    }

    @Test
    public void showinterstitialMuestraElCargadoOPideOtro() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        // A loaded one is shown and closed at once, and closing it requests the next.
        launcher.showinterstitial();
        // Showing uses up the loaded interstitial, and the pending task on the main looper is the
        // request for the next one.
        assertFalse(launcher.isinterstitialloaded());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

        // None is loaded now: nothing is shown and one more load is requested.
        launcher.showinterstitial();
        // One task is enough for a loaded interstitial to return, yet work is still queued.
        // Draining the looper must leave one loaded.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(launcher.isinterstitialloaded());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isinterstitialloaded());
    }
}
