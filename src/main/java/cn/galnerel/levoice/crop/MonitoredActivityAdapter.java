/*
 * Empty implementation of all four MonitoredActivityListener callbacks, so a subclass overrides
 * only the lifecycle events it needs.
 */
package cn.galnerel.levoice.crop;

public class MonitoredActivityAdapter implements MonitoredActivityListener {

  @Override
  public void onActivityCreated(final MonitoredActivity activity) {
    // do nothing
  }

  @Override
  public void onActivityStarted(final MonitoredActivity activity) {
    // do nothing
  }

  @Override
  public void onActivityStopped(final MonitoredActivity activity) {
    // do nothing
  }

  @Override
  public void onActivityDestroyed(final MonitoredActivity activity) {
    // do nothing
  }
}
