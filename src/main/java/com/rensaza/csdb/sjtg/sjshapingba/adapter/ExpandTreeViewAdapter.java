/*
 * Groups a flat list of record maps into a two-level expandable list. setDataSource builds each
 * group key as "id@name" from a record's category fields. It keeps those keys in first-seen order
 * in group and files each record under its key in child. The count and view callbacks turn a group
 * position into its key and then look up the child list. getSelected returns one row's zb_id,
 * child name and category name. setSelectedIndexes stores a group and child index and redraws.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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

public class ExpandTreeViewAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Keys read from each record map; the first two build the group key, and the child name is the
	 * text shown on each child row.
	 */
	public static final String PARENT_KEY_NAME = "category_mc";
	public static final String PARENT_KEY_ID = "category_id";
	public static final String CHILD_NAME = "zb_mc";
	public static final int DEFAULT_ITEM_COLOR = 0x00ffffff;

	static String YES = "yes";
	static String NO = "no";

	/**
	 * Group keys in first-seen order, so a key's index is its group position; each key is also the
	 * lookup key into child.
	 */
	public List group = new ArrayList();
	/**
	 * Maps each group key to its record maps in input order; each list gets its first record when
	 * the key is first seen.
	 */
	private Map child = new HashMap();
	private Context context;
	private LayoutInflater inflater;
	private LayoutInflater childInflater;
	private int groupIndex = -1;
	private int childIndex = -1;


	protected SharedPreferences sp = null;
	protected String isMemory = "";

	public ExpandTreeViewAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.childInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Redraws after storing, so any view that reads these indexes picks up the change at once.
	 */
	public void setSelectedIndexes(int groupIndex,int childIndex)
	{
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.notifyDataSetChanged();
	}
	/**
	 * Example: records (id "1", name "A"), (id "2", name "B"), (id "1", name "A") give group
	 * ["1@A", "2@B"], and child "1@A" holds two records. New collections replace the old ones, so
	 * the notify at the end redraws from the new data only. A missing id or name is concatenated
	 * as the text "null".
	 */
	public void setDataSource(List list)
	{
		this.group = new ArrayList();
		this.child = new HashMap();
		for(int i=0;i<list.size();i++)
		{
			Map map = (Map) list.get(i);
			String dczd_mc = (String) map.get(PARENT_KEY_NAME);
			String dczd_id = (String) map.get(PARENT_KEY_ID);
			String key = dczd_id + "@" + dczd_mc;
			// indexOf scans the whole list, so the cost grows with the number of distinct groups
			// times the number of records.
			if(group.indexOf(key)==-1)
			{
				List temp = new ArrayList();
                temp.add(map);
                child.put(key, temp);
				group.add(key);
			}
			else
			{
				((List)child.get(key)).add(map);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Both positions must be in range, or get throws IndexOutOfBoundsException; the result is
	 * {zb_id, child name, group name}.
	 */
	public String[] getSelected(int groupPosition,int childPosition)
	{
		String key_name = (String) group.get(groupPosition);
		List list = (List) child.get(key_name);
		Map vo = (Map) list.get(childPosition);
		// split("@", 2)[1] keeps everything after the first "@", so an empty name or one containing
		// "@" comes back whole.
		String[] args = {(String) vo.get("zb_id"),(String) vo.get(CHILD_NAME),key_name.split("@", 2)[1]};
		return args;
	}

	/**
	 * Returns the boxed child position, not the record map; callers needing the record should use
	 * getSelected.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Reuses a recycled row when the list offers one, and otherwise inflates with no parent.
		View myView = convertView == null ? childInflater.inflate(
				R.layout.child, null) : convertView;
		TextView textview = (TextView) myView
				.findViewById(R.id.TextView001);
		String key_name =  (String) group.get(groupPosition);
		textview.setText((String) ((Map) ((List) child.get(key_name)).get(
				childPosition)).get(CHILD_NAME));
		return myView;
	}

	/**
	 * Never 0 for a key built by setDataSource, since every child list starts with the record that
	 * created it.
	 */
	public int getChildrenCount(int groupPosition) {
		String key_name =  (String) group.get(groupPosition);
		return ((List) child.get(key_name)).size();
	}

	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	public int getGroupCount() {
		return group.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		View myView = (convertView == null) ? inflater.inflate(
				R.layout.secondzd, null) : convertView;
		TextView textview = (TextView) myView
				.findViewById(R.id.TextView01);

		// Shows only the name part of the "id@name" key, cut at the first "@" as in getSelected.
		textview.setText(((String) group.get(groupPosition)).split("@", 2)[1]);

		ImageView imageView = (ImageView) myView
				.findViewById(R.id.expand_image);
		// The arrow image follows the expanded state on every bind, so recycled rows never keep a
		// stale arrow.
		if (isExpanded) {
			imageView
					.setImageResource(R.drawable.a_common_expandlist_open);// 展开图片
		} else {
			imageView
					.setImageResource(R.drawable.a_common_expandlist_close);// 关闭图片
		}

		return myView;
	}

	public boolean hasStableIds() {
		return false;
	}

	// Override isChildSelectable() to return true so that the onChildClick
	// listener will be notified
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
