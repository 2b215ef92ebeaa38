/*
 * Contract with one method, refresh, for a component that reloads its content on demand.
 */
package cn.galnerel.levoice.fragment;

public interface Refreshable {
	void refresh();
}
