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
		// Loads the tab with "0" and false. pageIndex is set again only after the request is
		// issued.
		listener.activity.loadGroupResources(listener.activity.libraries.get(position).getId(),listener.activity.libraries.get(position).getIssubtype(),"0",false);
		listener.activity.pageIndex = position;
	}
}
