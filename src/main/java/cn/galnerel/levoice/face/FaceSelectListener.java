/*
 * Callback that receives each picked face entry before its span is appended.
 */
package cn.galnerel.levoice.face;

public interface FaceSelectListener {
	void onFaceSelected(FaceEntry entry);
}
