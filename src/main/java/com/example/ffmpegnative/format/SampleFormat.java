package com.example.ffmpegnative.format;

/**
 * Sample format codes stored in BaseFormat.sample_fmt; codes 6 to 10 are the planar forms of codes
 * 1 to 5.
 */
public class SampleFormat {


    public static final int AV_SAMPLE_FMT_NONE = 0;
    public static final int AV_SAMPLE_FMT_U8 =  1;          ///< unsigned 8 bits
    public static final int AV_SAMPLE_FMT_S16 = 2;             ///< signed 16 bits
    public static final int AV_SAMPLE_FMT_S32 =  3;             ///< signed 32 bits
    public static final int AV_SAMPLE_FMT_FLT =  4;            ///< float
    public static final int AV_SAMPLE_FMT_DBL =  5;            ///< double

    /**
     * Each planar code is its interleaved counterpart plus 5, e.g. FLT 4 becomes FLTP 9.
     */
    public static final int AV_SAMPLE_FMT_U8P  =  6;         ///< unsigned 8 bits, planar
    public static final int AV_SAMPLE_FMT_S16P =  7;       ///< signed 16 bits, planar
    public static final int AV_SAMPLE_FMT_S32P = 8;         ///< signed 32 bits, planar
    public static final int AV_SAMPLE_FMT_FLTP = 9;        ///< float, planar
    public static final int AV_SAMPLE_FMT_DBLP = 10;        ///< double, planar
}
