/*
 * Callback that receives the new selected-image count after each toggle in ImageSelectListener.
 */
package cn.galnerel.levoice.adapter;

//当选择框发生改变时通过这个接口回调到状况
public interface SelectCountListener {
	void onCountChanged(int count);
}
