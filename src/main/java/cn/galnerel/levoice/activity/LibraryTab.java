/*
 * The three tabs of VoiceLibraryActivity, as held in its currentTab field.
 */
package cn.galnerel.levoice.activity;

public enum LibraryTab {
    MYSELF,
    COLLECT,
    OFFICE
}
