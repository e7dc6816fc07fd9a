/*
 * A multi-select list of indicators. Each row shows "indexName" and a selected or unselected icon
 * taken from hasChecked. setDataSource replaces the rows and checks every one. checkedChange,
 * setAllChecked and setAllUnChecked edit flags and redraw. getCheckedCount, getUnCheckedZbStr and
 * getCheckArray report the flags. hasChecked starts empty, so setDataSource or setCheckArray must
 * fill it before getView runs, because getView reads a flag for each position.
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

public class MultiSelectZbListViewAdapter extends SimpleAdapter {
	private Context context;

	private LayoutInflater listContainer;

	private ArrayList<HashMap<String, String>> listItems;

	/**
	 * Check state by row position, read by getView and the summary methods.
	 */
	private ArrayList<Boolean> hasChecked = new ArrayList<Boolean>();

	public boolean showRadio = false;

	public MultiSelectZbListViewAdapter(Context context,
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
	 * Hands out the live list, not a copy; edits through it appear on the next redraw.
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
		ZdListItemView zdlistItemView = new ZdListItemView();// 自定义控件集合
		View view = listContainer.inflate(R.layout.multi_select_item, null);
		// 获取控件对象
		zdlistItemView.zb_mc = (TextView) view.findViewById(R.id.mc_tv);
		zdlistItemView.zb_radioButton = (RadioButton) view
				.findViewById(R.id.radioButton);
		ImageView select_iv = (ImageView) view.findViewById(R.id.select_iv);
		zdlistItemView.zb_list_item = (LinearLayout) view
				.findViewById(R.id.list_item);
		
		String zbmc = listItems.get(position)
				.get("indexName");
		zdlistItemView.zb_mc.setText(zbmc);

		// The radio button is cleared only for unchecked rows; the icon shows the state.
		if (hasChecked.get(position)) {
			select_iv
					.setImageResource(R.drawable.a_common_collection_item_selected);
		} else {
			zdlistItemView.zb_radioButton.setChecked(false);
			select_iv
					.setImageResource(R.drawable.a_common_collection_item_unselected);
		}

		view.setTag(zdlistItemView);

		return view;
	}

	/**
	 * Sets exactly one checked row, or none for -1, without redrawing.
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
	 * Resets the flags to one true per indicator. Example: four indicators give getCheckedCount 4
	 * and getUnCheckedZbStr null.
	 */
	public void setDataSource(ArrayList<HashMap<String, String>> zbList) {
		this.listItems = zbList;
		hasChecked.clear();
		for(int i=0;i<zbList.size();i++){
			hasChecked.add(true);
		}
		notifyDataSetChanged();
	}

	public final class ZdListItemView { // 自定义控件集合
		public TextView zb_mc;

		public LinearLayout zb_list_item;

		public RadioButton zb_radioButton;

	}

	/**
	 * Toggles one flag and redraws; an index at or past the flag count throws.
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
	 * Joins unchecked names with "-" and then drops the trailing separator. Example: "X" and "Z"
	 * unchecked give "X-Z", and no unchecked rows give null.
	 */
	public String getUnCheckedZbStr(){		
		StringBuffer zbBuffer= new StringBuffer("");
		String zbStr = null;
		for (int i = 0; i < hasChecked.size(); i++) {
			if (!hasChecked.get(i)) {
				zbBuffer.append(listItems.get(i).get("indexName"));
				zbBuffer.append("-");				
			}
		}
		if(!zbBuffer.toString().equals("")){
			zbStr = zbBuffer.toString().substring(0,zbBuffer.toString().length()-1);
		}
		return zbStr;
	}

	/**
	 * Returns a separate copy, so the caller can keep it while the user changes selections.
	 */
	public ArrayList<Boolean> getCheckArray() {
		ArrayList<Boolean> checkArr = new ArrayList<Boolean>();

		for (int i = 0; i < hasChecked.size(); i++) {
			checkArr.add(hasChecked.get(i));
		}

		return checkArr;
	}

	/**
	 * Adopts the given list without copying, so it stays shared with the caller; it needs one
	 * entry per row.
	 */
	public void setCheckArray(ArrayList<Boolean> checkArr) {
		hasChecked = checkArr;
	}

}
