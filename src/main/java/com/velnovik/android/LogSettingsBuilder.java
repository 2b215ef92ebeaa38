package com.velnovik.android;

/**
 * A builder for log settings.
 *
 */
public class LogSettingsBuilder {

    String tag;

    boolean enabled;

    /**
     * Creates a builder with the tag "FWLib" and logging disabled.
     */
    public LogSettingsBuilder() {
        // A plain new builder yields tag "FWLib" with logging off, which differs from Logger's own
        // default tag "fct".
        tag = "FWLib";
        enabled = false;
    }

    /**
     * Sets the log tag.
     *
     * @param tag
     *            The log tag. It will be used when logging via android log.
     * @return Itself plus the new value.
     */
    public LogSettingsBuilder setTag(String tag) {
        // No null check here; a null tag is copied into LogSettings as is.
        this.tag = tag;
        return this;
    }

    /**
     * Sets the flag for logging.
     *
     * @param enabled
     *            If set to true then logging with
     *            {@link com.velnovik.android.util.Logger} will be executed.
     * @return Itself plus the new value.
     */
    public LogSettingsBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Returns a new instance of {@link LogSettings}, initialized with the
     * values of this builder.
     *
     * @return A LogSettings instance.
     */
    public LogSettings build() {
        // Copies the current fields, so later changes to this builder do not affect settings
        // already built.
        return new LogSettings(this);
    }
}
