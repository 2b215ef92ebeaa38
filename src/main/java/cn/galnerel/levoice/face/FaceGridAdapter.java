/*
 * Adapts one page list of FaceEntry objects to a GridView and draws each cell as the delete icon,
 * a blank cell or the face image.
 */
package cn.galnerel.levoice.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.galnerel.levoice.R;

import java.util.List;

public class FaceGridAdapter extends BaseAdapter{

	private Context context;
	private List<FaceEntry> faces;

	@Override
	public Object getItem(int position) {
		Object item = null;
		item = this.getFace(position);
		return item;
	}
	
	public FaceGridAdapter(Context context,List<FaceEntry> faces) {
		super();
		this.context = context;
		this.faces = faces;
	}

	@Override
	public int getCount() {
		// An empty page reports zero cells.
		if(this.faces.isEmpty()){
			return 0;
		}
		return this.faces.size();
	}
	
	/**
	 * Uses List.get, so a position outside the page throws IndexOutOfBoundsException.
	 */
	public FaceEntry getFace(int position){
		return this.faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The icon is bound on every call, so a recycled convertView shows the image of the
		// current position.
		FaceViewHolder holder = null;
		if (convertView == null) {
			holder = new FaceViewHolder();
			convertView = View.inflate(context, R.layout.item_face, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		FaceEntry entry = this.getFace(position);
		// The delete entry is checked first because it has no name and would otherwise be drawn as
		// a blank cell.
		if(entry.getResId()==R.drawable.face_delete_icon){
			convertView.setBackgroundDrawable(null);
			holder.icon.setTag(null);
			holder.icon.setImageResource(entry.getResId());
		}else if(TextUtils.isEmpty(entry.getName())){
			convertView.setBackgroundDrawable(null);
			holder.icon.setTag(null);
			holder.icon.setImageDrawable(null);
		}else{
			// Only face cells carry their entry as the icon tag; the other branches clear it, so a
			// reused cell does not keep an earlier face's entry.
			holder.icon.setTag(entry);
			holder.icon.setImageResource(entry.getResId());
		}

		return convertView;
	}

}
