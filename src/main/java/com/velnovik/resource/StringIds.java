/*
 * Five compile-time int constants with no behaviour; being static final primitives set from
 * literals, their values are copied into the classes that read them when those are compiled.
 */
package com.velnovik.resource;

/**
 * The string resource ids of ToastHelper's presets.
 *
 */
public final class StringIds
{
    public static final int firstStringId = 0x7f0800a1;
    public static final int secondStringId = 0x7f0800a2;
    public static final int thirdStringId = 0x7f0800a3;
    public static final int fourthStringId = 0x7f0800a4;
    public static final int fifthStringId = 0x7f0800a5;
}
