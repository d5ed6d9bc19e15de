/*
 * Shows a RecyclerView list of live-data entries, with one row per element of the list passed in.
 * onCreateViewHolder inflates the row layout, and ViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the element at that position and routes the row's
 * tap to OnLiveItemClickListener. The constructor keeps the caller's list by reference without
 * copying it, so changes to that list appear only after the caller notifies the adapter.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.LiveData;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.ArrayList;

public class CurrencyDecodingAdapter extends RecyclerView.Adapter<CurrencyDecodingAdapter.ViewHolder>{
    private LayoutInflater inflate;
    private Context context;
    private OnLiveItemClickListener listener;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder read it without a check.
     */
    private ArrayList<LiveData.DataBean>dataList;

    public CurrencyDecodingAdapter(Context context,ArrayList<LiveData.DataBean>dataList){
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.dataList = dataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.item_currency_decoding,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LiveData.DataBean data = dataList.get(position);
        // Glide shows the placeholder drawable while the picture loads.
        Glide.with(context).load(data.getPicture()).placeholder(R.drawable.ic_default_image).into(holder.mImage);
        holder.mTitle.setText(data.getTitle());

        holder.mTime.setText(CommonUtils.stampToDate2(data.getPublish_time()));
        holder.mCount.setText(data.getPlay_count());
        // The same title fills both mTitle and mTitleContent.
        holder.mTitleContent.setText(data.getTitle());
        // Each bind sets a new listener, replacing the one left from the row's previous position.
        // It captures the position at bind time but reads the listener field at click time, so a
        // listener set after binding still receives taps.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnLiveItemClick(position);
                }
            }
        });
    }

    /**
     * Passing null turns row taps into no-ops, because onClick checks the field before calling it.
     */
    public void setOnLiveItemClickListener(OnLiveItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View llContent;
        private ImageView mImage;
        private TextView mTitle;
        private TextView mTitleContent;
        private TextView mTime;
        private TextView mCount;
        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            mImage = itemView.findViewById(R.id.iv_image);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTitleContent = itemView.findViewById(R.id.tv_content_title);
            mTime = itemView.findViewById(R.id.tv_time);
            mCount = itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * Receives the adapter position of the tapped row as it was when the row was bound.
     */
    public interface OnLiveItemClickListener{
        void OnLiveItemClick(int position);
    }
}
