/*
 * Pools item views removed from a WheelView's LinearLayout so they can be reused. obtainItemView
 * and obtainEmptyView hand them back one at a time, and clearCache empties both pools.
 */
package cn.galnerel.levoice.view;

import android.view.View;
import android.widget.LinearLayout;

import com.velnovik.android.wheelview.ItemsRange;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler
{
  private List<View> activeViews;
  private List<View> scrapViews;
  private WheelView wheel;
  
  public ViewRecycler(WheelView wheel)
  {
    this.wheel = wheel;
  }
  
  /**
   * Lists are created lazily, so a pool stays null until its first view arrives; callers must keep
   * the returned list.
   */
  private List<View> addToList(View view, List<View> list)
  {
    if (list == null) {
      list = new LinkedList<View>();
    }
    list.add(view);
    return list;
  }
  
  private void recycleView(View view, int index)
  {
    int count = wheel.getAdapter().getItemsCount();
    // Indexes within the adapter's range, or any index on a cyclic wheel, go to the item pool; the
    // rest go to the empty pool.
    if (index >= 0 && index < count || wheel.isCyclic())
    {
      while (index < 0) {
        index += count;
      }
      int position = index % count;
      activeViews = addToList(view, activeViews);
      return;
    }
    scrapViews = addToList(view, scrapViews);
  }
  
  private View takeFirst(List<View> list)
  {
    View view = null;
    if (list != null && list.size() > 0)
    {
      view = list.get(0);
      list.remove(0);
    }
    return view;
  }
  
  public void clearCache()
  {
    if (activeViews != null) {
      activeViews.clear();
    }
    if (scrapViews != null) {
      scrapViews.clear();
    }
  }
  
  public View obtainEmptyView()
  {
    return takeFirst(scrapViews);
  }
  
  public View obtainItemView()
  {
    return takeFirst(activeViews);
  }
  
  /**
   * index is the item index of the first child and advances on every pass. childIndex only
   * advances past kept children, since removing a child shifts the next one into its slot. Each
   * removal at slot 0 raises the returned first index. For example, starting at index 3 with
   * children for items 3 to 7 and a range of 5 to 9, items 3 and 4 are removed and 5 is returned.
   */
  public int removeInvalidViews(LinearLayout layout, int index, ItemsRange range)
  {
    int childIndex = 0;
    int first = index;
    while (childIndex < layout.getChildCount())
    {
      if (!range.contains(index))
      {
        recycleView(layout.getChildAt(childIndex), index);
        layout.removeViewAt(childIndex);
        if (childIndex == 0) {
          first++;
        }
      }
      else
      {
        childIndex++;
      }
      index++;
    }
    return first;
  }
}
