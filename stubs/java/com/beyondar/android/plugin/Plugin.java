// Plain stand-in for BeyondAR's Plugin (com.beyondar.android.plugin): the AR engine is not rebuilt; a plugin is anything attached to the world.
package com.beyondar.android.plugin;

public interface Plugin {
}
