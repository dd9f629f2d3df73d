package com.sigmob.windad;

import java.util.Map;

/** Stand-in for the Sigmob SDK's WindAdRequest: a load or show request for one placement. */
public class WindAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}
