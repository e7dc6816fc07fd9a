/*
 * Shows one indicator row, which arrives as JSON text in the intent, as the chart and table of a
 * JdAndNdGraphLayout built in code.
 */
package com.rensaza.csdb.sjtg.sjshapingba.business;

import android.app.Activity;
import android.os.Bundle;

import com.rensaza.csdb.sjtg.sjshapingba.utils.JdAndNdGraphLayout;
import com.rensaza.csdb.sjtg.sjshapingba.utils.ZbjsViewListener;

/**
 * 最新发布指标的图表页面：显示所选一行指标的图表和列表
 */
public class QueryZxsjActivity extends Activity implements ZbjsViewListener {
	public static final String ZB_DATA = "zbData";
	private JdAndNdGraphLayout graphLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		graphLayout = new JdAndNdGraphLayout(this);
		setContentView(graphLayout);
		// Wrapping the extra in brackets turns the single row into a one-element JSON array.
		graphLayout.showGraphForJdNd("[" + getIntent().getStringExtra(ZB_DATA) + "]", "", "");
	}

	@Override
	public void hideZbjsView() {
		graphLayout.removeZbjsView();
	}
}
