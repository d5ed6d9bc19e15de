/*
 * Shows a RecyclerView list of news items, each row with a thumbnail, title, time and first tag.
 * onCreateViewHolder inflates the row, and NewViewHolder caches its views. onBindViewHolder fills
 * them from the element at that position and forwards row taps to OnItemClickListener by position.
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
import com.sylerel.QHJY.bean.GlobalBean;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewViewHolder> {
    private Context context;
    private LayoutInflater inflate;

    private OnItemClickListener listener;
    /**
     * Kept by reference from the constructor. getItemCount allows null, but binding reads it
     * without a check.
     */
    private List<GlobalBean.DataBean>beanList;

    public NewsAdapter(Context context,List<GlobalBean.DataBean>beanList){
        this.context = context;
        this.beanList = beanList;
        inflate = LayoutInflater.from(context);
    }

    @Override
    public NewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.item_news,parent,false);
        NewViewHolder holder = new NewViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewViewHolder holder, final int position) {
        GlobalBean.DataBean globalBean = beanList.get(position);
        // asBitmap loads the thumbnail as a still bitmap, and no placeholder is set.
        Glide.with(context).load(globalBean.getThumb()).asBitmap().into(holder.image);
        holder.title.setText(globalBean.getTitle());
        holder.time.setText(CommonUtils.stampToDate(globalBean.getAddtime()));
        // Only the first tag is shown, and getTags must be non-null. With no tags, the tag view is
        // cleared, so a recycled row keeps no earlier tag.
        List<String>tagList = globalBean.getTags();
        if (!tagList.isEmpty()){
            holder.tag.setText(tagList.get(0));
        } else {
            holder.tag.setText("");
        }
        // The listener captures the position at bind time and reads the field at click time, so a
        // listener set after binding still receives taps. With no listener set, the tap is
        // ignored.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnItemClick(position);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so no row is ever bound against it.
        return beanList!=null?beanList.size():0;
    }

    public class NewViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private TextView title;
        private TextView time;
        private TextView tag;
        private View llContent;

        public NewViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_news_content);
            image= itemView.findViewById(R.id.image);
            title= itemView.findViewById(R.id.tv_title);
            time= itemView.findViewById(R.id.tv_time);
            tag= itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Receives the adapter position as it was when the row was bound.
     */
    public interface OnItemClickListener{
        void OnItemClick(int position);
    }
}
