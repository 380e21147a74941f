// Stand-in for the device's OpenGL ES 2.0 support: Robolectric has no EGL, so libGDX's check of
// the device answers that GL ES 2.0 is there, and the game's view can be built.
package com.velvaria.stubs;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
