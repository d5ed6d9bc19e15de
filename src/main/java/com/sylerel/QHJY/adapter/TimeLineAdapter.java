/*
 * Shows a list of TimeLine news items as rows holding a publish time and a title. onBindViewHolder
 * first picks the text color from the item's importance, then bindHolder sets the text. Text is
 * red when importantlevel is "3" and gray otherwise. getItemViewType gives 0 for the first row and
 * 1 for the rest, but onCreateViewHolder ignores the type, so every row is built from the same
 * layout.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.TimeLine;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This initial empty list is replaced by the constructor's list, which is kept by reference.
     */
    private List<TimeLine> mList=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public TimeLineAdapter(Context context, List<TimeLine> list) {
        this.inflater = LayoutInflater.from(context);
        this.mList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(inflater.inflate(R.layout.item_time_line, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        TimeLine timeLine = mList.get(i);
        // equals is called on the item's value, so a null importantlevel throws
        // NullPointerException here.
        if (timeLine.getImportantlevel().equals("3")) {
            holder.txt_time.setTextColor(ContextCompat.getColor(context, R.color.red_text));
            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.red_text));
        } else {
            // The gray branch is required because holders are recycled: without it, a row reused
            // from a red item would keep red text.
            holder.txt_time.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        }
        holder.bindHolder(timeLine);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_dot;
        private TextView txt_time, txt_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_dot = itemView.findViewById(R.id.iv_dot);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_content = itemView.findViewById(R.id.txt_content);
        }

        /**
         * Sets only the text, so colors must already be applied by the caller, as onBindViewHolder
         * does.
         */
        public void bindHolder(TimeLine express) {
            txt_time.setText(express.getPublishtime());
            txt_content.setText(express.getNewstitle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}
