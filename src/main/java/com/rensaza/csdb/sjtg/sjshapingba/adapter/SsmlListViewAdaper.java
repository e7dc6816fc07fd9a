/*
 * Shows a list of name and address rows: each entry is a string map whose "cname" and "caddress"
 * values fill the two text views of an ssml_item row. The listItems field drives both getCount and
 * getView. Replacing it through setDataSource refreshes the list at once, while setListItem and
 * clearSearchResult change the data without notifying the view.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表适配器
 * 
 */
public class SsmlListViewAdaper extends SimpleAdapter{
	 // 用于填充数据
    private LayoutInflater listContainer;
    /**
     * SimpleAdapter keeps the list given to the constructor, but getCount and getView read only
     * this field, so after a setter runs the rows come from the new list.
     */
    private ArrayList<HashMap<String, String>> listItems;
    static String YES="yes" ;
    static String NO="no" ;
    protected SharedPreferences sp=null;
    protected String isMemory="";

    public SsmlListViewAdaper(Context context,  ArrayList<HashMap<String, String>> listItems,
            int resource, String[] from, int[] to) {
		super(context, listItems, resource, from, to);
		listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
	}

	/**
	 * Swaps the list without calling notifyDataSetChanged, so the shown rows change only when
	 * something else refreshes the list.
	 */
	public void setListItem(ArrayList<HashMap<String, String>> listItems) {
		this.listItems = listItems;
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ZdListItemView listItemView = null;
        if (convertView == null) {// 如果不是第一次填充数据，则可直接使用convertView对象
            // A new row has its text views looked up once and stored as the view's tag; recycled
            // rows take them back from the tag in the else branch.
            listItemView = new ZdListItemView();
            // 获取list_item布局文件的视图
            convertView = listContainer.inflate(R.layout.ssml_item, null);

            // 获取控件对象
            listItemView.cname_tv = (TextView)convertView.findViewById(R.id.cadmc_tv);
            listItemView.caddress_tv = (TextView)convertView.findViewById(R.id.caddress_tv);

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ZdListItemView)convertView.getTag();
        }

        // 设置文字
        listItemView.cname_tv.setText(listItems.get(position).get("cname"));
        listItemView.caddress_tv.setText(listItems.get(position).get("caddress"));

        return convertView;
    }
    

    /**
     * 设置数据，固定用法
     * 
     * @param list
     */
    public void setDataSource(ArrayList<HashMap<String, String>> list) {
        this.listItems = list;
        notifyDataSetChanged();
    }

    /**
     * 功能描述：清除搜索记录
     */
    public void clearSearchResult() {
        // Empties the list object itself, which is the same list the caller passed to the
        // constructor or a setter, and does not notify the view.
        listItems.clear();
    }
    
    
    /**
     * Holds a row's text views as its tag so recycled rows skip findViewById.
     */
    public final class ZdListItemView
    { // 自定义控件集合

        public TextView cname_tv;// 标题文字
        public TextView caddress_tv;// 详情描述文字
        public LinearLayout zd_list_item;// 列表项目

    }

}
