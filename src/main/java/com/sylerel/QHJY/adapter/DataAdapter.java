/*
 * Shows a RecyclerView list of calendar entries, each row a release with its time, icon, previous,
 * forecast and published values, a publish status and an effect badge. onCreateViewHolder inflates
 * the row and ViewHolder caches its views. onBindViewHolder formats one element into them and
 * hooks the row tap to OnDateClickListener, which receives only the position. The list passed to
 * the constructor is kept by reference and must be non-null, because getItemCount reads it
 * unchecked.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.CalendarData;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder>{
    /**
     * Receives the adapter position of the tapped row, and the caller maps it back to its own
     * list.
     */
    public interface OnDateClickListener{
        void onclick(int position);
    }

    private OnDateClickListener listener;
    private Context context;
    private List<CalendarData.DataBean> dateList;
    private LayoutInflater inflate;

    public DataAdapter(Context ctx , List<CalendarData.DataBean> dataList){
        context= ctx;
        inflate = LayoutInflater.from(context);
        dateList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.item_data_list,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CalendarData.DataBean data = dateList.get(position);
        String momentTime = data.getPredictTime();
        // String concatenation turns a null state or NFI into the text "null", so state "A" with
        // NFI null shows "Anull".
        String title = data.getState()+data.getNFI();
        holder.tvTitle.setText(title);
        holder.time.setText(data.getPredictTime());
        Glide.with(context).load(data.getIco_state()).placeholder(R.drawable.ic_default_image).into(holder.ivImage);
        holder.tvPic.setText(data.getNature());
        // Each value gets a fixed label prefix even when it is empty, so an unpublished reality
        // still shows its label with nothing after it.
        holder.tvBefore.setText("前值:"+data.getBefore());
        holder.tvForecast.setText("预测:"+data.getForecast());
        holder.tvPublish.setText("公布:"+data.getReality());
        // TextUtils.isEmpty treats both null and "" as not yet published. Both branches set the
        // text, so a recycled row never keeps the other status.
        if(TextUtils.isEmpty(data.getReality())){
            holder.tvStatus.setText("未公布");
        }else{
            holder.tvStatus.setText("已公布");
        }
        // effect holds '|' markers. Exactly "||" means small impact, shown in black with no badge.
        // A leading '|' means bearish, shown green with the bars removed, e.g. "|X" becomes "利少X".
        // Anything else is bullish and red, e.g. "X|" becomes "利多X".
        String effect = data.getEffect();
        // effect must be non-null: the equals test tolerates null, but the next branch calls
        // startsWith on it. An empty effect falls through to the last branch and shows the bullish
        // label alone.
        if ("||".equals(effect)){
            holder.tvResult.setText("影响较小");
            holder.tvResult.setTextColor(context.getResources().getColor(R.color.black));
            // Resource 0 removes any badge that an earlier bind left on a recycled row.
            holder.tvResult.setBackgroundResource(0);
        }else if (effect.startsWith("|")){
            // replace drops every bar, not only the leading one, so "|X|" becomes "利少X".
            holder.tvResult.setText("利少"+effect.replace("|",""));
            holder.tvResult.setTextColor(context.getResources().getColor(R.color.green));
            holder.tvResult.setBackgroundResource(R.drawable.green_round_corner);

        }else{
            holder.tvResult.setText("利多"+effect.replace("|",""));
            holder.tvResult.setTextColor(context.getResources().getColor(R.color.red_text));
            holder.tvResult.setBackgroundResource(R.drawable.red_round_corner);
        }

        // The listener captures the position at bind time and reads the field at click time, so a
        // listener set after binding still receives taps. With no listener set, the tap is
        // ignored.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onclick(position);
            }
        });
    }

    public void setOnDateClickListener(OnDateClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    /**
     * Holds the ten views of one row, found once when the holder is created and reused on every
     * later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llContent;
        private TextView time;
        private ImageView ivImage;
        private TextView tvTitle;
        private TextView tvPic;
        private TextView tvBefore;
        private TextView tvForecast;
        private TextView tvPublish;
        private TextView tvResult;
        private TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            time = itemView.findViewById(R.id.tv_time);
            ivImage= itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPic = itemView.findViewById(R.id.tv_pic);
            tvBefore = itemView.findViewById(R.id.tv_before);
            tvForecast = itemView.findViewById(R.id.tv_forecast);
            tvPublish = itemView.findViewById(R.id.tv_publish);
            tvResult = itemView.findViewById(R.id.tv_result);
            tvStatus = itemView.findViewById(R.id.tv_publish_status);
        }
    }

}
