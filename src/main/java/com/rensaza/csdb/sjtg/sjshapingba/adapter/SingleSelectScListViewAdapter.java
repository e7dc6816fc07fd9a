/*
 * Lists favourite indicators from string maps. Each row shows the indicator name above a path made
 * of the theme type word, the theme name and, when the if_download_region resource reads "true",
 * the region name. hasChecked holds one flag per row, and setchecked marks one row as in the other
 * single-select adapters. checkedChange toggles one flag and setAllUnChecked clears them all, so
 * several rows can be marked at once. The public showRadio field switches every row between the
 * selection icon and the normal icon. getView reads it only when a row is drawn, so the list must
 * be refreshed after showRadio changes.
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
import java.util.Map;

/**
 * 收藏指标的adapter
 */
public class SingleSelectScListViewAdapter extends SimpleAdapter {
	/**
	 * Read by getView: true shows the selection icon, and false shows the normal icon.
	 */
	public boolean showRadio = false;
	private Context context;
	
	private LayoutInflater listContainer; // 视图容器
	private ArrayList<Map<String, String>> listItems;
	/**
	 * Flag i marks item i. The same list is exposed through getHasChecked.
	 */
	private ArrayList<Boolean> hasChecked = new ArrayList<Boolean>();

	public void setListItem(ArrayList<Map<String, String>> scItems) {
		listItems = scItems;
	}

	public ArrayList<Boolean> getHasChecked() {
		return hasChecked;
	}



	/**
	 * Starts with one false flag per item in data, so no row is marked at first.
	 */
	public SingleSelectScListViewAdapter(Context context,
			ArrayList<Map<String, String>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = data;

		if (hasChecked.size() != 0) {
			for (int i = hasChecked.size() - 1; i < getCount(); i++) {
				hasChecked.add(false);
			}
		} else {
			for (int i = 0; i < getCount(); i++) {
				hasChecked.add(false);
			}
		}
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
		// 自定义视图
		ZdListItemView listItemView = null;
		View v;
		listItemView = new ZdListItemView();
		// A new row is inflated on every call, and convertView is not reused.
		v = listContainer.inflate(R.layout.sclist_item, null);
		listItemView.zb_mc = (TextView) v.findViewById(R.id.sczb_mc);
		listItemView.theme_xzqh_mc = (TextView) v.findViewById(R.id.sc_zd1);
		listItemView.zb_radioButton = (RadioButton) v.findViewById(R.id.sc_radioButton);
		ImageView normalIv = (ImageView) v.findViewById(R.id.normalIcon);
		ImageView selectIv = (ImageView) v.findViewById(R.id.selectIcon);
		listItemView.zb_list_item = (LinearLayout) v.findViewById(R.id.sc_list_item);

		// Each map needs these keys. A missing THEME_TYE gives null, and the equals call below
		// throws NullPointerException.
		String zbmc  = listItems.get(position).get("ZB_MC");
		String themeMc  = listItems.get(position).get("THEME_MC");
		String categoryMc  = listItems.get(position).get("CATEGORY_MC");
		String themeTypeStr = null;
		// Only "1" selects 年度; any other value selects 进度.
		if(listItems.get(position).get("THEME_TYE").equals("1")){
			themeTypeStr = "年度";
		}else{
			themeTypeStr = "进度";
		}
		
		listItemView.zb_mc.setText(zbmc);
		// Boolean.parseBoolean is true only for "true" in any letter case, so any other resource
		// text hides the region. With type "1", theme "A" and region "R", the line reads 年度>A>R.
		if(Boolean.parseBoolean(context.getString(R.string.if_download_region))){
			String xzqhMc  = listItems.get(position).get("XZQH_MC");
			listItemView.theme_xzqh_mc.setText(themeTypeStr+">"+themeMc+">"+xzqhMc);
		}else{
			listItemView.theme_xzqh_mc.setText(themeTypeStr+">"+themeMc);
		}
		
		// A position without a flag gets the unselected drawable and a new false flag. A row with
		// an existing false flag gets no drawable here and shows whatever the layout declares.
		if (position + 1 > hasChecked.size()) {
			listItemView.zb_radioButton.setChecked(false);
			selectIv.setImageResource(R.drawable.a_common_collection_item_unselected);
			hasChecked.add(false);
		} else if (hasChecked.get(position).booleanValue()) {
			selectIv.setImageResource(R.drawable.a_common_collection_item_selected);
			listItemView.zb_radioButton.setChecked(true);
		}
		// 编辑模式下显示选择图标
		if (showRadio) {
			selectIv.setVisibility(ImageView.VISIBLE);
			normalIv.setVisibility(ImageView.GONE);
		}else{
			selectIv.setVisibility(ImageView.GONE);
			normalIv.setVisibility(ImageView.VISIBLE);
		}
		
		v.setTag(listItemView);

		return v;
	}

	public final class ZdListItemView { // 自定义控件集合
		public TextView zb_mc;
		public TextView theme_xzqh_mc;
		public RadioButton zb_radioButton;
		public LinearLayout zb_list_item;
	}

	/**
	 * Clears every flag and then sets one; -1 leaves none set.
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
	 * Keeps the flag count and only resets the values.
	 */
	public void setAllUnChecked(){
		for (int i = 0; i < hasChecked.size(); i++) {
			hasChecked.set(i, false);
		}
	}

	/**
	 * Throws for an index that has no flag yet.
	 */
	public boolean hasChecked(int checkedID) {
		return (hasChecked.get(checkedID)).booleanValue();
	}

	/**
	 * The flags are not reset, so earlier marks still apply to the same positions in the new
	 * items.
	 */
	public void setDataSource(ArrayList<Map<String, String>> dataSource) {
		this.listItems = dataSource;
		this.notifyDataSetChanged();
	}

	/**
	 * Flips one flag without touching the others, which allows more than one row to be marked. The
	 * index must already have a flag.
	 */
	public void checkedChange(int checkedID){
		hasChecked.set(checkedID, !(hasChecked.get(checkedID).booleanValue()));
	}

}
