/*
 * Binds headline entries to RecyclerView rows, each holding a JZVideoPlayerStandard along with a
 * title, a converted publish time, a play count and a category label. The label is found by
 * matching the entry's category id against a separate category list. The video URL for each row
 * comes from a string array at the same index as the entry. The three collections are passed to
 * the constructor and must stay aligned with one another. Clicks report the bound position to an
 * optional listener.
 */
package com.ralvinor.qihuojiaoyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.bean.RecommendData;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.List;

public class RecommendTouTiaoAdapter extends RecyclerView.Adapter<RecommendTouTiaoAdapter.ViewHolder> {
    private LayoutInflater inflate;
    private Context context;
    private List<RecommendData.DataBean.ToutiaoBean> dataList;
    private List<RecommendData.DataBean.CategoryBean> cateList;
    /**
     * Parallel to dataList: element i is the video source for entry i.
     */
    private String[] arr;
    private OnLiveTouTiaoItemClickListener listener;

    /**
     * All three collections are stored by reference, and dataList and cateList must be non-null.
     */
    public RecommendTouTiaoAdapter(Context context, List<RecommendData.DataBean.ToutiaoBean> dataList,List<RecommendData.DataBean.CategoryBean> categoryList,String[] touTiaoArr) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        this.dataList = dataList;
        this.cateList=categoryList;
        this.arr=touTiaoArr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.item_recomend_toutiao_live, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RecommendData.DataBean.ToutiaoBean data = dataList.get(position);
        holder.mTitle.setText(data.getTitle());
        holder.mTime.setText(CommonUtils.stampToDate2(data.getPublish_time()));
        // setText receives getPlay_count directly, so that value must be text rather than an int
        // resource id.
        holder.mCount.setText(data.getPlay_count());
        // The loop does not break, so if several categories share the id, the last match sets the
        // label, and with no match it stays empty. Every category's getId must be non-null.
        holder.mGc.setText("");
        for(int i=0;i<cateList.size();i++){
            if(cateList.get(i).getId().equals(data.getCategory_id())){
                holder.mGc.setText(cateList.get(i).getCat_name());
            }
        }
        // Indexes arr with the row position, so arr needs at least getItemCount entries or binding
        // throws ArrayIndexOutOfBoundsException.
        holder.jzv.setUp(arr[position], 0, "");
        holder.jzv.setSystemTimeAndBattery();
        // FIT_XY stretches the cover image to fill the player's thumbnail view without keeping its
        // aspect ratio.
        holder.jzv.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide draws the entry's picture as the cover until the video is played.
        Glide.with(context).load(data.getPicture()).into(holder.jzv.thumbImageView);
        // A new handler each bind captures this position, and the listener is checked only at
        // click time.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnLiveTouTiaoItemClick(position);
                }
            }
        });
    }

    public void setOnLiveTouTiaoItemClickListener(OnLiveTouTiaoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null; no null check is made here.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View llContent;
        private JZVideoPlayerStandard jzv;
        private TextView mTitle;
        private TextView mTime;
        private TextView mCount;
        private TextView mGc;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            jzv = itemView.findViewById(R.id.jzv);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTime = itemView.findViewById(R.id.tv_time);
            mCount = itemView.findViewById(R.id.tv_count);
            mGc = itemView.findViewById(R.id.tv_guancha);
        }
    }

    public interface OnLiveTouTiaoItemClickListener{
        void OnLiveTouTiaoItemClick(int position);
    }
}
