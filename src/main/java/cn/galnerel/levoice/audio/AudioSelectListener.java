package cn.galnerel.levoice.audio;

import cn.galnerel.levoice.bean.AudioBean;

/**
 * Receives the audio chosen or produced, including on record timeout.
 */
public interface AudioSelectListener {

	/**
	 * after choose an audio
	 * @param audioBean 语音对象
	 */
	public void onAudioSelected(AudioBean audioBean);
	
}
