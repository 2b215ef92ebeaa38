package cn.galnerel.levoice.activity;

class MaterialTabDelayRunnable implements Runnable {
	final MaterialTabClickListener listener;
	private final int position;
	
	MaterialTabDelayRunnable(MaterialTabClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		// Loads the tab with "0" and false. selectedTabIndex is updated only after the request is
		// issued.
		listener.activity.getClassTypeData(listener.activity.tabList.get(position).getId(),listener.activity.tabList.get(position).getIssubtype(),"0",false);
		listener.activity.selectedTabIndex = position;
	}
}
