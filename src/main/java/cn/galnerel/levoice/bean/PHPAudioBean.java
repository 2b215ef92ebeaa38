/*
 * Serializable holder for a single clientfile string, exposed through one getter and setter pair.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

public class PHPAudioBean  implements Serializable{

	private static final long serialVersionUID = -5853528917217695358L;

	private String clientfile;

	public String getClientfile() {
		return clientfile;
	}

	public void setClientfile(String clientfile) {
		this.clientfile = clientfile;
	}
	
}
