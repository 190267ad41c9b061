package com.hihonor.adsdk.base.bean;

/**
 * Stand-in for the Honor ad SDK's activity launch result: code 0 means started.
 */
public class LaunchResult {
    private final int code;
    private final String message;

    public LaunchResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
