/*
 * Receives a MonitoredActivity's created, started, stopped and destroyed events, each with the
 * activity.
 */
package cn.galnerel.levoice.crop;

public interface MonitoredActivityListener {

  public void onActivityCreated(final MonitoredActivity activity);

  public void onActivityStarted(final MonitoredActivity activity);

  public void onActivityStopped(final MonitoredActivity activity);

  public void onActivityDestroyed(final MonitoredActivity activity);
}
