/*
 * Serializable holder for one library image: its id, its room_bg value and a selected flag for UI
 * state.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

public  class ImageLibraryBean implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 8773620044367972504L;
	private String id;
    private String room_bg;
    private boolean selected;// 是否选中
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRoom_bg() {
		return room_bg;
	}
	public void setRoom_bg(String room_bg) {
		this.room_bg = room_bg;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
    
	
	
}
