/*
 * Draws a vertical picker that takes item views from a WheelViewAdapter into an offscreen vertical
 * LinearLayout. It paints that layout shifted by the current item and scroll offset, then draws a
 * selection band and top and bottom shadows over it. Touch events go to a WheelScroller. The
 * package-visible doScroll turns accumulated pixel offset into whole item steps, moving
 * currentItem through setCurrentItem and keeping the remainder in scrollOffset. On each draw,
 * updateItemsView works out which item indexes belong on screen, fills rows through the recycler,
 * and remeasures the layout when its children changed.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.galnerel.levoice.R;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {
    /** Default visibleItems count */
    private static final int DEFAULT_VISIBLE_ITEMS_COUNT = 5;

    /** Top and bottom shadows colors */
    private static final int[] gradientColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};

    /** Padding of wheel items */
    private static final int PADDING = 10;

    /** Default count of visible visibleItems */
    private int visibleItems = DEFAULT_VISIBLE_ITEMS_COUNT;

    /** data observer registed to the wheelViewadapter */
    private DataSetObserver dataObserver;

    /** Item view recycler */
    private ViewRecycler recycler = new ViewRecycler(this);

    /** Drawing wheelViewshadows */
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /** The scrolling listener */
    private List<WheelScrollListener> scrollingListeners = new LinkedList<WheelScrollListener>();

    /** The change listener */
    private List<WheelChangeListener> changeListeners = new LinkedList<WheelChangeListener>();

    
    /** The item selected listener */
    private List<WheelItemSelectedListener> scrollListeners = new LinkedList<WheelItemSelectedListener>();


    /** Scroller and its listener */
    com.velnovik.android.wheelview.WheelScroller scroller;
    com.velnovik.android.wheelview.ScrollingListener gestureListener;
    private Paint paint;
    private TextPaint textPaint;
    private Drawable selectionDrawable;
    private Drawable backgroundDrawable;

    /** Cyclic flag */
    boolean isCyclic = false;
    /**
     * Applied to paint only when initResources first creates it, so a size passed to setStyle
     * after the first measure is not used.
     */
    private int textSize = 16;

    /** View adapter */
    private com.velnovik.android.wheelview.WheelViewAdapter adapter;

    private LinearLayout itemsLayout;
    /**
     * Cached height of one item in pixels, where 0 means not known yet. Once nonzero,
     * getItemHeight keeps returning it; only getItemsHeight refreshes it during measure.
     */
    private int itemHeight = 0;
    
    /**
     * setCurrentItem only stores indexes in 0..count-1; out-of-range requests in cyclic mode are
     * wrapped first.
     */
    private int currentItem = 0;
    private int textColor;
    /**
     * Adapter index of the first child in itemsLayout, which can be negative or past the end.
     * drawItems uses currentItem - firstItem to find the centered child's row.
     */
    private int firstItem;
    
    /** Scrolling offset */
    int scrollOffset;
    /**
     * While true, lifting the finger reports no tapped neighbour through notifyScrolled.
     */
    boolean scrollLocked;

    /**
     * Constructor
     */
    public WheelView(Context context) {
        super(context);
        initScroller(context);
    }
    
    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    /**
     * Initializes class data
     * @param context the context
     */
    private void initScroller(Context context) {
        // The scroller is built with the gesture listener, so the listener must exist first; the
        // data observer is only registered later, in setAdapter.
        this.gestureListener = new WheelTouchListener(this);
        this.scroller = new com.velnovik.android.wheelview.WheelScroller(getContext(), gestureListener);
        this.dataObserver = new WheelDataObserver(this);
    }
    
    /**
     * Sets wheel visible visibleItems
     * @param visibleItemItems
     */
    public void setVisibleItems(int visibleItemItems) {
        // Only a redraw is requested here. buildItems and the measured height pick up the new
        // count on the next measure pass, which this call does not trigger.
        visibleItems = visibleItemItems;
        invalidate();
    }

    /**
     * Gets view adapter
     * @return the view adapter
     */
    public com.velnovik.android.wheelview.WheelViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets view adapter and rebuilds the items.
     * @param adapter the new wheel adapter
     */
    public void setAdapter(com.velnovik.android.wheelview.WheelViewAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes reach this view; passing null just detaches.
        if (this.adapter != null){
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        // true clears the recycler cache and all child views and resets scrollOffset, since the
        // old views came from the previous adapter.
        rebuildItems(true);
    }

    /**
     * Notifies change listeners
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    protected void notifyChanged(int oldValue, int newValue) {
        for (WheelChangeListener listener : changeListeners){
            listener.onValueChanged(this, oldValue, newValue);
        }
    }

    /**
     * Notifies scrolling listeners to initiate the start of scrolling
     */
    protected void notifyScrollingStarted(){
        for (WheelScrollListener listener : scrollingListeners){
            listener.onScrollStarted(this);
        }
    }

    /**
     * Notifies scrolling listeners to initiate the end of scrolling
     */
    protected void notifyScrollingFinished(){
        for (WheelScrollListener listener : scrollingListeners){
            listener.onScrollFinished(this);
        }
    }
    
    /**
     * Notifies item selected listeners
     */
    protected void notifyScrolled(int nCurpos){
        for (WheelItemSelectedListener listener : scrollListeners){
            listener.onItemSelected(this, nCurpos);
        }
    }

    /**
     * Gets current value
     * @return the current value
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item w/o animation. Does nothing when index is wrong.
     * @param index the item index
     */
    public void setCurrentItemWithoutScroll(final int index){
    	setCurrentItem(index,false);
    }

    /**
     * Any index is valid in cyclic mode when the adapter has items; otherwise it must lie in
     * 0..count-1. A null or empty adapter makes every index invalid.
     */
    private boolean isValidIndex(int index) {
        return adapter != null && adapter.getItemsCount() > 0 && (isCyclic || index >= 0 && index < adapter.getItemsCount());
    }
    
    /**
     * Sets the current item. Does nothing when index is wrong.
     * @param index the item index
     * @param animated the animation flag
     */
    public void setCurrentItem(final int index, final boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return; // throw?
        }
        int itemCount = adapter.getItemsCount();
        
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
            	// Wrapping with 10 items turns -3 into 7 and 23 into 3; the recursive call then
            	// takes the in-range branch.
            	int nNewIndex = index;
                while (nNewIndex < 0) {
                	nNewIndex += itemCount;
                }
                nNewIndex %= itemCount;
                // Skipped when the wrapped index is already current, so no change is reported.
                if(nNewIndex != currentItem)setCurrentItem(nNewIndex, animated);
            } else {
                return; // throw?
            }
        }else if (index != currentItem) {
            if (animated) {
                int itemsToScroll = index - currentItem;
                if (isCyclic) {
                    // This is the distance going around the other way. With 10 items, current 1
                    // and target 8 it is 10 + 1 - 8 = 3, shorter than the direct 7, so
                    // itemsToScroll becomes -3 instead of 7.
                    int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                    if (scroll < Math.abs(itemsToScroll)) {
                        itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                    }
                }
                // currentItem is left unchanged here; only the scroller is started, with a time of
                // 0.
                startScroll(itemsToScroll, 0);
            } else {
            	int nOldItem = currentItem; 
            	// The offset is reset so the new item is drawn centered, listeners get the old and
            	// new index, and then a redraw is requested.
            	scrollOffset = 0;
                currentItem = index;
                notifyChanged(nOldItem,currentItem);
                invalidate();
            }
        }
    }

 
    /**
     * Tests if wheelView is cyclic. That means before the 1st item there is shown the last one
     * @return true if wheelView is cyclic
     */
    public boolean isCyclic() {
        return isCyclic;
    }

    /**
     * Set wheelViewto be cyclic or not to be
     * @param isCyclic the flag to set
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuildItems(false);
    }

    public void rebuildItems(boolean needcache) {
    	// true discards cached and attached views and the offset. false keeps the cache and
    	// offset, and only runs removeInvalidViews against a default-constructed ItemsRange.
    	if(needcache) {
	        recycler.clearCache();
	        if (itemsLayout != null ) {
	            itemsLayout.removeAllViews();
	        }
	        scrollOffset = 0;
    	} else if (itemsLayout != null ) {
			recycler.removeInvalidViews(itemsLayout, firstItem, new com.velnovik.android.wheelview.ItemsRange());
		}
        invalidate();
    }

    /**
     * Initializes resources
     */
    private void initResources() {
        // Each resource is created only when still null, so drawables passed to setStyle
        // beforehand are kept. The background is reapplied on every call, and measureItems calls
        // this on every measure pass.
        if(textPaint == null) {
        	textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
            		| Paint.FAKE_BOLD_TEXT_FLAG);
        	textPaint.setTextSize(12);
        }
        if(paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG
            		| Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setShadowLayer(0.1F, 0, 0.1F, 0xffC0C0C0);
        }
        
        if (selectionDrawable == null) {
            selectionDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        }

        if(topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        }

        if(bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
        }

        if(backgroundDrawable == null) {
            backgroundDrawable = getContext().getResources().getDrawable(R.drawable.wheel_bg);
        }
       
        setBackgroundDrawable(backgroundDrawable);
    }
    
    /**
     * Calculates the desired height from the first item's height
     */
    private int getItemsHeight(LinearLayout itemsLayout) {
        // Refreshes the cached height from the first child's measured height. With 40 px items and
        // 5 visible this gives 200 - 400/50 = 192 px, or the suggested minimum height if that is
        // larger.
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        return Math.max(itemHeight * visibleItems - (itemHeight * 10) /50, getSuggestedMinimumHeight());
    }

    private int getItemHeight(){
        // Uses the cache when it is set, then the first child's laid-out height, which is also
        // cached. Failing both, it splits the view height evenly without caching, so 250 px over 5
        // items gives 50. This can return 0 before any layout, a case getItemsRange checks for.
        if (itemHeight != 0) {
            return itemHeight;
        }
        if(itemsLayout != null && itemsLayout.getChildAt(0) != null ) {
        	 itemHeight = itemsLayout.getChildAt(0).getHeight();
             return itemHeight;
        }
        return getHeight() / visibleItems;
    }

    /**
     * Calculates control width and creates text layouts
     * @param widthSize the input layout width
     * @param mode the layout mode
     * @return the calculated control width
     */
    private int measureItems(int widthSize, int mode) {
    	initResources();
    	itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // The first pass measures the items at their natural size, UNSPECIFIED in both directions,
        // with widthSize serving only as a hint.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        // When the width is not exact, it is the natural width plus 10 px padding on each side and
        // at least the suggested minimum, capped by widthSize under AT_MOST. Items 100 px wide
        // give 120 with AT_MOST 300, or 90 with AT_MOST 90.
        if (mode != MeasureSpec.EXACTLY) {
        	width += PADDING*2;
            int desired = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < desired) {
                width = widthSize;
            }else{
            width = desired;
            }
        } else {
            width = widthSize;
        }
        // The second pass fixes the items' width to the control width minus both paddings.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - (PADDING*2), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
       return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        // The children around currentItem are rebuilt before measuring, because both width and
        // height are derived from them.
        buildItems();
        
        int width = measureItems(widthSize, widthMode);
        
            // A height that is not exact becomes getItemsHeight, capped by the offered size under
            // AT_MOST.
            if (heightMode != MeasureSpec.EXACTLY) {
                int desired = getItemsHeight(itemsLayout);
                if (heightMode == MeasureSpec.AT_MOST) {
                    heightSize = Math.min(desired, heightSize);
                } else {
                    heightSize = desired;
                }
            }
            setMeasuredDimension(width, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	layoutItems(r - l, b - t);
    }
    
    /**
     * Sets layouts position
     * @param width the layout width
     * @param height the layout height
     */
    private void layoutItems(int width, int height) {
    	// The layout is narrower than the view by both paddings; drawItems shifts it right by
    	// PADDING.
    	itemsLayout.layout(0, 0, width - (PADDING*2), height);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Items and selection are drawn only when the adapter has items, while shadows are always
        // drawn. Those shadow drawables come from initResources, so a measure pass must come
        // before the first draw.
        if (adapter != null && adapter.getItemsCount() > 0) {
            refreshLayout();
            drawItems(canvas);
            drawSelection(canvas);
        }
        drawShadows(canvas);
    }

    /**
     * Draws shadows on top and bottom of control
     * @param canvas the canvas for drawing
     */
    private void drawShadows(Canvas canvas) {
        // With 5 visible items each shadow covers two rows minus 5 px, so a height of 250 gives 95
        // px at top and at bottom; any other count gets one row each.
        if (visibleItems == 5) {
            topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems * 2 - 5);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems * 2 + 5, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        } else {
            topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
    
    /**
     * Draws items
     * @param canvas the canvas for drawing
     */
    private void drawItems(Canvas canvas) {
        canvas.save();

        // Shifts the layout so the centered child lands mid-view. With item 40, height 200,
        // currentItem 7 and firstItem 5, top = 2*40 + (40-200)/2 = 0, so child row 2 spans 80 to
        // 120 around the center at 100; scrollOffset then moves it further.
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(PADDING, - top + scrollOffset);
        itemsLayout.draw(canvas);

        canvas.restore();
    }

    /**
     * Draws rect for current value
     * @param canvas the canvas for drawing
     */
    private void drawSelection(Canvas canvas) {
    	int centerY = getHeight() / 2;
        // Half an item scaled by 1.2, so the band is 20 percent taller than one row; item 40 gives
        // offset 24 and a 48 px band.
        int offset = (int) (getItemHeight() / 2 * 1.2);
        selectionDrawable.setBounds(0, centerY - offset, getWidth(), centerY + offset);
        selectionDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	boolean result = true;
        if(isEnabled() && getAdapter() != null) {
	        switch(event.getAction()) {
	        	case MotionEvent.ACTION_MOVE:
	        		if (getParent() != null) {
	        			// Stops parents such as scroll views from taking over the gesture once the
	        			// finger moves.
	        			getParent().requestDisallowInterceptTouchEvent(true);
	        		}
	        		break;
	        	case MotionEvent.ACTION_UP:
	        		// On lift, the distance from the center is rounded to whole items, half an
	        		// item away from zero. With item 40 and height 200, a lift at y 170 gives (70
	        		// + 20) / 40 = 2, so the item two below is reported if that index is valid. A
	        		// lift at the exact center gives 0 and reports nothing.
	        		if(!scrollLocked) {
	        			int distance = (int)event.getY() - getHeight() / 2;
	        			if(distance > 0) {
	        				distance += getItemHeight() / 2;
	        			} else {
	        				distance -= getItemHeight() / 2;
	        			}
	        			int items = distance / getItemHeight();
	        			if(0 != items && isValidIndex(currentItem + items)) {
	        				notifyScrolled(currentItem + items);
	        			}
	        		}
					break;
	        	}
	        // Every event, including those handled above, still goes to the scroller, whose result
	        // is returned. When the view is disabled or has no adapter, true is returned without
	        // passing the event on.
	        result = scroller.onTouchEvent(event);
        }
        return result;
    }
    
    /**
     * Scrolls the wheelViewby offset
     * 
     * @param delta the scrolling value
     */
    final void doScroll(int delta) {
    	// With 10 items, non-cyclic, item 40 and currentItem 5, adding 90 gives count 2, pos 3 and
    	// remainder 10. The remainder is at most half an item, so it counts as 0; item 3 becomes
    	// current and scrollOffset ends at 90 - 80 = 10.
    	scrollOffset += delta;
    	
    	int itemHeight = getItemHeight();
    	int count = scrollOffset / itemHeight;
    	
    	int pos = currentItem - count;
    	int itemCount = adapter.getItemsCount();
    	
    	// A remainder over half an item moves one extra step in its direction. With offset 110 and
    	// item 40 the remainder is 30, so count becomes 3 and the offset ends at -10.
    	int fixPos = scrollOffset % itemHeight;
    	if (Math.abs(fixPos) <= itemHeight / 2) {
    		fixPos = 0;
    	}
    	
    	// In cyclic mode the code steps first and then wraps; with 10 items, pos -2 becomes 8.
    	if (isCyclic && itemCount > 0) {
    		if (fixPos > 0) {
    			pos--;
    			count++;
    		} else if (fixPos < 0) {
    			pos++;
    			count--;
    		}
    		// fix position by rotating
    		while (pos < 0) {
    			pos += itemCount;
    		}
    		pos %= itemCount;
    	} else if (pos < 0) {
    		count = currentItem;
    		pos = 0;
    	} else if (pos >= itemCount) {
    		count = currentItem - itemCount + 1;
    		pos = itemCount - 1;
    	} else if (pos > 0 && fixPos > 0) {
    		pos--;
    		count++;
    	} else if (pos < itemCount - 1 && fixPos < 0) {
    		pos++;
    		count--;
    	}
    	
    	// Saved because setCurrentItem(pos, false) resets scrollOffset to 0; the remainder is
    	// restored below.
    	int offset = scrollOffset;
    	if (pos != currentItem) {
    		setCurrentItem(pos, false);
    	} else {
    		invalidate();
    	}
    	
    	// update offset
    	scrollOffset = offset - count * itemHeight;
        // A positive overrun past one view height is folded back, so height 200 and offset 450
        // become 50 + 200 = 250.
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    
    /**
     * Scroll the wheelView
     * 
     * @param items items to scroll
     * @param time scrolling duration
     */
    public void startScroll(int items, int time) {
        // The current offset is subtracted so the scroll ends exactly on the target; 2 items of 40
        // with offset 10 ask the scroller for 70 px.
        int distance = items * getItemHeight() - scrollOffset;
        scroller.scroll(distance, time);
    }
   
    /**
     * Returns items range
     * @return the items range
     */
    private com.velnovik.android.wheelview.ItemsRange getItemsRange() {
        if (getItemHeight() == 0) {
            return null;
        }
        // Grows evenly around currentItem until the rows cover the height, so item 40 and height
        // 200 give first = current - 2 and count 5. A nonzero offset adds one partial row, placed
        // above when the offset is positive, plus any whole rows it spans.
        int first = currentItem;
        int count = 1;
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2; // top + bottom items
        }
        if (scrollOffset != 0) {
    		if (scrollOffset > 0) {
    			first--;
    		}
            count++;
            
            int emptyItems = scrollOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new com.velnovik.android.wheelview.ItemsRange(first, count);
    }

    /**
     * Rebuilds items
     * 
     * @return true if items are rebuilt
     */
    private boolean updateItemsView() {
    	com.velnovik.android.wheelview.ItemsRange range = getItemsRange();
        // delete invalidViews
        boolean updated = false;
        if ( itemsLayout != null ) {
            
            // The recycler's result becomes the new firstItem, and a change marks the layout as
            // needing a remeasure.
            int first = recycler.removeInvalidViews(itemsLayout, firstItem, range);
            updated = firstItem != first;
            firstItem = first;
        }else{
        	// With no layout yet, one is created and a remeasure is forced.
        	createItemsLayout();
        	updated = true;
        }
        if (!updated) {
        	// Also counts as updated when the kept children do not match the range's start or
        	// size.
        	updated = firstItem != range.getFirst() || itemsLayout.getChildCount() != range.getCount();
        }
        // When firstItem lies inside the range, missing items above it are prepended from
        // firstItem - 1 upward, stopping at the first index that yields no view. Otherwise
        // firstItem jumps to the range start.
        if ( firstItem > range.getFirst() && firstItem <= range.getLast()) {
            for (int i = firstItem - 1; i >= range.getFirst(); i--) {
                if (!addItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        }else{
        	firstItem = range.getFirst();
        }
        int first = firstItem;
        int count = itemsLayout.getChildCount();
        // Appends rows below until the child count reaches the range size; first moves down only
        // while the layout is still empty after a failed add.
        while ( count < range.getCount() ) {
            boolean res = addItem(firstItem+count, false);
            if ( !res && (itemsLayout.getChildCount()==0) ) {
                first++;
            }
            count++;
        }
        firstItem = first;
        return updated;
    }

    /**
     * Refreshes view
     */
    private void refreshLayout() {
        // Measure and layout are redone only when the children changed, using the current width as
        // exact.
        if(updateItemsView() ){
	    	measureItems(getWidth(), MeasureSpec.EXACTLY);
	    	layoutItems(getWidth(), getHeight());
        }
    }

    private void createItemsLayout() {
        if (itemsLayout == null) {
        	itemsLayout = new LinearLayout(getContext());
        	itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }
    
    /**
     * Builds wheel items if adapter is set
     */
    private void buildItems() {
    	// Items are prepended from currentItem + visibleItems/2 down to currentItem -
    	// visibleItems/2, so children end up in ascending order. With 5 visible and current 7,
    	// items 9 down to 5 are inserted at index 0, giving rows 5 to 9 and firstItem 5.
    	if(itemsLayout != null) {
    		recycler.removeInvalidViews(itemsLayout, firstItem, new com.velnovik.android.wheelview.ItemsRange()); 
    	} else {
    		createItemsLayout();
    	}
        int removedCount = visibleItems / 2;
        for (int i = currentItem + removedCount; i >= currentItem - removedCount ; i--) {
            if (addItem(i, true)) {
                firstItem = i;
            }
        }
    }

    /**
     * Adds view for item to view
     * @param index the item index
     * @param first the flag indicates if view should be first
     * @return true if corresponding item exists and is added
     */
    private boolean addItem(int index, boolean first) {
        View view = getItemView(index);
        boolean added = true;
        if (view != null) {
            // Inserting at index 0 lets callers that walk downward keep the children in ascending
            // order.
            if(first){
            	itemsLayout.addView(view,0);
            }else{
            	itemsLayout.addView(view);
            }
        }else{
        	added = false;
        }
        return added;
    }
    
    /**
     * Returns view for specified item
     * @param index the item index
     * @return item view or empty view if index is out of bounds
     */
    private View getItemView(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        int count = adapter.getItemsCount();
        View view;
        // Valid indexes are wrapped into 0..count-1 and get an item view, so cyclic -1 with 10
        // items gives 9. Invalid indexes get an empty placeholder, so every index in the range
        // still has a row.
        if (isValidIndex(index)) {
        	int newIndex = index;
        	while(newIndex < 0) {
        		newIndex += count;
        	}
            view =adapter.getItem(newIndex % count, recycler.obtainItemView(), itemsLayout);
        } else {
            view = adapter.getEmptyItem(recycler.obtainEmptyView(), itemsLayout);
        }
        return view;
    }

    /**
     * Sets wheelViewstyle
     */
    public void setStyle(int t, Drawable selectionDrawable, Drawable backgroundDrawable, GradientDrawable topShadow, GradientDrawable bottomShadow) {
    	// Both shadow drawables must be non-null, since their alpha is set to 200 of 255 right
    	// away. The drawables replace the current ones, but textSize only reaches paint if paint
    	// has not been created yet.
    	textSize = t;
        this.selectionDrawable = selectionDrawable;
        this.backgroundDrawable = backgroundDrawable;
        this.topShadow = topShadow;
        this.topShadow.setAlpha(200);
        this.bottomShadow = bottomShadow;
        this.bottomShadow.setAlpha(200);
    }
    
    
}
