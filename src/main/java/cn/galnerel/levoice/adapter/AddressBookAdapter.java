/*
 * Binds a list of SortModel contacts to rows that show a name, a number and an action button, and
 * answers section-index lookups from each item's sort letters. getView reuses row views through a
 * TextButtonHolder and styles the button from the model's type string. It then attaches a
 * ShareClickListener that receives this adapter, the model, the holder and the position.
 * followUser posts the user token and the row's hhpid, and hands the position to a
 * TypeUpdateCallback. The list is replaced only through setSortModels.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.http.RequestParamsBuilder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.velnovik.android.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends BaseAdapter implements SectionIndexer{
	
	Context context;
	/**
	 * Starts empty, so getCount is 0 before data arrives; getView, getPositionForSection and
	 * followUser all index into it by position.
	 */
	private List<SortModel> sortModels = null;
	private SpUtil preferences;
	private HttpUtils httpHelper;

	public AddressBookAdapter(Context context) {
		super();
		this.context = context;
		sortModels = new ArrayList<>();
		preferences = SpUtil.getInstance(context);
		httpHelper = new HttpUtils();
	}

	/**
	 * Null or empty input is ignored, so the previous rows stay and no refresh fires; a non-empty
	 * list is kept by reference, not copied.
	 */
	public void setSortModels(List<SortModel> sortModels) {
		if(sortModels == null || sortModels.isEmpty()){
			return;
		}
		this.sortModels = sortModels;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return sortModels.size();
	}
	
	public SortModel getSortModel(int position) {
		return sortModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final SortModel model = sortModels.get(position);
		TextButtonHolder holder;
		// Rows are reused: a row is inflated and its holder stored as the tag only when
		// convertView is null; otherwise the stored holder is read back.
		if(convertView == null){
			holder = new TextButtonHolder();
			convertView = View.inflate(context, R.layout.lv_address_book_listview_item, null);
			holder.titleTv = (TextView) convertView.findViewById(R.id.hh_address_book_listview_item_name);
			holder.subTv = (TextView)convertView.findViewById(R.id.hh_address_book_listview_item_telNum);
			holder.actionBtn = (Button)convertView.findViewById(R.id.hh_address_book_listview_item_btn);
			convertView.setTag(holder);
		}else{
			holder = (TextButtonHolder)convertView.getTag();
		}
		
		holder.titleTv.setText(model.getName());
		holder.subTv.setText(model.getTelNum());
		// Types "0", "2" and "3" give an enabled button with the yellow selector and white text;
		// "1", "4" and "9" give a disabled gray button with no background. Any other type sets
		// nothing, so a reused row keeps the button state of the item it showed before.
		if("0".equals(model.getType())){
			//邀请
			holder.actionBtn.setText("邀请");
			holder.actionBtn.setBackgroundResource(R.drawable.lv_btnyellow_selector);
			holder.actionBtn.setEnabled(true);
			holder.actionBtn.setTextColor(context.getResources().getColor(R.color.color_white));
		}else if("1".equals(model.getType())){
			//已关注
			holder.actionBtn.setText("已关注");
			holder.actionBtn.setBackgroundDrawable(null);
			holder.actionBtn.setEnabled(false);
			holder.actionBtn.setTextColor(context.getResources().getColor(R.color.grayTextColor));
		}else if("2".equals(model.getType())){
			//关注
			holder.actionBtn.setText("关注");
			holder.actionBtn.setBackgroundResource(R.drawable.lv_btnyellow_selector);
			holder.actionBtn.setEnabled(true);
			holder.actionBtn.setTextColor(context.getResources().getColor(R.color.color_white));
		}else if("3".equals(model.getType())){
			//关注
			holder.actionBtn.setText("+关注");
			holder.actionBtn.setBackgroundResource(R.drawable.lv_btnyellow_selector);
			holder.actionBtn.setEnabled(true);
			holder.actionBtn.setTextColor(context.getResources().getColor(R.color.color_white));
		}else if("4".equals(model.getType())){
			//好友
			holder.actionBtn.setText("好友");
			holder.actionBtn.setBackgroundDrawable(null);
			holder.actionBtn.setEnabled(false);
			holder.actionBtn.setTextColor(context.getResources().getColor(R.color.grayTextColor));
		}else if("9".equals(model.getType())){
			holder.actionBtn.setText("已邀请");
			holder.actionBtn.setBackgroundDrawable(null);
			holder.actionBtn.setEnabled(false);
			holder.actionBtn.setTextColor(context.getResources().getColor(R.color.grayTextColor));
		}
		
		// A fresh listener is set on every bind, so a reused button acts on the model and position
		// it now shows.
		holder.actionBtn.setOnClickListener(new ShareClickListener(this, model,holder,position));
		
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// Returns no section array; lookups go through the two methods below.
		return null;
	}

	@Override
	public Object getItem(int position) {
		return getSortModel(position);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			SortModel sortModel = sortModels.get(i);
			String sortStr = sortModel.getSortLetters();

			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		SortModel sortModel = sortModels.get(position);
		// Returns the first sort letter's character code as stored, without upper-casing.
		return sortModel.getSortLetters().charAt(0);
	}
	
	/**
	 * The request carries the saved user token and the hhpid of the item at position; the callback
	 * gets this adapter and the same position.
	 */
	final void followUser(TextButtonHolder holder,int position){
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.addParam("hhptoken",  preferences.getUserToken());
		builder.addParam("hhpid", getSortModel(position).getHhpid());
		httpHelper.send(HttpMethod.POST, "http://api.example/index.php?m=app&c=user_focus&a=user_focus", builder.getParams(), new TypeUpdateCallback(this,"AddressBookSortAdapter", context, true, position));
	}
	
	
}
