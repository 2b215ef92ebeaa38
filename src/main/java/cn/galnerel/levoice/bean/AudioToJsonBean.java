/*
 * Serializable record for one audio clip: its position, remote and local clip addresses, remote
 * and local background music addresses, start and end cut values, and two separate duration
 * fields. Every member is a plain getter or setter with no checks, so nothing here keeps the cuts
 * within the clip length or the two durations consistent with each other.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 生成音频的时候，给sevice传送数据的数据结构
 * 
 */
public class AudioToJsonBean implements Serializable
{

    private static final long serialVersionUID = -4482678691868260946L;

    /**
     * Position of this clip among the others sent together; duplicates and gaps are not checked
     * here.
     */
    private int order;
    private String audioUrl;
    /**
     * Independent of audioDurationMS; setting one never changes the other.
     */
    private int audioDuration;
    private String localUrl;
    private String bgMusicUrl;
    private String bgLocalMusicUrl;
    /**
     * Both cut values are ints and read as 0 when never set, meaning no cut.
     */
    private int startCutMs;
    private int endCutMs;
    private int audioDurationMS;// 用于生成音频的时候，显示去掉头尾后的时常

    /** 获取order */
    public int getOrder()
    {
        return order;
    }

    /** 设置order */
    public void setOrder(int order)
    {
        this.order = order;
    }

    /** 获取audioUrl */
    public String getAudioUrl()
    {
        return audioUrl;
    }

    /** 设置audioUrl */
    public void setAudioUrl(String audioUrl)
    {
        this.audioUrl = audioUrl;
    }

    /** 获取audioDuration */
    public int getAudioDuration()
    {
        return audioDuration;
    }

    /** 设置audioDuration */
    public void setAudioDuration(int audioDuration)
    {
        this.audioDuration = audioDuration;
    }

    /** 获取localUrl */
    public String getLocalUrl()
    {
        return localUrl;
    }

    /** 设置localUrl */
    public void setLocalUrl(String localUrl)
    {
        this.localUrl = localUrl;
    }

    /** 获取bgMusicUrl */
    public String getBgMusicUrl()
    {
        return bgMusicUrl;
    }

    /** 设置bgMusicUrl */
    public void setBgMusicUrl(String bgMusicUrl)
    {
        this.bgMusicUrl = bgMusicUrl;
    }

    /** 获取bgLocalMusicUrl */
    public String getBgLocalMusicUrl()
    {
        return bgLocalMusicUrl;
    }

    /** 设置bgLocalMusicUrl */
    public void setBgLocalMusicUrl(String bgLocalMusicUrl)
    {
        this.bgLocalMusicUrl = bgLocalMusicUrl;
    }

    /** 获取startCutMs */
    public int getStartCutMs()
    {
        return startCutMs;
    }

    /** 设置startCutMs */
    public void setStartCutMs(int startCutMs)
    {
        this.startCutMs = startCutMs;
    }

    /** 获取endCutMs */
    public int getEndCutMs()
    {
        return endCutMs;
    }

    /** 设置endCutMs */
    public void setEndCutMs(int endCutMs)
    {
        this.endCutMs = endCutMs;
    }

    public int getAudioDurationMS()
    {
        return audioDurationMS;
    }

    /**
     * The parameter is named audioDuration but it writes audioDurationMS, not the audioDuration
     * field.
     */
    public void setAudioDurationMS(int audioDuration)
    {
        this.audioDurationMS = audioDuration;
    }

    /**
     * audioDurationMS is not included in this string, so logged output does not show it.
     */
    @Override
    public String toString()
    {
        return "AudioToJsonBean [order=" + order + ", audioUrl=" + audioUrl
                + ", audioDuration=" + audioDuration + ", localUrl="
                + localUrl + ", bgMusicUrl=" + bgMusicUrl
                + ", bgLocalMusicUrl=" + bgLocalMusicUrl + ", startCutMs="
                + startCutMs + ", endCutMs=" + endCutMs + "]";
    }

}
