/*
 * A Runnable that completes the collect list's pull-to-refresh when it runs.
 */
package cn.galnerel.levoice.fragment;

class VoiceCollectRefreshTask implements Runnable {

	final VoiceCollectFragment fragment;

	VoiceCollectRefreshTask(VoiceCollectFragment collectFragment) {
		fragment = collectFragment;
	}

	@Override
	public void run() {
		fragment.refreshListView.onRefreshComplete();
	}

}
