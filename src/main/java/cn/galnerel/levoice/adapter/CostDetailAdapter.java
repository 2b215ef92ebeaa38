/*
 * List adapter that draws each cost-detail record as a row with an avatar, a description, a coin
 * amount labelled as spending or reward, and a relative time. Rows follow the view-holder pattern:
 * a new view is inflated and its child views are cached in its tag, and a recycled view reuses
 * that cached holder.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.CostDetailBean;
import cn.galnerel.levoice.view.MaskImage;

import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.DateUtil;
import com.velnovik.android.util.DensityUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CostDetailAdapter extends BaseListAdapter<CostDetailBean> {

    public CostDetailAdapter(Context ctx) {
        super(ctx);

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled view must carry the ItemViewHolder set in this branch, or the cast in the
        // else branch fails.
        if (view == null) {
            holder = new ItemViewHolder();
            view = View.inflate(context, R.layout.lv_cost_detail_item, null);
            holder.maskImage = (MaskImage) view.findViewById(R.id.lv_costDetailItem_avatarIv);
            holder.nameText = (TextView) view.findViewById(R.id.lv_costDetailItem_contentTv);
            holder.telText = (TextView) view.findViewById(R.id.lv_costDetailItem_praiseCoinNumTv);
            holder.actionText = (TextView) view.findViewById(R.id.lv_costDetailItem_timeTv);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        CostDetailBean bean = getItem(position);

        // Only a flag of exactly "1" (a null flag also falls through) shows the bundled system
        // avatar. Any other value loads the record's headimg URL through the inherited image
        // loader.
        if ("1".equals(bean.getIsSystemMsg())) {
            holder.maskImage.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.lv_system_avatar));

        } else {
            imageLoader.displayImage(bean.getHeadimg(), new ImageViewAware(holder.maskImage, false), avatarOptions);
        }
        // Each "##tiantianlezhu" marker in the info text is turned into a line break.
        holder.nameText.setText(bean.getInfo().replace("##tiantianlezhu", "\n"));
        Drawable drawablel = context.getResources().getDrawable(R.drawable.lv_coin_icon);
        // setCompoundDrawables needs the bounds set first. The coin icon is sized to a 20dp square
        // and placed at the right end of the text.
        drawablel.setBounds(0, 0, DensityUtil.dpToPx(context, 20.0F), DensityUtil.dpToPx(context, 20.0F));
        holder.telText.setCompoundDrawables(null, null, drawablel, null);
        // An amount containing a minus sign, e.g. "-5", gets the spending label. Any other amount,
        // e.g. "5", gets the reward label.
        if (bean.getHhpb().contains("-")) {
            holder.telText.setText("消费:" + bean.getHhpb());
        } else {
            holder.telText.setText("奖励:" + bean.getHhpb());
        }
        String createTime = bean.getCreatetime();
        // A non-empty time must be numeric, or parseLong throws before the row is returned.
        if (!TextUtils.isEmpty(createTime)) {
            holder.actionText.setText(DateUtil.formatRelative(Long.parseLong(createTime)));
        }
        return view;

    }
}
