/*
 * Fills ssml_trades_item rows from the string list held by MyBaseAdapter, splitting each entry
 * into a label and a count. Views are recycled through a HolderView stored as the row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

public class SsmlTradeAdapter extends MyBaseAdapter<String> {
	
	public SsmlTradeAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View mygetView(final int position, View view, ViewGroup parent) {
		HolderView holderView;
		if (view == null) {
			view = inflater.inflate(R.layout.ssml_trades_item, null);
			holderView = new HolderView(view);
			view.setTag(holderView);
		} else {
			holderView = (HolderView) view.getTag();
		}
		
		// An entry "name_count" fills both views, e.g. "A_12" shows "A" and "12". Without "_",
		// the text view shows the entry and the count view is cleared.
		if(list.get(position).indexOf("_") !=-1){
			holderView.text.setText(list.get(position).split("_")[0]);
			// Only the first two parts of the split are shown, so "A_B_3" shows "A" and "B".
			holderView.count.setText(list.get(position).split("_")[1]);
		}else{
			holderView.text.setText(list.get(position));
			holderView.count.setText("");
		}
			
		return view;
	}

	/**
	 * Caches the label and count views of one row.
	 */
	class HolderView {
		TextView text;
		TextView count;

		HolderView(View view) {
			text = (TextView) view.findViewById(R.id.ssml_trade_item_text);
			count = (TextView) view.findViewById(R.id.ssml_trade_item_text_count);
		}
	}

}
