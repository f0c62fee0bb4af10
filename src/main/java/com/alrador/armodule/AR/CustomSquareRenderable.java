package com.alrador.armodule.AR;

import com.beyondar.android.opengl.renderable.Renderable;

/**
 * The flat square each marker's image is drawn on, shared by all markers. Drawing is the
 * renderer's part.
 */
public class CustomSquareRenderable implements Renderable {
    private static final CustomSquareRenderable INSTANCE = new CustomSquareRenderable();

    private CustomSquareRenderable() {
    }

    public static CustomSquareRenderable getInstance() {
        return INSTANCE;
    }
}
