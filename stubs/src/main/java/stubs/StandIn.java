package stubs;

/**
 * Stand-in switch shared by the ad SDK stand-ins in stubs/: while noFill is true, every load
 * answers with its SDK's failure event. Only a test's own call sets it.
 */
public final class StandIn {
    public static boolean noFill;

    private StandIn() {
    }
}
