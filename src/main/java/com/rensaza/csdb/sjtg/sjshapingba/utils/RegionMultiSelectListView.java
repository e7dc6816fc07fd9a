/*
 * A compound view that inflates multi_select_list, a text label above a list. Taps on the compleTv
 * label go to onRegionComplementClick, and taps on a list row go to onRegionItemClick with the
 * row's zero-based position. The view never fills the list; its hosting Context is the listener,
 * so that Context must implement OnRegionItemClickListener.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

public class RegionMultiSelectListView extends LinearLayout {
	private TextView complementTv;
	private ListView regionLv;
	private LayoutInflater inflater;
	private OnRegionItemClickListener regionListener;
	/**
	 * Forwards label taps to the listener that init takes from the Context.
	 */
	View.OnClickListener complementOnClickEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			regionListener.onRegionComplementClick();
		}
	};

	public RegionMultiSelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegionMultiSelectListView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.multi_select_list, this);
		// Throws ClassCastException during construction if the Context does not implement
		// OnRegionItemClickListener.
		regionListener = (OnRegionItemClickListener) context;
		complementTv = (TextView) findViewById(R.id.compleTv);
		regionLv = (ListView) findViewById(R.id.data_list);
		complementTv.setOnClickListener(complementOnClickEvent);
		regionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the adapter position, for example 0 for the first row, and ignores the
				// row id.
				regionListener.onRegionItemClick(position);
			}

		});
	}

}
