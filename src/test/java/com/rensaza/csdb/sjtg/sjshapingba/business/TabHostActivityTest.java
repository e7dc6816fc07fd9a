/*
 * Robolectric tests for TabHostActivity that start it fresh for each test and then work its
 * latest-release list, its indicator and region selection tabs and its region drop-down panel
 * through real views. Each test checks the text, colour, visibility and started intents that
 * result. The latest-release tests read the rows the activity loads at start, then refill the same
 * ZxfbAdapter with hand-built JSON to pin down its formatting rules. The selection tests switch
 * tabs, tap list rows and read each adapter's summary of unchecked items.
 */
package com.rensaza.csdb.sjtg.sjshapingba.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;
import com.rensaza.csdb.sjtg.sjshapingba.adapter.MultiSelectRegionListViewAdapter;
import com.rensaza.csdb.sjtg.sjshapingba.adapter.MultiSelectZbListViewAdapter;
import com.rensaza.csdb.sjtg.sjshapingba.adapter.ZxfbAdapter;
import com.rensaza.csdb.sjtg.sjshapingba.utils.MySharedPreferences;


import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabHostActivityTest {
	private TabHostActivity activity;

	@Before
	public void setUp() {
		// setupActivity runs create, start and resume, so every view and adapter the tests look up
		// already exists.
		activity = Robolectric.setupActivity(TabHostActivity.class);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int color(View row, int id) {
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	/**
	 * Both selection tabs hold a list with the id data_list, so the outer view id decides which
	 * tab's list is returned.
	 */
	private ListView list(int viewId) {
		return (ListView) activity.findViewById(viewId).findViewById(R.id.data_list);
	}

	/**
	 * A null view and an id of 0 are enough to fire the list's item click listener for that
	 * position, as a tap would.
	 */
	private static void click(ListView lv, int position) {
		lv.performItemClick(null, position, 0);
	}

	/**
	 * Rebuilds the rows of the adapter already attached to zxfb_list, which replaces what the
	 * activity loaded, and notifies so the list sees the new count.
	 */
	private ZxfbAdapter zxfbRows(String json) throws Exception {
		ZxfbAdapter adapter = (ZxfbAdapter) ((ListView) activity.findViewById(R.id.zxfb_list)).getAdapter();
		adapter.buildData(new JSONArray(json));
		adapter.notifyDataSetChanged();
		return adapter;
	}

	/**
	 * tongbi is spliced in raw, so callers pass a bare number such as -3.456 or a quoted string
	 * such as "" to test both JSON types.
	 */
	private static String zxfbRow(String name, String abs, String tongbi) {
		return "{\"themeType\":\"2\",\"indicatrixName\":\"" + name + "\",\"indicatrixNewsValuePairs\":"
				+ "{\"indicatrixValueAbs\":\"" + abs + "\",\"indicatrixValueTongbi\":" + tongbi + "}}";
	}

	@Test
	public void latestReleaseRowsFromTheAssetShowValuesAndOpenTheirChart() {
		ListView lv = (ListView) activity.findViewById(R.id.zxfb_list);
		// The activity's own data gives four rows; the first must show the name with its unit, the
		// plain value, and a positive tongbi with a plus sign in red.
		assertEquals(4, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("地区生产总值(亿元)", text(row, R.id.indicatrixName));
		assertEquals("8650.3", text(row, R.id.indicatrixValueAbs));
		assertEquals("+7.2", text(row, R.id.indicatrixValueTongbi));
		assertEquals(activity.getResources().getColor(R.color.red), color(row, R.id.indicatrixValueTongbi));

		// Tapping the value cell must start QueryZxsjActivity, and building that activity from the
		// same intent shows the theme path as its title.
		row.findViewById(R.id.indicatrixValueAbs).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(QueryZxsjActivity.class.getName(), started.getComponent().getClassName());
		QueryZxsjActivity chart = Robolectric.buildActivity(QueryZxsjActivity.class, started).setup().get();
		assertEquals("国民经济核算>地区生产总值", ((TextView) chart.findViewById(R.id.thememc_textView)).getText().toString());
	}

	@Test
	public void latestReleaseFormattingRules() throws Exception {
		// Five rows: A has a unit and a negative tongbi, B has "-" as its value, C has a zero
		// tongbi, D has empty strings, and the last is an empty object.
		ZxfbAdapter adapter = zxfbRows("[" + zxfbRow("A", "-3.2 吨", "-3.456") + "," + zxfbRow("B", "-", "5") + ","
				+ zxfbRow("C", "7", "0") + "," + zxfbRow("D", "", "\"\"") + ",{}]");
		View negative = adapter.getView(0, null, null);
		// The unit after the space in "-3.2 吨" moves into the name in brackets, leaving only the
		// number in the value cell.
		assertEquals("A(吨)", text(negative, R.id.indicatrixName));
		assertEquals("-3.2", text(negative, R.id.indicatrixValueAbs));
		// -3.456 is rounded to one decimal, giving -3.5, and a negative tongbi is shown in green.
		assertEquals("-3.5", text(negative, R.id.indicatrixValueTongbi));
		assertEquals(activity.getResources().getColor(R.color.green), color(negative, R.id.indicatrixValueTongbi));

		View whole = adapter.getView(1, null, null);
		assertEquals("B", text(whole, R.id.indicatrixName));
		assertEquals("-", text(whole, R.id.indicatrixValueAbs));
		assertEquals(Gravity.CENTER, ((TextView) whole.findViewById(R.id.indicatrixValueAbs)).getGravity());
		// A whole number 5 still gets one decimal and a plus sign, giving +5.0.
		assertEquals("+5.0", text(whole, R.id.indicatrixValueTongbi));

		View zero = adapter.getView(2, null, null);
		assertEquals("C", text(zero, R.id.indicatrixName));
		// Zero is shown bare as 0, without a sign, but keeps the red colour of positive values.
		assertEquals("0", text(zero, R.id.indicatrixValueTongbi));
		assertEquals(activity.getResources().getColor(R.color.red), color(zero, R.id.indicatrixValueTongbi));

		View empty = adapter.getView(3, null, null);
		// An empty tongbi string shows "-" in grey, and a row with no fields at all shows "-" as
		// its name.
		assertEquals("-", text(empty, R.id.indicatrixValueTongbi));
		assertEquals(Color.parseColor("#8C8C8C"), color(empty, R.id.indicatrixValueTongbi));
		assertEquals("-", text(adapter.getView(4, null, null), R.id.indicatrixName));

		// An empty array leaves no rows, so buildData replaces the old rows rather than adding to
		// them.
		adapter.buildData(new JSONArray());
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void indicatorTabTogglesRowsAndDoneReturnsToFirstTab() {
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		tabHost.setCurrentTab(1);
		ListView lv = list(R.id.zb_select_view);
		MultiSelectZbListViewAdapter adapter = (MultiSelectZbListViewAdapter) lv.getAdapter();
		assertEquals(4, adapter.getCount());
		assertEquals("常住人口", text(adapter.getView(2, null, lv), R.id.mc_tv));
		// Tapping row 2 twice toggles it back, so only rows 0 and 1 end up changed. Their names,
		// joined with "-", form the unchecked string, and two of the four rows stay checked.
		click(lv, 0);
		click(lv, 2);
		click(lv, 2);
		click(lv, 1);
		assertEquals("地区生产总值-规模以上工业增加值", adapter.getUnCheckedZbStr());
		assertEquals(2, adapter.getCheckedCount());

		// The Done label on the indicator tab must switch back to the first tab.
		activity.findViewById(R.id.zb_select_view).findViewById(R.id.compleTv).performClick();
		assertEquals(0, tabHost.getCurrentTab());
	}

	@Test
	public void regionTabListsRegionsAndTogglesThem() {
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		tabHost.setCurrentTab(2);
		String[] names = activity.getResources().getStringArray(R.array.sjqx_names);
		ListView lv = list(R.id.region_select_view);
		MultiSelectRegionListViewAdapter adapter = (MultiSelectRegionListViewAdapter) lv.getAdapter();
		assertEquals(names.length, adapter.getCount());
		assertEquals(names[1], text(adapter.getView(1, null, lv), R.id.mc_tv));
		// Before any tap the unchecked summary is null, not an empty string.
		assertEquals(null, adapter.getUnCheckedRegionStr());
		click(lv, 3);
		click(lv, 1);
		// Rows tapped in the order 3 then 1 are listed in row order, names[1] before names[3].
		assertEquals(names[1] + "-" + names[3], adapter.getUnCheckedRegionStr());

		activity.findViewById(R.id.region_select_view).findViewById(R.id.compleTv).performClick();
		assertEquals(0, tabHost.getCurrentTab());
	}

	@Test
	public void regionPanelChoosesRegionAndHides() {
		String[] names = activity.getResources().getStringArray(R.array.sjqx_names);
		TextView head = (TextView) activity.findViewById(R.id.sjqxgl_head);
		View panel = activity.findViewById(R.id.sjqxgl_view);
		TableLayout table = (TableLayout) activity.findViewById(R.id.sjqxglTableLayout);
		assertEquals(names[0], head.getText().toString());
		assertEquals(View.GONE, panel.getVisibility());

		// After two taps on the head the panel is still expected to be visible, so a repeated tap
		// must not hide it.
		head.performClick();
		head.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(names.length, table.getChildCount());
		((ViewGroup) table.getChildAt(2)).getChildAt(0).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(names[2], head.getText().toString());
		assertEquals(names[2], new MySharedPreferences(activity).getcurrentRegionName());

		head.performClick();
		// A touch down at y=400 followed 10 ms later by a move to y=340 is an upward drag of 60
		// pixels, which must close the panel.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 340, 0));
		assertEquals(View.GONE, panel.getVisibility());

		head.performClick();
		// The back control inside the panel closes it as well.
		activity.findViewById(R.id.sjqxglBack).performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}
}
