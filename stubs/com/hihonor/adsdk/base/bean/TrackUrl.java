package com.hihonor.adsdk.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Honor ad SDK's tracking URLs of an ad; only the common list is read.
 */
public class TrackUrl {
    private final List<String> commons = new ArrayList<>();

    public List<String> getCommons() {
        return commons;
    }
}
