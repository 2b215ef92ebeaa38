/*
 * A Runnable whose run method does nothing; it only holds a market fragment.
 */
package cn.galnerel.levoice.fragment;

class EmptyRunnable implements Runnable {

	EmptyRunnable(MarketFragment marketFragment) {
		fragment = marketFragment;
	}

	final MarketFragment fragment;

	@Override
	public void run() {
	}
}
