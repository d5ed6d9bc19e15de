/*
 * Binds timeline entries to RecyclerView rows, each showing a publish time and a title. Rows whose
 * importance level equals "3" are drawn in red text and all other rows in gray. The first row gets
 * its own view type, although every row uses the same layout and holder.
 */
package com.ralvinor.qihuojiaoyi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.bean.TimeLine;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, so a null argument makes
     * getItemCount throw.
     */
    private List<TimeLine> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public TimeLineAdapter(Context context, List<TimeLine> timeLineList) {
        inflater = LayoutInflater.from(context);
        this.mList = timeLineList;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(inflater.inflate(R.layout.item_time_line, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        TimeLine data = mList.get(position);
        // Compares by string equality, so getImportantlevel must be non-null, and only the exact
        // text "3" gives red.
        if(data.getImportantlevel().equals("3")){
            myViewHolder.txt_time.setTextColor(ContextCompat.getColor(context,R.color.red_text));
            myViewHolder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.red_text));
        }else{
            // The gray branch resets colours a recycled row may still have from an earlier red
            // row.
            myViewHolder.txt_time.setTextColor(ContextCompat.getColor(context,R.color.gray_text));
            myViewHolder.txt_content.setTextColor(ContextCompat.getColor(context,R.color.gray_text));
        }
        myViewHolder.bindHolder(data);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView keeps a recycling pool per view type, so the position-0 holder is only
        // reused for position 0. onCreateViewHolder ignores the type and inflates the same layout
        // for both.
        return position == 0 ? 0 : 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_dot;

        private TextView txt_time;
        private TextView txt_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_dot = itemView.findViewById(R.id.iv_dot);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_content = itemView.findViewById(R.id.txt_content);
        }

        /**
         * Sets only the text; the colours are chosen by onBindViewHolder before this call.
         */
        public void bindHolder(TimeLine express) {
            txt_time.setText(express.getPublishtime());
            txt_content.setText(express.getNewstitle());
        }
    }


}
