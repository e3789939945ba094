/*
 * A single mutable static string that code may reassign at run time.
 */
package com.ixvavia.feel;

/**
 * Settings: the distribution channel, which is also the analytics app key (a placeholder).
 */
public class ChannelConfig {
    public static String channel = "default";
}
