/*
 * Lists recommended contacts by name and phone number and lets the user follow one. Each row's
 * follow area gets a RecommendClickListener bound to that row's position. A click calls
 * followUser, which posts the user token and the contact's hhpid. RecommendFocusHandler then
 * removes the row on success and reports through emptyListener when the list becomes empty.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.RequestParamsBuilder;

import com.velnovik.android.sortlistview.SortModel;

public class RecommendFriAdapter extends BaseListAdapter<SortModel> {
    /**
     * Must be set before a successful follow can remove the last row, because the handler then
     * calls onListEmpty on it.
     */
    EmptyListListener emptyListener;

    public void setEmptyListener(EmptyListListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public RecommendFriAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new RecommendViewHolder();
            convertView = View.inflate(context, R.layout.lv_recommend_fri_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.lv_recommendFriItem_Name);
            viewHolder.telView = (TextView) convertView.findViewById(R.id.lv_recommendFriItem_telNum);
            viewHolder.stateLayout = (RelativeLayout) convertView.findViewById(R.id.lv_recommendFriItem_stateRl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendViewHolder) convertView.getTag();
        }
        SortModel mContent = getItem(position);
        viewHolder.nameView.setText(mContent.getName());
        viewHolder.telView.setText(mContent.getTelNum());

        // Replaced on every bind, because a recycled row view would otherwise keep the position of
        // the row it showed before.
        viewHolder.stateLayout.setOnClickListener(new RecommendClickListener(this, position));
        return convertView;
    }

    void followUser(final int position) {// 关注用户
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.addParam("hhptoken", settings.getUserToken());
        params.addParam("hhpid", getItem(position).getHhpid());
        cacheManager.post("http://server.example/index.php?m=app&c=user_focus&a=user_focus", params, new RecommendFocusHandler(this, "RecommendFriAdapter", context, true, position));
    }

}
