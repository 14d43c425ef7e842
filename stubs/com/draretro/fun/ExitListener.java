/* Stand-in (stubs/) for the ad SDK: hears that the player confirmed the exit dialog. */
package com.draretro.fun;

public interface ExitListener {
    void onExit();
}
