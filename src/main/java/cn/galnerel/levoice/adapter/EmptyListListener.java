/*
 * Callback that RecommendFocusHandler fires when a successful follow leaves the list empty.
 */
package cn.galnerel.levoice.adapter;

public interface EmptyListListener {
    public void onListEmpty();
}
