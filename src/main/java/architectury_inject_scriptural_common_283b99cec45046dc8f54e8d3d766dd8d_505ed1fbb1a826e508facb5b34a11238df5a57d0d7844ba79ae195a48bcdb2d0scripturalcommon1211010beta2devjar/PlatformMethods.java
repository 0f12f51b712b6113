package architectury_inject_scriptural_common_283b99cec45046dc8f54e8d3d766dd8d_505ed1fbb1a826e508facb5b34a11238df5a57d0d7844ba79ae195a48bcdb2d0scripturalcommon1211010beta2devjar;

/**
 * Contains methods injected by the Architectury Loom plugin.
 */
public final class PlatformMethods {
    /**
     * Gets the current target entry point.
     *
     * @return The current target entry point
     */
    public static String getCurrentTarget() {
        // Always returns "fabric", so any check on the current target takes the Fabric path.
        return "fabric";
    }
}
