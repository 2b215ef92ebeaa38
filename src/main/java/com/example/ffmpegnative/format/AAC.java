/*
 * Overrides the base defaults with planar float samples and profile 1.
 */
package com.example.ffmpegnative.format;

public class AAC extends BaseFormat {
    public AAC() {
        bit_rate = 128000;
        sample_fmt = SampleFormat.AV_SAMPLE_FMT_FLTP;
        profile = 1;
    }
}
