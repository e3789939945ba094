/*
 * A mutable static string, so the address can be replaced at run time.
 */
package com.ixvavia.feel;

/**
 * Settings: where feedback mail goes (a placeholder).
 */
public class FeedbackConfig {
    public static String feedbackEmail = "feedback@example.com";
}
