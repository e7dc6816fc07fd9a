/*
 * Wires a head TextView to a MySjqxglView panel, both found among the inflated children. Tapping
 * the head rebuilds the panel's selected view and shows the panel. The panel's back control only
 * hides it, while hideMySjqxglView hides it and also rewrites the head from the saved region.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

/**
 * Root of a screen with a region head and the MySjqxglView region panel. A tap on the head opens
 * the panel; a region chosen there is shown in the head.
 */
public class MyRelativeLayout extends RelativeLayout implements MySjqxglViewListener {
	private TextView headTv;
	private MySjqxglView mySjqxglView;

	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// This runs after the children are inflated, so both ids must exist in the layout;
		// otherwise the fields stay null and the calls below throw.
		super.onFinishInflate();
		headTv = (TextView) findViewById(R.id.sjqxgl_head);
		mySjqxglView = (MySjqxglView) findViewById(R.id.sjqxgl_view);
		mySjqxglView.setMyRelativeLayout(this);
		mySjqxglView.getSjqxglBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sjqxglBack();
			}
		});
		headTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySjqxglView.createSelectedQxView();
				mySjqxglView.setVisibility(View.VISIBLE);
			}
		});
		hideMySjqxglView();
	}

	// 隐藏区域面板，头部显示当前区域
	public void hideMySjqxglView() {
		// Unlike sjqxglBack, this rereads the saved current region, so it keeps the head in step
		// after the region changes.
		sjqxglBack();
		headTv.setText(new MySharedPreferences(getContext()).getcurrentRegionName());
	}

	public void sjqxglBack() {
		mySjqxglView.setVisibility(View.GONE);
	}
}
