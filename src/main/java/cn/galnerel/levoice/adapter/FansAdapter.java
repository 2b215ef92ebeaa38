/*
 * Shows a list of FocusUserBean users, each with an avatar, a name and a follow-state icon, and
 * sends follow or unfollow requests for a row. getView binds each row and attaches its listeners.
 * A tap on the state area goes through FocusToggleListener to focusUser or unfocusUser. These post
 * the user token and the row's hhpid, and hand the reply to FocusCallback or UnfocusCallback,
 * which update the holder's icon and the bean's is_focus flag. A tap on the avatar loads that
 * user's profile.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.FocusUserBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.MaskImage;

import com.velnovik.android.util.BitmapUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class FansAdapter
  extends BaseListAdapter<FocusUserBean>
{
  public FansAdapter(Context context)
  {
    super(context);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FansViewHolder holder;
    // Child views are inflated and looked up only for a new row; a recycled row reuses the holder
    // stored in its tag.
    if (convertView == null)
    {
      holder = new FansViewHolder();
      convertView = View.inflate(this.context, R.layout.lv_fans_item, null);
      
      holder.avatar = ((MaskImage)convertView.findViewById(R.id.lv_fansItem_avatar));
      holder.nickName = ((TextView)convertView.findViewById(R.id.lv_fansItem_nickNameTv));
      holder.stateLayout = ((RelativeLayout)convertView.findViewById(R.id.lv_fansItem_stateRl));
      holder.stateIcon = ((ImageView)convertView.findViewById(R.id.lv_fansItem_stateIv));
      
      convertView.setTag(holder);
    }
    else
    {
      holder = (FansViewHolder)convertView.getTag();
    }
    final FocusUserBean user = getItem(position);
    

    this.imageLoader.displayImage(user.getHeadimg(), new ImageViewAware(holder.avatar, false), this.avatarOptions);
    
    holder.nickName.setText(user.getName());
    
    // The plain icon is set first, so an is_focus value other than 0 or 1 still shows it rather
    // than the icon left from a recycled row.
    holder.stateIcon.setImageDrawable(BitmapUtil.getResourceDrawable(this.context, R.drawable.lv_attention_icon));
    if (user.getIs_focus() == 0) {
      holder.stateIcon.setImageDrawable(BitmapUtil.getResourceDrawable(this.context, R.drawable.lv_attention_icon));
    } else if (user.getIs_focus() == 1) {
      holder.stateIcon.setImageDrawable(BitmapUtil.getResourceDrawable(this.context, R.drawable.lv_attention_double_icon));
    }
    // New listeners are set on each bind, so a recycled row acts on its current user and position
    // and not on the ones it last showed.
    holder.stateLayout.setOnClickListener(new FocusToggleListener(this, user, holder, position));
    
    holder.avatar.setOnClickListener(new FansAvatarClickListener(this, user));
    
    return convertView;
  }

  /**
   * Position must still index this user when the call is made, because the hhpid is read again
   * through getItem.
   */
  final void focusUser(final FansViewHolder holder, int position)
  {
    RequestParamsBuilder params = new RequestParamsBuilder();
    params.addParam("hhptoken", this.settings.getUserToken());
    
    params.addParam("hhpid", getItem(position).getHhpid());
    // The callback gets the holder and position so that it can update this row's icon and bean
    // when the reply arrives.
    this.cacheManager.post("http://api.service.example/index.php?m=app&c=user_focus&a=user_focus", params, new FocusCallback(this, "FansAdapter", this.context, true, holder, position));
  }

  /**
   * Does the same as focusUser against the cancel endpoint, but UnfocusCallback parses the reply
   * with Gson instead of JSONObject.
   */
  final void unfocusUser(final FansViewHolder holder, int position)
  {
    RequestParamsBuilder params = new RequestParamsBuilder();
    
    params.addParam("hhptoken", this.settings.getUserToken());
    
    params.addParam("hhpid", getItem(position).getHhpid());
    this.cacheManager.post("http://api.service.example/index.php?m=app&c=user_focus&a=user_focus_cancel", params, new UnfocusCallback(this, "FansAdapter", this.context, true, holder, position));
  }
}
