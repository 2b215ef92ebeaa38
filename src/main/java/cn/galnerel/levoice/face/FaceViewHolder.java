/*
 * Holds a grid cell's icon view in the cell's tag, so FaceGridAdapter skips the lookup when the
 * cell is reused.
 */
package cn.galnerel.levoice.face;

import android.widget.ImageView;

class FaceViewHolder{
	ImageView icon;
}
