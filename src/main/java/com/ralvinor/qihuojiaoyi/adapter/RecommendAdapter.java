/*
 * Binds recommended entries to RecyclerView rows with a title, converted publish time, play count
 * and picture. The picture loads through Glide with a placeholder image. Clicks on a row's content
 * view report the bound position to an optional listener.
 */
package com.ralvinor.qihuojiaoyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.bean.RecommendData;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private LayoutInflater inflate;
    private Context context;
    /**
     * Holds the caller's list by reference, so getItemCount requires it to be non-null.
     */
    private List<RecommendData.DataBean.CategoryBean.ListBean> dataList;
    private OnLiveItemClickListener listener;

    public RecommendAdapter(Context context, List<RecommendData.DataBean.CategoryBean.ListBean> dataList) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        this.dataList=dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.item_recomend_live, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RecommendData.DataBean.CategoryBean.ListBean data=dataList.get(position);
        holder.mTitle.setText(data.getTitle());//标题
        // getPlay_count is passed straight to setText, so it must be text rather than an int,
        // which setText would treat as a resource id.
        holder.mTime.setText(CommonUtils.stampToDate2(data.getPublish_time()));//时间
        holder.mCount.setText(data.getPlay_count());//观看人数
        // The tv_guancha view is hidden on every row this adapter binds.
        holder.mGc.setVisibility(View.GONE);
        // The placeholder drawable shows until the picture loads and again whenever a recycled row
        // is rebound.
        Glide.with(context).load(data.getPicture()).placeholder(R.drawable.ic_default_image).into(holder.mImage);
        // The handler captures the bound position and reads the listener only at click time, so a
        // null listener leaves clicks ignored.
        holder.llContent.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.OnLiveItemClick(position);
                }
            }
        });
    }

    public void setOnLiveItemClickListener(OnLiveItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, since the constructor stores it unchecked.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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
            mTitle = itemView.findViewById(R.id.tv_title);
            mTime = itemView.findViewById(R.id.tv_time);
            mCount = itemView.findViewById(R.id.tv_count);
            mGc = itemView.findViewById(R.id.tv_guancha);
        }
    }

    public interface OnLiveItemClickListener{
        void OnLiveItemClick(int position);
    }
}
