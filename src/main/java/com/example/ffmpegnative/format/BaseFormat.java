/*
 * Holds mutable audio encoding settings as plain int fields behind public getters and setters.
 * Subclasses change defaults in their own constructors, which run after this one. sample_fmt holds
 * SampleFormat codes and channel_layout holds ChannelLayout codes, and no setter checks the range
 * of a value.
 */
package com.example.ffmpegnative.format;

public abstract class BaseFormat{
    protected int sample_rate;
    protected int sample_fmt;
    protected int bit_rate;
    protected int channel_layout;
    protected int profile;
    /**
     * Defaults are 44100 Hz, interleaved float samples, 128000 bit rate, stereo and profile 3; a
     * subclass constructor may overwrite any of them.
     */
    public BaseFormat(){
        sample_rate = 44100;
        sample_fmt = SampleFormat.AV_SAMPLE_FMT_FLT;
        bit_rate = 128000;
        channel_layout = ChannelLayout.STEREO;
        profile = 3;
    }

    public int getSample_rate() {
        return sample_rate;
    }

    public void setSample_rate(int sample_rate) {
        this.sample_rate = sample_rate;
    }

    public int getSample_fmt() {
        return sample_fmt;
    }

    public void setSample_fmt(int sample_fmt) {
        this.sample_fmt = sample_fmt;
    }

    public int getBit_rate() {
        return bit_rate;
    }

    public void setBit_rate(int bit_rate) {
        this.bit_rate = bit_rate;
    }

    public int getChannel_layout() {
        return channel_layout;
    }

    public void setChannel_layout(int channel_layout) {
        this.channel_layout = channel_layout;
    }

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }
}
