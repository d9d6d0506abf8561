// Stand-in for the MPAndroidChart 3.0.x chart renderer, which no registry here serves: it keeps
// what the app sets and draws each data set as a plain line, with no labels, legend or gestures.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
