package cn.galnerel.levoice.audio;

/**
 * 录音时间到回调接口
 *
 */
public interface RecordTimeoutListener {

    /**
     * 超时回调
     * 
     */
    public void onTimeout();
}
