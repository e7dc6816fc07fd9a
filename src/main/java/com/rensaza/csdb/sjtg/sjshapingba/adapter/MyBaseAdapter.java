/*
 * Base for list adapters backed by a List<T>. The count, items and ids are read straight from the
 * current list. getView passes every row to the subclass's mygetView, which builds it with the
 * shared inflater.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T. Subclasses draw a row in mygetView with the inflater and the list.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<T> list = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list show only after
	 * another notifyDataSetChanged.
	 */
	public void setDataSource(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return mygetView(position, convertView, parent);
	}

	public abstract View mygetView(int position, View convertView, ViewGroup parent);
}
