/*
 * Immutable tag and on/off flag, copied from a LogSettingsBuilder's current values.
 */
package com.velnovik.android;

/**
 * The log settings.
 */
public final class LogSettings {

    public final String tag;

    public final boolean enabled;

    LogSettings(LogSettingsBuilder builder) {
        this.tag = builder.tag;
        this.enabled = builder.enabled;
    }
}
