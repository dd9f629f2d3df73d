package mobi.oneway.sdk;

/** Stand-in for the OneWay SDK's OnewaySdk: reports the SDK version. */
public final class OnewaySdk {
    private OnewaySdk() {
    }

    public static String getVersion() {
        return "2.4.0";
    }
}
