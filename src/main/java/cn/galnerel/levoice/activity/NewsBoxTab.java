/*
 * Records which of NewsBoxActivity's two fragments is currently shown.
 */
package cn.galnerel.levoice.activity;

public enum NewsBoxTab
{
    NEWS_BOX,SUGGUST;
}
