/*
 * Shows a single-choice list of string maps, with each row a radio button labelled by the value
 * stored under the key given to the constructor. Selection lives in hasChecked, one flag per
 * position. setchecked clears all flags and sets one, hasChecked reads one flag, and getView
 * inflates a fresh row on every call and ticks its radio from the flag. setDataSource and
 * setListItem replace the items but leave the flags as they are.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleSelectBgqListViewAdaper extends SimpleAdapter {
	private Context context;
	private LayoutInflater listContainer; // 视图容器
	private ArrayList<HashMap<String, String>> listItems;
	private String mapKey;
	/**
	 * Flag i tells whether item i is selected. The same list object is handed to callers by
	 * getHasChecked.
	 */
	private ArrayList<Boolean> hasChecked = new ArrayList<Boolean>();

	public void setListItem(ArrayList<HashMap<String, String>> bgqItems) {
		listItems = bgqItems;
	}

	public ArrayList<Boolean> getHasChecked() {
		return hasChecked;
	}

	/**
	 * Starts with one false flag per item in data, so no row is selected at first.
	 */
	public SingleSelectBgqListViewAdaper(Context context,
			ArrayList<HashMap<String, String>> data, int resource, String[] from,
			int[] to, String mapKey) {
		super(context, data, resource, from, to);
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = data;
		if (hasChecked.size() != 0) {
			for(int i =hasChecked.size()-1;i<getCount();i++){
				hasChecked.add(false);
			}
		}else{
			for (int i = 0; i < getCount(); i++) {
				hasChecked.add(false);
			}
		}
		this.mapKey = mapKey;
	}

	public int getCount() {
		// Counts the current items, which may differ from the number of flags after setDataSource
		// or setListItem.
		return listItems.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图，每次都重新创建
		ZdListItemView listItemView = new ZdListItemView();
		View v = listContainer.inflate(R.layout.popupbgq, null);
		listItemView.bgq_mc_tv = (TextView) v.findViewById(R.id.firstzd_mc);
		listItemView.firstzd_radioButton = (RadioButton) v
				.findViewById(R.id.firstzd_radioButton);
		listItemView.zd_list_item = (LinearLayout) v
				.findViewById(R.id.firstzd_list_item);
		// A position with no flag yet is drawn unchecked and gets a false flag appended.
		if (position+1 > hasChecked.size()) {
			listItemView.firstzd_radioButton.setChecked(false);
			hasChecked.add(false);
		} else if (hasChecked.get(position).booleanValue()) {
			listItemView.firstzd_radioButton.setChecked(true);
		}
		v.setTag(listItemView);
		// Logs each label at error level whenever a row is drawn.
		Log.e("BgqAdapter....", "bgq===="+listItems.get(position).get(this.mapKey));
		listItemView.bgq_mc_tv.setText(listItems.get(position).get(this.mapKey));
		return v;
	}

	public final class ZdListItemView { // 自定义控件集合
		public TextView bgq_mc_tv;
		public RadioButton firstzd_radioButton;
		public LinearLayout zd_list_item;
	}

	/**
	 * -1 leaves every flag false. Any other value must be below the flag count, or set throws
	 * IndexOutOfBoundsException.
	 */
	public void setchecked(int checkedID) {
		for (int i = 0; i < hasChecked.size(); i++) {
			hasChecked.set(i, false);
		}
		if (checkedID != -1) {
			hasChecked.set(checkedID, true);
		}
	}

	/**
	 * Throws for an index that has no flag yet.
	 */
	public boolean hasChecked(int checkedID) {
		return (hasChecked.get(checkedID)).booleanValue();
	}

	/**
	 * The flags are not reset, so the earlier selection index still applies to the new items.
	 */
	public void setDataSource(ArrayList<HashMap<String, String>> dataSource) {
		this.listItems = dataSource;
		this.notifyDataSetChanged();
	}

}
