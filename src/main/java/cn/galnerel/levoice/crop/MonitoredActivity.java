/*
 * Passes each lifecycle step of the activity (create, start, stop, destroy) on to the registered
 * listeners. Each override calls super first, then each listener in the order it was registered.
 * The list holds no duplicates, and a dispatch loops over a copy of it.
 */
package cn.galnerel.levoice.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 把自己的生命周期（创建、开始、停止、销毁）告诉登记的 MonitoredActivityListener，
 * 后台任务借此在界面销毁后不再回送结果
 */
public class MonitoredActivity extends Activity {

	private final ArrayList<MonitoredActivityListener> listeners = new ArrayList<MonitoredActivityListener>();

	public void addLifeCycleListener(MonitoredActivityListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLifeCycleListener(MonitoredActivityListener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looping over a copy lets a listener add or remove itself inside its callback without a
		// ConcurrentModificationException on the live list.
		for (MonitoredActivityListener listener : new ArrayList<MonitoredActivityListener>(listeners)) {
			listener.onActivityCreated(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (MonitoredActivityListener listener : new ArrayList<MonitoredActivityListener>(listeners)) {
			listener.onActivityStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (MonitoredActivityListener listener : new ArrayList<MonitoredActivityListener>(listeners)) {
			listener.onActivityStopped(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (MonitoredActivityListener listener : new ArrayList<MonitoredActivityListener>(listeners)) {
			listener.onActivityDestroyed(this);
		}
	}
}
