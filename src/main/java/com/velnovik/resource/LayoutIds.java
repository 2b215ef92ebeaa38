package com.velnovik.resource;

/**
 * All layout resource ids.
 *
 */
public final class LayoutIds
{
    /**
     * Compile-time constant, so referencing classes get the value copied in when they are built.
     */
    public static final int layoutId = 2131296261;
}
