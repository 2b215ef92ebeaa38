/*
 * Holds the two paths of one audio item: the source it came from and the working file that later
 * operations read; it is Serializable.
 */
package com.example.ffmpegnative;

import java.io.Serializable;

public class OperatingUnit implements Serializable {
	private static final long serialVersionUID = 776966336080259281L;
	
	private String mOriginPath;
	private String mOperatingPath;
	
	public OperatingUnit() {
		
	}

	public String getOriginPath() {
		return mOriginPath;
	}

	public void setOriginPath(String sourcePath) {
		this.mOriginPath = sourcePath;
	}

	public String getOperatingPath() {
		return mOperatingPath;
	}

	public void setOperatingPath(String destPath) {
		this.mOperatingPath = destPath;
	}
}
