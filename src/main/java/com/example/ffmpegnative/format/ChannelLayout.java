/*
 * Integer layout codes stored in BaseFormat's channel_layout field.
 */
package com.example.ffmpegnative.format;

public class ChannelLayout {
    public static final int MONO = 0;//单声道
    public static final int STEREO = 1;//立体声
}
