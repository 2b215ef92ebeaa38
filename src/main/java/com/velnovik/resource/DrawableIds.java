/*
 * Two fixed drawable resource ids, held as compile-time int constants.
 */
package com.velnovik.resource;

/**
 * All drawable resource ids.
 *
 */
public final class DrawableIds
{
    public static final int firstDrawableId = 2130837993;
    public static final int secondDrawableId = 2130837994;
}
