/*
 * Binds a list of ToutiaoBean items into RecyclerView rows, each with a video player, title,
 * publish time, play count and category label. Rows are built from one layout in
 * onCreateViewHolder and filled in onBindViewHolder. The category label comes from matching the
 * item's category id against cateList. The video source comes from a separate String array read at
 * the same index as dataList. Clicks on a row's content view go to an optional listener with the
 * bound position. The row count follows dataList alone.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.RecommendData;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.List;

public class RecommendTouTiaoAdapter extends RecyclerView.Adapter<RecommendTouTiaoAdapter.ViewHolder> {
    private List<RecommendData.DataBean.CategoryBean> cateList;
    private List<RecommendData.DataBean.ToutiaoBean> dataList;
    private Context context;
    private LayoutInflater inflate;
    private OnLiveTouTiaoItemClickListener listener;
    /**
     * Parallel to dataList: arr[position] is the video source for the item at that position, so it
     * must hold at least dataList.size() entries or binding throws ArrayIndexOutOfBoundsException.
     */
    private String arr[];

    /**
     * Keeps the caller's lists and array by reference, so later changes to them show up on the
     * next bind.
     */
    public RecommendTouTiaoAdapter(Context context,
                                   List<RecommendData.DataBean.ToutiaoBean> list,
                                   List<RecommendData.DataBean.CategoryBean> cateList,
                                   String[] toutiaoArr) {
        this.context = context;
        inflate = LayoutInflater.from(context);
        this.dataList = list;
        this.cateList = cateList;
        this.arr = toutiaoArr;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.item_recomend_toutiao_live, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is valid only because getItemCount returns dataList.size(); the same index is
        // reused for arr below.
        RecommendData.DataBean.ToutiaoBean dataBean = dataList.get(position);
        holder.mTitle.setText(dataBean.getTitle());
        holder.mTime.setText(CommonUtils.stampToDate2(dataBean.getPublish_time()));
        holder.mCount.setText(dataBean.getPlay_count());
        // Scans every category with no early exit. If two categories share an id, the last one in
        // cateList sets the label; with no match the label stays empty.
        holder.mGc.setText("");
        for (int i = 0; i < cateList.size(); i++) {
            if (cateList.get(i).getId().equals(dataBean.getCategory_id())) {
                holder.mGc.setText(cateList.get(i).getCat_name());
            }
        }
        // The player's source is taken from the parallel array, not from dataBean.
        holder.jzv.setUp(arr[position], 0, "");
        holder.jzv.setSystemTimeAndBattery();
        // FIT_XY stretches the thumbnail to fill the player's bounds, ignoring the image's aspect
        // ratio.
        holder.jzv.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide loads the item's picture into the player's own thumbnail view, so a still image
        // shows before playback starts.
        Glide.with(context).load(dataBean.getPicture()).into(holder.jzv.thumbImageView);


        // A new click listener replaces the one left on a recycled holder. It reports the position
        // captured at bind time, and it reads the listener field only at click time, so a listener
        // set after binding still receives clicks.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnLiveTouTiaoItemClick(position);
                }
            }
        });
    }

    public interface OnLiveTouTiaoItemClickListener {
        void OnLiveTouTiaoItemClick(int position);
    }

    /**
     * Passing null turns click forwarding off, since onClick checks for null first.
     */
    public void setOnLiveTouTiaoItemClickListener(OnLiveTouTiaoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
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
            // ll_content is the view that receives the row click, not the whole item view.
            llContent = itemView.findViewById(R.id.ll_content);
            jzv = itemView.findViewById(R.id.jzv);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTime = itemView.findViewById(R.id.tv_time);
            mCount = itemView.findViewById(R.id.tv_count);
            mGc = itemView.findViewById(R.id.tv_guancha);
        }
    }
}
