/*
 * Builds a three-tab main screen. The first tab lists the rows of the bundled zxfb.json. The
 * second is a multi-select list of the same rows' indicatrixName values. The third is a
 * multi-select list of region names from MySharedPreferences. The activity implements all three
 * item-click interfaces: a first-tab row opens QueryZxsjActivity with that row's JSON, a row in
 * the other tabs toggles its check, and both complement actions jump back to the first tab.
 */
package com.rensaza.csdb.sjtg.sjshapingba.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TabHost;

import com.rensaza.csdb.sjtg.sjshapingba.R;
import com.rensaza.csdb.sjtg.sjshapingba.adapter.MultiSelectRegionListViewAdapter;
import com.rensaza.csdb.sjtg.sjshapingba.adapter.MultiSelectZbListViewAdapter;
import com.rensaza.csdb.sjtg.sjshapingba.adapter.ZxfbAdapter;
import com.rensaza.csdb.sjtg.sjshapingba.utils.MySharedPreferences;
import com.rensaza.csdb.sjtg.sjshapingba.utils.OnRegionItemClickListener;
import com.rensaza.csdb.sjtg.sjshapingba.utils.OnZbItemClickListener;
import com.rensaza.csdb.sjtg.sjshapingba.utils.OnZxfbItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * 主页面：最新发布、指标、地区三个标签页，头部显示当前区域
 */
public class TabHostActivity extends Activity implements OnZxfbItemClickListener,
		OnZbItemClickListener, OnRegionItemClickListener {
	private TabHost tabHost;
	private ZxfbAdapter zxfbAdapter;
	private MultiSelectZbListViewAdapter zbAdapter;
	private MultiSelectRegionListViewAdapter regionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_host);

		zxfbAdapter = new ZxfbAdapter(this);
		((ListView) findViewById(R.id.zxfb_list)).setAdapter(zxfbAdapter);

		// The zb list starts empty and is filled only if the asset below parses. Its rows use the
		// key indexName, which matches the from array.
		zbAdapter = new MultiSelectZbListViewAdapter(this, new ArrayList<HashMap<String, String>>(),
				R.layout.multi_select_item, new String[] { "indexName" }, new int[] { R.id.mc_tv });
		((ListView) findViewById(R.id.zb_select_view).findViewById(R.id.data_list)).setAdapter(zbAdapter);
		// 最新发布数据随应用发布在assets/zxfb.json中，代替统计服务器的最新发布接口
		try {
			// The \A delimiter makes next() return the whole stream as one token. An empty file
			// throws here, and the catch below absorbs it, leaving the zb list empty and buildData
			// uncalled.
			Scanner scanner = new Scanner(getAssets().open("zxfb.json"), "UTF-8");
			JSONArray zxfbArray = new JSONArray(scanner.useDelimiter("\\A").next());
			scanner.close();
			ArrayList<HashMap<String, String>> zbs = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < zxfbArray.length(); i++) {
				HashMap<String, String> zb = new HashMap<String, String>();
				// optString gives an empty name when a row has no indicatrixName, so row i of the
				// zb list always lines up with row i of zxfb.json.
				zb.put("indexName", zxfbArray.getJSONObject(i).optString("indicatrixName"));
				zbs.add(zb);
			}
			zxfbAdapter.buildData(zxfbArray);
			zxfbAdapter.notifyDataSetChanged();
			zbAdapter.setDataSource(zbs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayList<HashMap<String, String>> regions = new ArrayList<HashMap<String, String>>();
		// Region rows follow the name array's order, so row i names the same region that index i
		// resolves to in getcurrentRegionName and getcurrentRegionId.
		for (String regionName : new MySharedPreferences(this).getSjqxArr()) {
			HashMap<String, String> region = new HashMap<String, String>();
			region.put("regionName", regionName);
			regions.add(region);
		}
		regionAdapter = new MultiSelectRegionListViewAdapter(this, regions,
				R.layout.multi_select_item, new String[] { "regionName" }, new int[] { R.id.mc_tv });
		regionAdapter.setDataSource(regions);
		((ListView) findViewById(R.id.region_select_view).findViewById(R.id.data_list)).setAdapter(regionAdapter);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab, because this TabHost comes from findViewById and not
		// from a TabActivity.
		tabHost.setup();
		// Tabs are added in this order, so index 0, which both complement callbacks below select,
		// is the zxfb tab.
		tabHost.addTab(tabHost.newTabSpec("zxfb").setIndicator(getString(R.string.tab_zxfb)).setContent(R.id.zxfb_list));
		tabHost.addTab(tabHost.newTabSpec("zb").setIndicator(getString(R.string.tab_zb)).setContent(R.id.zb_select_view));
		tabHost.addTab(tabHost.newTabSpec("region").setIndicator(getString(R.string.tab_region)).setContent(R.id.region_select_view));
	}

	@Override
	public void onZxfbItemClick(int id) {
		Intent intent = new Intent(this, QueryZxsjActivity.class);
		// The clicked row's JSON travels as a string under ZB_DATA, and QueryZxsjActivity reads it
		// back in onCreate.
		intent.putExtra(QueryZxsjActivity.ZB_DATA, zxfbAdapter.getJsonItem(id).toString());
		startActivity(intent);
	}

	@Override
	public void onZbComplementClick() {
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onZbItemClick(int id) {
		zbAdapter.checkedChange(id);
	}

	@Override
	public void onRegionComplementClick() {
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onRegionItemClick(int id) {
		regionAdapter.checkedChange(id);
	}
}
