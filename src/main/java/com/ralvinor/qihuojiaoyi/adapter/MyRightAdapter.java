/*
 * Shows one row of market quotes per list position in a ListView, reusing each row view through a
 * ViewHold kept in the view's tag. getView reads seven string fields from the MarketData at that
 * position and writes them to the row's text views. It then colours the four price cells by
 * comparing each with the open value, and colours the latest price, change rate and change by
 * whether their text holds a minus sign. The price fields and the rate must parse as doubles, or
 * binding throws.
 */
package com.ralvinor.qihuojiaoyi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvinor.qihuojiaoyi.R;
import com.sylerel.QHJY.bean.MarketData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyRightAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list itself, not a copy, so rows follow changes the caller makes once it
	 * calls notifyDataSetChanged.
	 */
	private List<MarketData> list;
	private Context context;

	public MyRightAdapter(Context context, ArrayList<MarketData> models) {
		super();
		this.context = context;
		this.list = models;
	}

	@Override
	public int getCount() {
		// A null list reads as zero rows, so getView is then never asked for a row and its
		// unguarded list.get is not reached.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A fresh row is inflated and its seven views are looked up once; a recycled row gets them
		// back from its tag, so findViewById runs only on first creation.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_right_item, null);
			viewHold.tvBuy = convertView.findViewById(R.id.right_item_textview0);
			viewHold.tvUpDownRate = convertView.findViewById(R.id.right_item_textview1);
			viewHold.tvUpDown = convertView.findViewById(R.id.right_item_textview2);
			viewHold.tvOpen = convertView.findViewById(R.id.right_item_textview3);
			viewHold.tvLastClose = convertView.findViewById(R.id.right_item_textview4);
			viewHold.tvHigh = convertView.findViewById(R.id.right_item_textview5);
			viewHold.tvLow = convertView.findViewById(R.id.right_item_textview6);
			
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		MarketData md=list.get(position);
		
		//设置右边list数据
		String buy=md.getBuy();//最新
		String upDownRate=md.getUpDownRate();//涨跌幅
		String upDown=md.getUpDown();//涨跌
		String open=md.getOpen();//昨结
		String high=md.getHigh();//最高
		String low=md.getLow();//最低
		String lastClose=md.getLastClose();//前收
		
		// Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
		// on null, so open, buy, lastClose, high and low must all be numeric strings.
		Double newPrice=Double.valueOf(open)-Double.valueOf(buy);
		Double closeColor=Double.valueOf(open)-Double.valueOf(lastClose);
		Double highColor=Double.valueOf(open)-Double.valueOf(high);
		Double lowColor=Double.valueOf(open)-Double.valueOf(low);
		// Formats a fraction as a percent with two decimals, so a rate of "0.0123" shows as
		// "1.23%".
		DecimalFormat df = new DecimalFormat("0.00%");
		
		viewHold.tvBuy.setText(buy);
		viewHold.tvUpDownRate.setText(df.format(Double.valueOf(upDownRate)));
		viewHold.tvUpDown.setText(upDown);
		viewHold.tvOpen.setText(open);
		viewHold.tvLastClose.setText(lastClose);
		viewHold.tvHigh.setText(high);
		viewHold.tvLow.setText(low);
		
		// Every colour is set again on each bind, because a recycled row still carries the colours
		// of the row it last showed.
		viewHold.tvBuy.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvUpDownRate.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvUpDown.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvOpen.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvLastClose.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvHigh.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvLow.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		
		
		// Green only when open is strictly greater than the compared value, otherwise red,
		// equality included. For example, open "10.5" and buy "10.2" give 0.3, which is green.
		if(newPrice>0){
			viewHold.tvOpen.setTextColor(ContextCompat.getColor(context,R.color.green));
		}else{
			viewHold.tvOpen.setTextColor(ContextCompat.getColor(context,R.color.red_text));
		}
		
		if(closeColor>0){
			viewHold.tvLastClose.setTextColor(ContextCompat.getColor(context,R.color.green));
		}else{
			viewHold.tvLastClose.setTextColor(ContextCompat.getColor(context,R.color.red_text));
		}
		
		if(highColor>0){
			viewHold.tvHigh.setTextColor(ContextCompat.getColor(context,R.color.green));
		}else{
			viewHold.tvHigh.setTextColor(ContextCompat.getColor(context,R.color.red_text));
		}
		
		if(lowColor>0){
			viewHold.tvLow.setTextColor(ContextCompat.getColor(context,R.color.green));
		}else{
			viewHold.tvLow.setTextColor(ContextCompat.getColor(context,R.color.red_text));
		}
		
		// The sign is read from the raw text, not the parsed number, so any string containing "-"
		// turns green and all others red.
		if(upDownRate.contains("-")){
			viewHold.tvBuy.setTextColor(ContextCompat.getColor(context,R.color.green));
			viewHold.tvUpDownRate.setTextColor(ContextCompat.getColor(context,R.color.green));
		}else{
			viewHold.tvBuy.setTextColor(ContextCompat.getColor(context,R.color.red_text));
			viewHold.tvUpDownRate.setTextColor(ContextCompat.getColor(context,R.color.red_text));
		}
		
		if(upDown.contains("-")){
			viewHold.tvUpDown.setTextColor(ContextCompat.getColor(context,R.color.green));
		}else{
			viewHold.tvUpDown.setTextColor(ContextCompat.getColor(context,R.color.red_text));
		}
		
		return convertView;
	}



	static class ViewHold {
		TextView tvBuy;/* 最新-- */
		public TextView tvUpDownRate;/* 涨跌幅 */
		public TextView tvUpDown;/* 涨跌 */
		public TextView tvOpen;/* 昨结 */
		public TextView tvLastClose;/* 前收 */
		public TextView tvHigh;/* 最高 */
		public TextView tvLow;/* 最低 */
	}
}
