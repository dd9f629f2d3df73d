package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's AdError: a failure code and message. */
public final class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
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
