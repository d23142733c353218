// Stand-in for the Airpush SDK's global ad configuration: only keeps the values it is given.
package com.llrv.muba199902;

public final class AdConfig {

    public enum AdType { BANNER, INTERSTITIAL, SMARTWALL, VIDEO }

    private static int appId;
    private static String apiKey;
    private static boolean testMode;

    private AdConfig() {
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }
}
