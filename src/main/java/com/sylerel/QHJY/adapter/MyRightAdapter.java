/*
 * Fills a list of market quotes, one row per MarketData, with seven columns: buy, change rate,
 * change, open, last close, high and low. getView reuses convertView through a ViewHold tag,
 * parses the quote strings as numbers and colours each column green or red using fixed sign tests.
 * A null list shows no rows.
 */
package com.sylerel.QHJY.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylerel.QHJY.R;
import com.sylerel.QHJY.bean.MarketData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyRightAdapter extends BaseAdapter {
	private List<MarketData> list;
	private Context context;
	public MyRightAdapter(Context context, ArrayList<MarketData> models) {
		this.context = context;
		this.list = models;

	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so no row is ever requested from it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewHold = null;
		// When a row is first built, its views are looked up once and stored as the tag. Later
		// calls with a recycled convertView take them back from the tag instead of searching
		// again.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_right_item, null);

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

		MarketData md = list.get(position);
		String buy = md.getBuy();
		String upDownRate = md.getUpDownRate();
		String upDown = md.getUpDown();
		String open = md.getOpen();
		String high = md.getHigh();
		String low = md.getLow();
		String lastClose = md.getLastClose();

		// Each price must be a numeric string: Double.valueOf throws NumberFormatException on
		// anything else and NullPointerException on null. Each difference is open minus another
		// price, and only its sign is used below.
		Double newPrice =Double.valueOf(open)-Double.valueOf(buy);
		Double closeColor = Double.valueOf(open) - Double.valueOf(lastClose);
		Double highColor = Double.valueOf(open) - Double.valueOf(high);
		Double lowColor = Double.valueOf(open) - Double.valueOf(low);
		// The percent pattern multiplies by 100, so an upDownRate of "0.0123" shows as "1.23%" and
		// "-0.05" as "-5.00%".
		DecimalFormat df = new DecimalFormat("0.00%");
		viewHold.tvBuy.setText(buy);
		viewHold.tvUpDownRate.setText(df.format(Double.valueOf(upDownRate)));
		viewHold.tvUpDown.setText(upDown);
		viewHold.tvOpen.setText(open);
		viewHold.tvLastClose.setText(lastClose);
		viewHold.tvHigh.setText(high);
		viewHold.tvLow.setText(low);

		// Every bind sets the background, so a recycled row carries nothing over from an earlier
		// one.
		viewHold.tvBuy.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvUpDownRate.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvUpDown.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvOpen.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvLastClose.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvHigh.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		viewHold.tvLow.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
		// A difference above zero colours the column green, and zero or below colours it red. For
		// example, open 10.5 and buy 10.2 give 0.3, so tvOpen turns green, while open equal to buy
		// gives 0 and red.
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

		// The sign is read from the raw text rather than the parsed number. Any "-" in upDownRate
		// colours both buy and rate green; otherwise both are red, so "0.01" is red.
		if(upDownRate.contains("-")){
			viewHold.tvBuy.setTextColor(ContextCompat.getColor(context,R.color.green));
			viewHold.tvUpDownRate.setTextColor(ContextCompat.getColor(context,R.color.green));
		}else{
			viewHold.tvBuy.setTextColor(ContextCompat.getColor(context,R.color.red_text));
			viewHold.tvUpDownRate.setTextColor(ContextCompat.getColor(context,R.color.red_text));

		}
		// The same text test colours the change column, independent of the rate column above.
		if(upDown.contains("-")){
			viewHold.tvUpDown.setTextColor(ContextCompat.getColor(context,R.color.green));
		}else{
			viewHold.tvUpDown.setTextColor(ContextCompat.getColor(context,R.color.red_text));
		}
		return convertView;
	}
	/**
	 * Holds one row's seven TextViews so that getView finds them through the tag without repeated
	 * lookups.
	 */
	static class ViewHold {
		TextView tvBuy;
		public TextView tvUpDownRate;
		public TextView tvUpDown;
		public TextView tvOpen;
		public TextView tvLastClose;
		public TextView tvHigh;
		public TextView tvLow;
	}
}
