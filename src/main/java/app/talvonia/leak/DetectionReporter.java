/*
 * Holds four password-check switches, fixed when the object is built, and writes each one into a
 * registry as open or close under its own key. Filling is the only behavior, and it goes through
 * the ReportFiller contract, so any caller holding a filler can add these settings to a report.
 */
package app.talvonia.leak;

import app.registry.HandlerRegistry;

public final class DetectionReporter implements ReportFiller {
    public final LeakReporter reporter;
    public final boolean mPasswordLeakageDetection;
    public final boolean mPasswordLeakageNotification;
    public final boolean mRepetitionPasswordDetection;
    public final boolean mWeakPasswordDetection;

    /**
     * The booleans map in argument order to detection, notification, repetition and weak, so
     * swapping two arguments silently swaps their reported states.
     */
    public DetectionReporter(LeakReporter reporter, boolean detection, boolean notification, boolean repetition, boolean weak) {
        this.reporter = reporter;
        this.mPasswordLeakageDetection = detection;
        this.mPasswordLeakageNotification = notification;
        this.mRepetitionPasswordDetection = repetition;
        this.mWeakPasswordDetection = weak;
    }

    @Override
    public void fill(HandlerRegistry registry) {
        registry.put("password_leakage_detection", mPasswordLeakageDetection ? "open" : "close");
        registry.put("password_leakage_notification", mPasswordLeakageNotification ? "open" : "close");
        registry.put("repetition_password_detection", mRepetitionPasswordDetection ? "open" : "close");
        registry.put("weak_password_detection", mWeakPasswordDetection ? "open" : "close");
    }
}
