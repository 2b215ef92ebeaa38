/*
 * Interaction states of the crop highlight; only Grow makes draw add handles.
 */
package cn.galnerel.levoice.crop;

enum CropMode
{

    None,
    Move,
    Grow;
}
