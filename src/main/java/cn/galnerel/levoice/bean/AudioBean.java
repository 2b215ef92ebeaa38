/*
 * Serializable holder for one recording: a URI string, a duration kept as a string rather than a
 * number, and an int volume total, all exposed through plain getters and setters.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

public class AudioBean implements Serializable
{

	private static final long serialVersionUID = -5853528917217695358L;
	
	private String recordUri;
	private String recordDuration;
	/**
	 * An int, so it reads as 0 until setAllVolume is called.
	 */
	private int allVolume;

	public String getRecordUri()
	{
		return recordUri;
	}

	public void setRecordUri(String recordUri)
	{
		this.recordUri = recordUri;
	}

	public String getRecordDuration() {
		return recordDuration;
	}

	public void setRecordDuration(String recordDuration) {
		this.recordDuration = recordDuration;
	}

	public int getAllVolume()
	{
		return allVolume;
	}

	public void setAllVolume(int allVolume)
	{
		this.allVolume = allVolume;
	}

}
