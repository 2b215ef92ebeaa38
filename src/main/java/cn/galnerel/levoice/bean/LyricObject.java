/*
 * Plain data holder for one lyric line: its text and three public integer timing values.
 */
package cn.galnerel.levoice.bean;

public class LyricObject {
    public String lrc;
    public int begintime;
    public int endtime;
    public int timeline;
}
