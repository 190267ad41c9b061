package com.hihonor.adsdk.common.video.exo;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's ExoPlayer-based video player:
 * no ad video is served, so it has nothing to play and each player call does nothing.
 */
public class a {
    public static int n;

    public void hnadsa() {
    }

    public void hnadsc() {
    }

    public void hnadse() {
    }

    public static void b(a player) {
    }

    public static void d(a player) {
    }

    public static void e(a player) {
    }

    public static void f(a player) {
    }

    public static void g(a player) {
    }

    public static void h(a player) {
    }

    public static void i(a player) {
    }

    public static void j(a player) {
    }
}
