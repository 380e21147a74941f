/*
 * Declares a single call that turns ad display on or off.
 */
package com.velvaria;

public interface interfaz {

    public void showAdds (boolean showAdds);
}
