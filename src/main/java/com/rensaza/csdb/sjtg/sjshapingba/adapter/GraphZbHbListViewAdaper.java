/*
 * Lists period rows with a signed change ("hb_value"). The change is coloured red and prefixed
 * with "+" when positive, green when negative and grey for "-". Rows come from listItems.
 * hasChecked holds one highlight flag per row, set by setchecked and drawn as a blue or white
 * background. setchecked does not notify, so the caller must refresh the list for the highlight to
 * appear.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GraphZbHbListViewAdaper extends SimpleAdapter {
	private Context context;

	private LayoutInflater listContainer;

	/**
	 * The rows drawn; setDataSource and setListItem replace this field, but not the list given to
	 * super.
	 */
	private ArrayList<HashMap<String, String>> listItems;

	/**
	 * One flag per row position; true paints that row blue.
	 */
	private ArrayList<Boolean> hasChecked = new ArrayList<Boolean>();

	public GraphZbHbListViewAdaper(Context context,
			ArrayList<HashMap<String, String>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = data;

		// getCount reads listItems, so this adds one false flag per initial row.
		for (int i = 0; i < this.getCount(); i++) {
			hasChecked.add(false);
		}

	}

	public void setListItem(ArrayList<HashMap<String, String>> data) {
		this.listItems = data;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new row is inflated on every call and convertView is never reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		final ZdListItemView listItemView = new ZdListItemView();// 自定义控件集合
		final View view = listContainer.inflate(
				R.layout.graph_zb_hb_list_item, null);
		// 获取控件对象
		listItemView.bgq_mc = (TextView) view.findViewById(R.id.bgq_tv);
		listItemView.hb_tv = (TextView) view.findViewById(R.id.hb_tv);

		// 选中行显示蓝色背景
		if (position + 1 > hasChecked.size()) {
			hasChecked.add(false);
		} else {
			if (hasChecked.get(position)) {
				view.setBackgroundResource(R.color.blue);
			} else {
				view.setBackgroundResource(R.color.white);
			}
		}		

		view.setTag(listItemView);

		listItemView.bgq_mc.setText(listItems.get(position).get(
				"bgq_mc"));

		String hbValue = listItems.get(position).get("hb_value");
		
		// "-" is tested before parsing because parseDouble throws on it. Example: "0.8" shows red
		// "+0.8", and "-2" shows green "-2".
		if(hbValue.equals("-")){
			listItemView.hb_tv.setTextColor(Color.parseColor("#333333"));
			listItemView.hb_tv.setText(hbValue);
		}else{
			if(Double.parseDouble(hbValue)>0){
				listItemView.hb_tv.setTextColor(Color.parseColor("#ff0000"));
				listItemView.hb_tv.setText("+"+listItems.get(position).get("hb_value"));
			}else if (Double.parseDouble(hbValue)<0) {
				listItemView.hb_tv.setTextColor(Color.parseColor("#00bc1f"));
				listItemView.hb_tv.setText(listItems.get(position).get("hb_value"));
			}
		}	

		return view;
	}

	public final class ZdListItemView { // 自定义控件集合
		public TextView bgq_mc;

		public TextView hb_tv;


	}

	/**
	 * Clears all flags, then sets the given one; -1 clears only, and other indexes must be below
	 * the flag count.
	 */
	public void setchecked(int checkedID) {
		for (int i = 0; i < hasChecked.size(); i++) {
			hasChecked.set(i, false);
		}
		// 点击时，选中本行，并改变背景色
		if (checkedID != -1) {
			hasChecked.set(checkedID, true);			
		}
	}

	/**
	 * Replaces the rows and redraws; hasChecked keeps its old size and flags.
	 */
	public void setDataSource(ArrayList<HashMap<String, String>> data) {
		listItems = data;
		notifyDataSetChanged();
	}

}
