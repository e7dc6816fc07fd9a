/*
 * Shows a single-choice list of string maps, with each row labelled by the value under mapKey,
 * like SingleSelectBgqListViewAdaper. Here the selected row also gets white text and a highlighted
 * background, and setDataSource resets the selection to the first item. The constructor creates no
 * flags. Until setDataSource runs, getView appends a false flag for each position that has none
 * yet, so those rows show unchecked. Each getView call inflates a new row.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class SingleSelectBgqListViewForBeibAdaper extends SimpleAdapter {
	private Context context;
	private LayoutInflater listContainer; // 视图容器
	private ArrayList<HashMap<String, String>> listItems;
	private String mapKey;
	private ArrayList<Boolean> hasChecked = new ArrayList<Boolean>();

	public void setListItem(ArrayList<HashMap<String, String>> bgqItems) {
		listItems = bgqItems;
	}

	/**
	 * Returns the live flag list, so changes made by callers affect how rows are drawn.
	 */
	public ArrayList<Boolean> getHasChecked() {
		return hasChecked;
	}

	public SingleSelectBgqListViewForBeibAdaper(Context context,
			ArrayList<HashMap<String, String>> data, int resource, String[] from,
			int[] to, String mapKey) {
		super(context, data, resource, from, to);
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = data;
		// hasChecked starts empty here and is filled only by getView or setDataSource.
		this.mapKey = mapKey;
	}

	public int getCount() {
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
		View v = listContainer.inflate(R.layout.single_select_bgq_item, null);
		listItemView.bgq_mc_tv = (TextView) v.findViewById(R.id.bgq_mc);
		listItemView.bgq_radioButton = (RadioButton) v
				.findViewById(R.id.bgq_radioButton);
		listItemView.bgq_list_item = (LinearLayout) v
				.findViewById(R.id.bgq_list_item);
		// A position without a flag is drawn unchecked and gets a false flag appended.
		if (position+1 > hasChecked.size()) {
			listItemView.bgq_radioButton.setChecked(false);
			hasChecked.add(false);
		} else if (hasChecked.get(position).booleanValue()) {
			listItemView.bgq_radioButton.setChecked(true);
			listItemView.bgq_mc_tv.setTextColor(Color.WHITE);
			listItemView.bgq_list_item
					.setBackgroundResource(R.color.bgq_list_selected_bg);
		}
		v.setTag(listItemView);
		listItemView.bgq_mc_tv.setText(listItems.get(position).get(this.mapKey));

		return v;
	}

	public final class ZdListItemView { // 自定义控件集合
		public TextView bgq_mc_tv;
		public RadioButton bgq_radioButton;
		public LinearLayout bgq_list_item;
	}

	/**
	 * -1 clears the selection. Any other index must already have a flag, or set throws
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
	 * One flag per item replaces the existing flags, the first true and the rest false.
	 */
	public void setDataSource(ArrayList<HashMap<String, String>> dataSource) {
		this.listItems = dataSource;
		// Clearing first drops the flags of the old items, so an empty dataSource leaves no flags
		// and nothing selected.
		hasChecked.clear();
		for (int i = 0; i < getCount(); i++) {
			if (i == 0) {
				hasChecked.add(true);
			} else {
				hasChecked.add(false);
			}
		}
		this.notifyDataSetChanged();
	}

}
