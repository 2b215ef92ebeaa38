/*
 * Shows room users as avatar cells, keeping selection, new-message and animation state in fields
 * that getView reads on each bind. Selected positions and new-message hhpids are stored as
 * semicolon-terminated strings such as "0;3;", tested by prefixing ";" and searching for
 * ";value;". Effects that need the view outside the adapter go to the Handler: what 0 for the
 * first cell while animating, and what 1 with arg1 1 for a user just removed from the new-message
 * set. setUsers must be called before the list is drawn, since getCount reads users directly.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.RoomUserBean;
import cn.galnerel.levoice.view.MaskImage;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoomUserAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RoomUserBean> users;
    private ImageLoader imageLoader;
    private boolean animating = false;
    private boolean selectable = false;
    /**
     * Semicolon-terminated positions, written by UserSelectListener and read in getView.
     */
    String selectedPositions;
    /**
     * The hhpids whose new-message icon shows; addSelected adds to it and removeSelected takes
     * away.
     */
    private String selectedHhpids;
    private String highlightedHhpid;
    /**
     * Set by removeSelected so the next bind of lastRemovedHhpid sends a what-1 message; recycle
     * is the only place that clears it.
     */
    private boolean pendingRemoval = false;
    private String lastRemovedHhpid;
    private Handler handler;
    ArrayList<RoomUserBean> selectedUsers;
    /**
     * True only while binding a freshly inflated view; it gates the ear animation.
     */
    private boolean newView = false;
    private boolean earAnimating = false;

    public RoomUserAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.imageLoader = ImageLoader.getInstance();
    }

    public void setUsers(ArrayList<RoomUserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items are not told apart by id; every item reports 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AvatarItemHolder holder;
        // Each view carries a map tag holding "holder" and "hhpid", so the view itself records
        // which user it shows.
        HashMap<String, Object> tagMap = new HashMap<String, Object>();
        if (convertView == null) {
            holder = new AvatarItemHolder(this);
            convertView = View.inflate(this.context,
                    R.layout.hh_avatar_view_item, null);
            holder.avatarImage = (MaskImage) convertView
                    .findViewById(R.id.hh_avatar_view_cav);
            holder.selectIcon = (ImageView) convertView
                    .findViewById(R.id.hh_avatar_view_selectIv);
            holder.newMsgIcon = (ImageView) convertView
                    .findViewById(R.id.hh_avaar_view_new_msgIv);
            this.newView = true;
            tagMap.put("holder", holder);
            convertView.setTag(tagMap);
        } else {
            this.newView = false;
            tagMap = (HashMap<String, Object>) convertView.getTag();
            holder = (AvatarItemHolder) tagMap
                    .get("holder");
        }
        RoomUserBean user = this.users.get(position);
        // The hhpid "00000" gets no image; an empty headimg gets the default small avatar.
        if (user.getHhpid().equals("00000")) {
            holder.avatarImage.setImageDrawable(null);
        } else if (TextUtils.isEmpty(user.getHeadimg())) {
            holder.avatarImage
                    .setImageResource(R.drawable.lv_small_avatar_default);
        } else {
            this.imageLoader.displayImage(user.getHeadimg(),
                    new ImageViewAware(holder.avatarImage,
                            false));
        }
        // While animating, the first cell plays the grow animation and its view is sent to the
        // handler as what 0.
        if ((this.animating) && (position == 0)) {
            convertView.startAnimation(AnimationUtils.loadAnimation(
                    this.context, R.anim.hh_scale_big));
            Message scaleMessage = new Message();
            scaleMessage.obj = convertView;
            scaleMessage.what = 0;
            this.handler.sendMessage(scaleMessage);
        }
        if ((!TextUtils.isEmpty(this.highlightedHhpid))
                && (this.highlightedHhpid.equals(user.getHhpid()))) {
            convertView.startAnimation(AnimationUtils.loadAnimation(
                    this.context, R.anim.hh_scale_big));
        }
        if (!this.selectable) {
            holder.selectIcon.setVisibility(View.GONE);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
            // Prefixing ";" makes every entry look like ";n;", so position 2 does not match "12;":
            // ";12;" contains no ";2;".
            if ((!TextUtils.isEmpty(this.selectedPositions))
                    && ((";" + this.selectedPositions).contains(";" + position + ";"))) {
                holder.selectIcon.setSelected(true);
            } else {
                holder.selectIcon.setSelected(false);
            }
            // A new listener on each bind captures the current position and user.
            holder.selectIcon
                    .setOnClickListener(new UserSelectListener(this,
                            holder, position, user));
        }
        if ((!TextUtils.isEmpty(this.selectedHhpids))
                && ((";" + this.selectedHhpids)
                        .contains(";" + user.getHhpid() + ";"))) {
            holder.newMsgIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newMsgIcon.setVisibility(View.GONE);
            // A user outside the new-message set who was the last one removed triggers a what-1,
            // arg1-1 message carrying this view.
            if ((this.pendingRemoval)
                    && (user.getHhpid().equals(this.lastRemovedHhpid))) {
                Message removedMessage = new Message();
                removedMessage.what = 1;
                removedMessage.arg1 = 1;
                removedMessage.obj = convertView;
                this.handler.sendMessage(removedMessage);
            }
        }
        // The ear animation runs on new views at positions 1 to 4, each delayed position × 100 ms
        // (position 3 starts at 300 ms); it switches off once position 4 or the last user is
        // bound.
        if ((this.earAnimating) && (this.newView) && (position != 0)
                && (position <= 4)) {
            Animation earAnimation = AnimationUtils.loadAnimation(
                    this.context, R.anim.hh_avatar_open_ear);
            earAnimation.setStartOffset(position * 100);
            convertView.startAnimation(earAnimation);
            if ((position + 1 == this.users.size()) || (position == 4)) {
                this.earAnimating = false;
            }
        }
        // Rewritten on every bind because a recycled view may have shown another user.
        tagMap.put("hhpid", user.getHhpid());
        convertView.setTag(tagMap);
        return convertView;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * A null list starts as "id;" and an id already present is left alone, e.g. "12;" plus "12"
     * stays "12;"; unlike removeSelected, no redraw is requested.
     */
    public void addSelected(String hhpid) {
        if ((this.selectedHhpids != null)
                && (!(";" + this.selectedHhpids).contains(";" + hhpid + ";"))) {
            this.selectedHhpids = (this.selectedHhpids + hhpid + ";");
        } else if (this.selectedHhpids == null) {
            this.selectedHhpids = (hhpid + ";");
        }
    }

    public void removeSelected(String hhpid) {
        if (TextUtils.isEmpty(this.selectedHhpids)) {
            return;
        }
        if ((";" + this.selectedHhpids).contains(";" + hhpid + ";")) {
            // E.g. "12;34;" minus "12": ";12;34;" becomes ";34;", then "34;".
            this.selectedHhpids = (";" + this.selectedHhpids).replace(";" + hhpid + ";", ";").substring(1);
            this.pendingRemoval = true;
            this.lastRemovedHhpid = hhpid;
        }
        notifyDataSetChanged();
    }

    public void setHighlightedHhpid(String hhpid) {
        this.highlightedHhpid = hhpid;
    }

    public void setEarAnimating(boolean flag) {
        this.earAnimating = flag;
    }

    /**
     * Drops the users, context, handler, selection strings and selected list, and clears every
     * boolean flag.
     */
    public void recycle() {
        if (this.users != null) {
            this.users = null;
        }
        if (this.context != null) {
            this.context = null;
        }
        this.animating = false;
        this.selectable = false;
        if (this.selectedPositions != null) {
            this.selectedPositions = null;
        }
        if (this.selectedHhpids != null) {
            this.selectedHhpids = null;
        }
        if (this.highlightedHhpid != null) {
            this.highlightedHhpid = null;
        }
        this.pendingRemoval = false;
        if (this.lastRemovedHhpid != null) {
            this.lastRemovedHhpid = null;
        }
        if (this.handler != null) {
            this.handler = null;
        }
        if (this.selectedUsers != null) {
            this.selectedUsers = null;
        }
        this.newView = false;
        this.earAnimating = false;
    }
}
