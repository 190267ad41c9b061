package com.hihonor.adsdk.common.video;

/**
 * Stand-in for the Honor ad SDK's video size, as its player reports it to the video listeners.
 */
public class AdVideoSize {
    private final int width;
    private final int height;

    public AdVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
