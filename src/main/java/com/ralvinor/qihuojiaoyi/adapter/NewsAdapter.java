/*
 * Binds a list of news items to RecyclerView rows, each showing a thumbnail, a title, a converted
 * publish time and one tag. Row clicks are passed on as the bound position to a listener that can
 * be set at any time through setOnItemClickListener.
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
import com.sylerel.QHJY.bean.GlobalBean;
import com.sylerel.QHJY.utils.CommonUtils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewViewHolder> {
    private LayoutInflater inflate;
    private Context context;
    private List<GlobalBean.DataBean> beanList;
    private OnItemClickListener listener;

    public NewsAdapter(Context context, List<GlobalBean.DataBean> beanList ) {
        this.context = context;
        this.beanList=beanList;
        this.inflate = LayoutInflater.from(context);
    }

    @Override
    public NewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.item_news, parent, false);
        NewViewHolder holder = new NewViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewViewHolder holder, final int position) {
        GlobalBean.DataBean globalBean=beanList.get(position);
        // Glide loads the thumbnail as a bitmap into the row image, replacing whatever image the
        // recycled row showed before.
        Glide.with(context).load(globalBean.getThumb()).asBitmap().into(holder.image);
        holder.title.setText(globalBean.getTitle());
        holder.time.setText(CommonUtils.stampToDate(globalBean.getAddtime()));

        // getTags must return a non-null list. Only its first entry is shown; with none the tag
        // view is cleared.
        List<String> tagList=globalBean.getTags();
        if(!tagList.isEmpty()){
            holder.tag.setText(tagList.get(0));
        } else {
            holder.tag.setText("");
        }

        // A new click handler is set on every bind, so the position it reports is the one this row
        // was last bound with.
        holder.llContent.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks, and a null one makes clicks do nothing.
                if(listener != null){
                    listener.OnItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero items, so onBindViewHolder is never called on it.
        return beanList!=null?beanList.size():0;
    }

    public class NewViewHolder extends RecyclerView.ViewHolder {
        private View llContent;
        private ImageView image;
        private TextView title;
        private TextView time;
        private TextView tag;

        public NewViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_news_content);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            tag = itemView.findViewById(R.id.tv_tag);
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(int position);
    }
}
