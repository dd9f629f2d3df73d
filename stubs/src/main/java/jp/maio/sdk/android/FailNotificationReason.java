package jp.maio.sdk.android;

/** Stand-in for the maio SDK's FailNotificationReason: why a zone could not get an ad. */
public enum FailNotificationReason {
    RESPONSE,
    NETWORK,
    UNKNOWN
}
