/*
 * Shows a RecyclerView list of recommended live entries, each row with a title, publish time, play
 * count and picture. onCreateViewHolder inflates the row, and ViewHolder caches its views.
 * onBindViewHolder fills them from the element at that position and forwards row taps to
 * OnLiveItemClickListener by position. The constructor keeps the caller's list by reference, and
 * the list must be non-null.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.RecommendData;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder>{
    private LayoutInflater inflate;
    private Context context;
    private OnLiveItemClickListener listener;
    private List<RecommendData.DataBean.CategoryBean.ListBean>dataList;

    public RecommendAdapter(Context context,List<RecommendData.DataBean.CategoryBean.ListBean>dataList){
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.dataList = dataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.item_recomend_live,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RecommendData.DataBean.CategoryBean.ListBean data = dataList.get(position);
        holder.mTitle.setText(data.getTitle());
        holder.mTime.setText(CommonUtils.stampToDate2(data.getPublish_time()));
        holder.mCount.setText(data.getPlay_count());
        // Every bind hides the tv_guancha view, and nothing here shows it again.
        holder.mGc.setVisibility(View.GONE);
        // Glide shows the placeholder drawable while the picture loads.
        Glide.with(context).load(data.getPicture()).placeholder(R.drawable.ic_default_image).into(holder.mImage);
        // The listener captures the position at bind time and reads the field at click time, so a
        // listener set after binding still receives taps. With no listener set, the tap is
        // ignored.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnLiveItemClick(position);
                }
            }
        });
    }

    public void setOnLiveItemClickListener(OnLiveItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads dataList without a null check, so a null list throws here.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View llContent;
        private ImageView mImage;
        private TextView mTitle;
        private TextView mTime;
        private TextView mCount;
        private TextView mGc;
        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            mImage = itemView.findViewById(R.id.iv_image);
            mTitle= itemView.findViewById(R.id.tv_title);
            mTime= itemView.findViewById(R.id.tv_time);
            mCount= itemView.findViewById(R.id.tv_count);
            mGc= itemView.findViewById(R.id.tv_guancha);
        }
    }

    public interface OnLiveItemClickListener{
        void OnLiveItemClick(int position);
    }
}
