/*
 * Carries a refresh request with a type fixed at construction and optional string data, which
 * stays null until setData is called.
 */
package cn.galnerel.levoice.event;

/**
 * 刷新事件（EventBus）：type 说明哪一页要刷新，data 带上刷新所需的数据
 */
public class RefreshEvent {

	private final String type;
	private String data;

	public RefreshEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
