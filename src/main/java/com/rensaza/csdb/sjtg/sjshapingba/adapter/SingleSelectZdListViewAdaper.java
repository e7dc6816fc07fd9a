/*
 * Shows a single-choice list of themes, each labelled by its "theme_mc" value, with selection
 * flags handled like the other single-select adapters. When the shared-preferences file named by
 * zt_icon_sp holds "isMemory" equal to "yes", each row also gets an icon. The theme name, cut
 * before its first bracket, is looked up in the same preferences to get a drawable name. That name
 * is resolved to a resource id, with zt_dqsczz_icon as the fallback. The preferences are read
 * again on every getView call and kept in the sp and isMemory fields.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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

public class SingleSelectZdListViewAdaper extends SimpleAdapter {
	/**
	 * These are the stored isMemory values that getView compares against. The default is NO, so
	 * the icon lookup stays off until "yes" is stored.
	 */
	static String YES = "yes";
	static String NO = "no";
	private Context context;
	private LayoutInflater listContainer; // 视图容器
	private ArrayList<HashMap<String, String>> listItems;
	private ArrayList<Boolean> hasChecked = new ArrayList<Boolean>();
	protected SharedPreferences sp = null;
	/**
	 * Holds the flag read by the most recent getView call.
	 */
	protected String isMemory = "";

	public void setListItem(ArrayList<HashMap<String, String>> zdItems) {
		listItems = zdItems;
	}

	public ArrayList<Boolean> getHasChecked() {
		return hasChecked;
	}

	/**
	 * Starts with one false flag per item in data, so no theme is selected at first.
	 */
	public SingleSelectZdListViewAdaper(Context context,
			ArrayList<HashMap<String, String>> data, int resource, String[] from,
			int[] to) {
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
		View v = listContainer.inflate(R.layout.firstzd, null);
		listItemView.zd_icon = (ImageView) v.findViewById(R.id.zd_icon);
		listItemView.firstzd_mc = (TextView) v.findViewById(R.id.firstzd_mc);
		listItemView.firstzd_radioButton = (RadioButton) v
				.findViewById(R.id.firstzd_radioButton);
		listItemView.zd_list_item = (LinearLayout) v
				.findViewById(R.id.firstzd_list_item);
		// A position without a flag is drawn unchecked and gets a false flag appended.
		if (position+1 > hasChecked.size()) {
			listItemView.firstzd_radioButton.setChecked(false);
			hasChecked.add(false);
		} else if (hasChecked.get(position).booleanValue()) {
			listItemView.firstzd_radioButton.setChecked(true);
		}
		v.setTag(listItemView);
		
		//----设置专题图标------------------
		String ztFileName = context.getResources().getString(R.string.zt_icon_sp);
		sp = context.getSharedPreferences(ztFileName, Context.MODE_PRIVATE);
		isMemory = sp.getString("isMemory", NO); 
		// When the flag is not "yes", no icon is set, and the row keeps the icon from the layout.
		if(sp!=null && isMemory.equals(YES)){
			String themeMc = listItems.get(position).get("theme_mc").toString();
			// Cuts at an ASCII "(" first, and otherwise at a full-width "（". For example,
			// "Population(total)" becomes "Population", which is the preference key.
			if(themeMc.contains("(")){
				themeMc = themeMc.substring(0,themeMc.indexOf("("));
			}else if(themeMc.contains("（")){
				themeMc = themeMc.substring(0,themeMc.indexOf("（"));
			}
			
			// An empty string means no icon is stored for this theme, so the default icon name is
			// used.
			String imgname = sp.getString(themeMc, "");
			if(imgname.equals("")){
				imgname = context.getResources().getString(R.string.zt_dqsczz_icon);
			}
			// getIdentifier returns 0 when the package named by package_name has no drawable of
			// that name, which triggers the default icon below.
			int imgid =context.getResources().getIdentifier(imgname, "drawable", context.getString(R.string.package_name));  
			if(imgid==0){
				imgid =context.getResources().getIdentifier(context.getResources().getString(R.string.zt_dqsczz_icon), "drawable", context.getString(R.string.package_name));
			}
			listItemView.zd_icon.setImageResource(imgid);
		}
		
		// A missing "theme_mc" shows an empty label here, but when icons are enabled the toString
		// call above has already thrown.
		listItemView.firstzd_mc
				.setText(listItems.get(position).get("theme_mc"));

		
		return v;
	}

	public final class ZdListItemView { // 自定义控件集合
		public ImageView zd_icon;
		public TextView firstzd_mc;
		public RadioButton firstzd_radioButton;
		public LinearLayout zd_list_item;
	}

	/**
	 * -1 leaves every flag false. Any other index must already have a flag, or set throws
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
	 * The flags are not reset, so the earlier selection index carries over to the new items.
	 */
	public void setDataSource(ArrayList<HashMap<String, String>> dataSource) {
		this.listItems = dataSource;
		this.notifyDataSetChanged();
	}

}
