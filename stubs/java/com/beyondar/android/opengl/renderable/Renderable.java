// Plain stand-in for BeyondAR's Renderable (com.beyondar.android.opengl.renderable): the OpenGL engine is not rebuilt, so a renderable draws nothing.
package com.beyondar.android.opengl.renderable;

/** What an object would be drawn with. */
public interface Renderable {
}
