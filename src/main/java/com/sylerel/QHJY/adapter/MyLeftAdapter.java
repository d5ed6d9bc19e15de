/*
 * Feeds a list view with one text row per MarketData entry, showing only its name. The list is
 * kept by reference, so its current size and contents are read on every call.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.MarketData;

import java.util.List;

/**
 * 行情表左侧的名称列
 */
public class MyLeftAdapter extends BaseAdapter {

    private List<MarketData> list;
    private Context context;

    public MyLeftAdapter(Context context, List<MarketData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only their text is reset; new rows are inflated with no
        // parent, so attributes on the row root that describe its placement in a parent are
        // ignored.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_left_item, null);
        }
        ((TextView) convertView.findViewById(R.id.left_item_textview)).setText(list.get(position).getName());
        return convertView;
    }
}
