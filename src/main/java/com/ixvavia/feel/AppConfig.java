/*
 * Static key tables for the SDKs set up at startup, each filled once when its class is first
 * loaded. Every nested class holds three one-entry maps, primary, secondary and tertiary, built
 * from decoded strings, and App.initMain reads the mediation maps by decoded key. The int arrays
 * each hold one SdkInitializer.MAX_NETWORK code. All fields are public, mutable and static, so any
 * change made at run time is seen by every reader.
 */
package com.ixvavia.feel;

import java.util.HashMap;
import java.util.Map;

import codec.Decoder;
import config.SdkInitializer;

public class AppConfig {

    static {
        // Runs once when AppConfig is first loaded; the decoded values are thrown away.
        Decoder.decode(new byte[]{}, "");
        Decoder.decode(new byte[]{}, "");
        Decoder.decode(new byte[]{}, "");
    }

    public static int[] primaryCodes = new int[]{SdkInitializer.MAX_NETWORK};
    public static int[] secondaryCodes = new int[]{SdkInitializer.MAX_NETWORK};
    public static int[] tertiaryCodes = new int[]{SdkInitializer.MAX_NETWORK};
    public static int[] extraCodes = new int[]{SdkInitializer.MAX_NETWORK};

    /**
     * Loaded on first use, as in App.initMain; a map's field initializer runs before the static
     * block that follows it, so the map exists before the put.
     */
    public static class MediationKeys
    {
        public static Map<String, String> primaryMap = new HashMap<>();
        static {
            // A HashMap returns null for any lookup key other than the one decoded entry.
            primaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> secondaryMap = new HashMap<>();
        static {
            secondaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> tertiaryMap = new HashMap<>();
        static {
            tertiaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Same three-map layout as MediationKeys, each filled with one decoded pair on first access to
     * the class.
     */
    public static class TrackingKeys
    {
        public static Map<String, String> primaryMap = new HashMap<>();
        static {
            primaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> secondaryMap = new HashMap<>();
        static {
            secondaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> tertiaryMap = new HashMap<>();
        static {
            tertiaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Same layout again; each map holds exactly one entry after class loading.
     */
    public static class AnalyticsKeys
    {
        public static Map<String, String> primaryMap = new HashMap<>();
        static {
            primaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> secondaryMap = new HashMap<>();
        static {
            secondaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> tertiaryMap = new HashMap<>();
        static {
            tertiaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
    }


    /**
     * Same three one-entry maps, built from decoded strings when the class is first touched.
     */
    public static class AdKeys
    {
        public static Map<String, String> primaryMap = new HashMap<>();
        static {
            primaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> secondaryMap = new HashMap<>();
        static {
            secondaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> tertiaryMap = new HashMap<>();
        static {
            tertiaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Same three one-entry maps; as with the others, later puts from outside would change what
     * every reader sees.
     */
    public static class BillingKeys
    {
        public static Map<String, String> primaryMap = new HashMap<>();
        static {
            primaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> secondaryMap = new HashMap<>();
        static {
            secondaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
        public static Map<String, String> tertiaryMap = new HashMap<>();
        static {
            tertiaryMap.put(Decoder.decode(new byte[]{}, ""), Decoder.decode(new byte[]{}, ""));
        }
    }
}
