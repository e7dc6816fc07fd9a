/*
 * Groups a flat list of maps into a two-level expandable list. Each distinct "zdmc" value becomes
 * a group header, and the maps sharing it become that group's children, labelled by their "zjmc"
 * value. setDataSource builds the group-name list and the name-to-children map together. Each
 * later lookup reads the group name at a position and then that name's entry in the map, so the
 * two structures must stay in step. getSelected returns a child's "zjurl" value for the caller to
 * use.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TjfxExpandTreeViewAdapter extends BaseExpandableListAdapter {

	public static final String KEY_NAME = "zdmc";
	public static final String CHILD_NAME = "zjmc";
	public static final int DEFAULT_ITEM_COLOR = 0xffffff;
	/**
	 * Distinct group names in first-seen order; a name's index here is its group position.
	 */
	public List group = new ArrayList();
	/**
	 * Maps each group name to its child maps, kept in input order.
	 */
	private Map child = new HashMap();
	private LayoutInflater parent_inflater;
	private LayoutInflater child_inflater;

	public TjfxExpandTreeViewAdapter(Context context) {
		parent_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		child_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setDataSource(List list){
		// Fresh containers on each call, so earlier data is replaced, not merged.
		this.group = new ArrayList();
		this.child = new HashMap();
		int group_index = 0;
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			String dczd_mc = (String) map.get(KEY_NAME);
			// Groups match by equals on the name. Input maps with names A, B, A give groups [A,
			// B], and A holds both of its maps. A null name forms its own group, since
			// ArrayList.indexOf and HashMap both accept null.
			group_index = this.group.indexOf(dczd_mc);
			if (group_index == -1) {
				List temp = new ArrayList();
				temp.add(map);
				this.child.put(dczd_mc, temp);
				this.group.add(dczd_mc);
			} else {
				((List) this.child.get(dczd_mc)).add(map);
			}
		}
		notifyDataSetChanged();
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the index itself, not the child map; child data is reached through getChildView
		// and getSelected instead.
		return childPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View myView = null;
		if (convertView == null) {
			myView = child_inflater.inflate(R.layout.child, null);
		} else {
			myView = convertView;
		}
		// Recycled views carry no holder, so the text view is looked up on each call.
		TextView textview = (TextView) myView.findViewById(R.id.TextView001);
		String key_name = (String) group.get(groupPosition);
		List child_list = (List) child.get(key_name);
		Map child_map = (Map) child_list.get(childPosition);
		textview.setText((String) child_map.get(CHILD_NAME));
		return myView;
	}

	public int getChildrenCount(int groupPosition) {
		String key_name = (String) group.get(groupPosition);
		List child_list = (List) child.get(key_name);
		// Each group name has a map entry holding at least one child, because setDataSource adds a
		// name only together with its first map.
		return child_list.size();
	}

	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	public int getGroupCount() {
		return group.size();
	}

	public long getGroupId(int groupPosition) {
		// Group ids are their positions; hasStableIds returns false, so the list does not expect
		// ids to survive a data change.
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View myView = null;
		if (convertView == null) {
			myView = parent_inflater.inflate(R.layout.secondzd, null);
		} else {
			myView = convertView;
		}

		TextView textview = (TextView) myView.findViewById(R.id.TextView01);
		String text = (String) group.get(groupPosition);
		textview.setText(text);
		ImageView imageView = (ImageView) myView.findViewById(R.id.expand_image);
		// The icon is set on each bind because a recycled header may still show the other state.
		if (isExpanded){
			imageView.setImageResource(R.drawable.a_common_expandlist_open);
		}else {
			imageView.setImageResource(R.drawable.a_common_expandlist_close);
		}
		return myView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public String getSelected(int groupPosition, int childPosition) {
		String key_name = (String) group.get(groupPosition);
		List list = (List) child.get(key_name);
		Map map = (Map) list.get(childPosition);
		// Gives null when the child map has no "zjurl" key.
		String htmlUrlStr = (String) map.get("zjurl");
		return htmlUrlStr;

	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	

	
}
