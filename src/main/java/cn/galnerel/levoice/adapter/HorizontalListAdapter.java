/*
 * Displays a horizontal strip of image items. Each item is a map whose "delegateId" key holds a
 * drawable resource id. The item width is fixed once in the constructor from the display width, so
 * that up to three items fill the screen. getView sizes each icon to that width, marks the item at
 * selectedIndex as selected, hides the divider on the last item, and shows a thumbnail of the
 * drawable.
 */
package cn.galnerel.levoice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.galnerel.levoice.R;

import java.util.List;
import java.util.Map;

public class HorizontalListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, Object>> data;
    private WindowManager windowManager;
    private Bitmap bitmap;
    /**
     * -1 means no item is selected; nothing shown here changes it.
     */
    private int selectedIndex = -1;

    /**
     * Width in pixels applied to every icon; it is set once, in the constructor.
     */
    private int itemWidth = 0;


    public HorizontalListAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display dispaly = windowManager.getDefaultDisplay();
        // With more than three items, each takes a third of the width less 3 px, so the strip
        // scrolls. For example, a 1080 px display gives 1080/3-3 = 357 px.
        if (this.data.size() > 3) {
            itemWidth = (dispaly.getWidth() / 3) - 3;
        } else {
            // With three or fewer items, the width is split evenly less one pixel per item; for
            // example, two items on 1080 px give 1080/2-2 = 538 px. The list must not be empty,
            // because its size is the divisor.
            itemWidth = (dispaly.getWidth() / this.data.size()) - this.data.size();
        }
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HorizontalViewHolder holder = null;
        if (view == null) {
            holder = new HorizontalViewHolder();
            view = inflater.inflate(R.layout.horizontal_list_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.img_list_item);
            holder.divider = view.findViewById(R.id.img_item_view);
            view.setTag(holder);
        } else {
            holder = (HorizontalViewHolder) view.getTag();
        }
        // Both branches set the state, because a recycled view may carry selection from another
        // position.
        if (position == selectedIndex) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
        // A single item, or the last item, shows no trailing divider.
        if (getCount() < 2) {
            holder.divider.setVisibility(View.GONE);
        }
        if(position == getCount()-1){
            holder.divider.setVisibility(View.GONE);
        }
        // Overrides the inflated layout width with itemWidth on every bind.
        android.view.ViewGroup.LayoutParams para = holder.icon.getLayoutParams();
        para.width = itemWidth;
        holder.icon.setLayoutParams(para);
        // The map value must be an Integer; a missing key fails when it is unboxed to int.
        bitmap = loadThumbnail((Integer) data.get(position).get("delegateId"));
        holder.icon.setImageBitmap(bitmap);
        return view;
    }

    /**
     * Fetches the drawable, which must be a BitmapDrawable, and passes its bitmap through
     * extractThumbnail at its own width and height, so the result keeps the original size.
     */
    private Bitmap loadThumbnail(int id){
        Drawable drawable = context.getResources().getDrawable(id);
        Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
        return ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(), bmp.getHeight());
    }
}
