package architectury_inject_ConfigAPI1214_common_73928a8fabd347258aac02edd076f742_e4a04041807a8f22235e67e88a1034f0e2df4eeb8a9f14d3bbcb1fc3ae8c6cb7ConfigAPICJcommonmc12141214241devjar;

public final class PlatformMethods {
    /**
     * This method returns the current target.
     *
     * @return the current target
     */
    public static String getCurrentTarget() {
        // Always reports this one target; callers comparing against other loader names get false
        // here.
        return "neoforge";
    }
}
