/*
 * A multi-select list of regions. Each row shows "regionName" and a selected or unselected icon
 * taken from hasChecked. setDataSource replaces the rows and marks every one checked.
 * checkedChange, setAllChecked and setAllUnChecked change flags and redraw. getCheckedCount,
 * getUnCheckedRegionStr and getCheckArray read the flags back. The constructor adds no flags, so
 * setDataSource or setCheckArray must size hasChecked before the list draws any row.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiSelectRegionListViewAdapter extends SimpleAdapter {
	private Context context;

	private LayoutInflater listContainer;

	private ArrayList<HashMap<String, String>> listItems;

	/**
	 * Check state per row position; getView and the summary methods all read it by index.
	 */
	private ArrayList<Boolean> hasChecked = new ArrayList<Boolean>();

	public boolean showRadio = false;

	public MultiSelectRegionListViewAdapter(Context context,
			ArrayList<HashMap<String, String>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = data;

	}

	public void setListItem(ArrayList<HashMap<String, String>> data) {
		this.listItems = data;
	}

	/**
	 * Returns the live list, not a copy, so writes through it change what the next redraw shows.
	 */
	public ArrayList<Boolean> getHasChecked() {
		return this.hasChecked;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ZdListItemView listItemView = new ZdListItemView();// 自定义控件集合
		View view = listContainer.inflate(R.layout.multi_select_item, null);
		// 获取控件对象
		listItemView.mc_tv = (TextView) view.findViewById(R.id.mc_tv);
		listItemView.radioButton = (RadioButton) view
				.findViewById(R.id.radioButton);
		ImageView select_iv = (ImageView) view.findViewById(R.id.select_iv);
		listItemView.list_item = (LinearLayout) view
				.findViewById(R.id.list_item);
		
		String regionMc = listItems.get(position)
				.get("regionName");
		listItemView.mc_tv.setText(regionMc);

		// Only the unchecked branch clears the radio button; the icon alone marks a checked row.
		if (hasChecked.get(position)) {
			select_iv
					.setImageResource(R.drawable.a_common_collection_item_selected);
		} else {
			listItemView.radioButton.setChecked(false);
			select_iv
					.setImageResource(R.drawable.a_common_collection_item_unselected);
		}

		view.setTag(listItemView);

		return view;
	}

	/**
	 * Leaves one row checked but does not redraw, unlike the other setters.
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

	public void setAllUnChecked() {
		for (int i = 0; i < hasChecked.size(); i++) {
			hasChecked.set(i, false);
		}
		this.notifyDataSetChanged();
	}

	public void setAllChecked() {
		for (int i = 0; i < hasChecked.size(); i++) {
			hasChecked.set(i, true);
		}
		this.notifyDataSetChanged();
	}

	public boolean hasChecked(int checkedID) {
		return hasChecked.get(checkedID);
	}

	/**
	 * Every row starts checked. Example: three regions give [true, true, true], so getCheckedCount
	 * returns 3.
	 */
	public void setDataSource(ArrayList<HashMap<String, String>> regionList) {
		this.listItems = regionList;
		hasChecked.clear();
		for(int i=0;i<regionList.size();i++){
			hasChecked.add(true);
		}
		notifyDataSetChanged();
	}

	public final class ZdListItemView { // 自定义控件集合
		public TextView mc_tv;

		public LinearLayout list_item;

		public RadioButton radioButton;

	}

	/**
	 * Flips one flag and redraws; the index must be below the flag count.
	 */
	public void checkedChange(int checkIndex) {
		hasChecked.set(checkIndex, !hasChecked.get(checkIndex));
		notifyDataSetChanged();
	}

	public int getCheckedCount() {		
		int count = 0;
		for (int i = 0; i < hasChecked.size(); i++) {
			if (hasChecked.get(i)) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Example: regions "A", "B" and "C" with B and C unchecked build "B-C-", and the trailing "-"
	 * is cut to give "B-C". The result is null when every row is checked.
	 */
	public String getUnCheckedRegionStr(){		
		StringBuffer regionBuffer= new StringBuffer("");
		String regionStr = null;
		for (int i = 0; i < hasChecked.size(); i++) {
			if (!hasChecked.get(i)) {
				regionBuffer.append(listItems.get(i).get("regionName"));
				regionBuffer.append("-");				
			}
		}
		if(!regionBuffer.toString().equals("")){
			regionStr = regionBuffer.toString().substring(0,regionBuffer.toString().length()-1);
		}
		return regionStr;
	}

	/**
	 * Copies the flags, so later toggles do not change the returned list.
	 */
	public ArrayList<Boolean> getCheckArray() {
		ArrayList<Boolean> checkArr = new ArrayList<Boolean>();

		for (int i = 0; i < hasChecked.size(); i++) {
			checkArr.add(hasChecked.get(i));
		}

		return checkArr;
	}

	/**
	 * Keeps the caller's list itself, so later changes by either side are seen by both; its size
	 * should match the rows.
	 */
	public void setCheckArray(ArrayList<Boolean> checkArr) {
		hasChecked = checkArr;
	}

}
