/*
 * Fills a ListView-style list of live comments, turning each comment into a row with an avatar,
 * name, text and time. ArrayAdapter holds the items, and getItem reads them back by position.
 * getView inflates the layout resource given to the constructor and fills it for that position.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.LiveDetailData;
import com.sylerel.QHJY.utils.CommonUtils;
import com.sylerel.QHJY.utils.GlideImgManager;

import java.util.List;

public class LiveCommentAdapter extends ArrayAdapter<LiveDetailData.DataBean.CommentBean>{
    private Context context;
    /**
     * The row layout id from the constructor, inflated once per row in getView.
     */
    private int resource;
    private LayoutInflater inflate;
    private List<LiveDetailData.DataBean.CommentBean> list;

    public LiveCommentAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<LiveDetailData.DataBean.CommentBean> objects) {
        super(context, resource, objects);
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.resource = resource;
        this.list = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LiveDetailData.DataBean.CommentBean data = getItem(position);
        // Every call inflates a new row and ignores convertView, so no view is reused. The layout
        // must contain all four looked-up ids.
        View view = inflate.inflate(resource,null);
        ImageView avatar = view.findViewById(R.id.iv_avatar);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTime = view.findViewById(R.id.tv_time);
        GlideImgManager.glideLoader(context,data.getHeadimg(),R.drawable.default_avatar,avatar,0);
        // getNickname must be non-null for this call. One fixed nickname is shown under a
        // different display name, and every other nickname is shown as is.
        if(data.getNickname().equals("快讯通财经")){
            tvName.setText("高兴");
        }else{
            tvName.setText(data.getNickname());
        }
        tvContent.setText(data.getContent());
        tvTime.setText(CommonUtils.stampToDate(data.getCreate_time()));
        return view;
    }
}
