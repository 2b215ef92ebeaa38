/*
 * Listener that receives a result selected by what, plus an integer and a payload.
 */
package cn.galnerel.levoice.callback;

/**
 * 
 * Callback.java
 * 
 * Function: 回调接口
 * 
 */
public interface Callback {
	public void onResult(int what, int arg1, Object obj);
}
