/*
 * Reports the platform this build targets by always returning the fixed string "fabric".
 */
package architectury_inject_ConfigAPI1214_common_73928a8fabd347258aac02edd076f742_e4a04041807a8f22235e67e88a1034f0e2df4eeb8a9f14d3bbcb1fc3ae8c6cb7ConfigAPICJcommonmc12141214241devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
