package com.up.ads.unity;

/**
 * Receives the SDK's events for the game engine: the event's name, its message and the game's
 * placement id.
 */
public interface PolyProxyCallback {
    /**
     * function names the event, e.g. onLoadSuccess; cpadsid is the game's placement id.
     */
    void invokeUnitySendMessage(String function, String message, String cpadsid);
}
