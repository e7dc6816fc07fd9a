/*
 * Robolectric tests that start QueryZxsjActivity with one indicator row in its intent, then drive
 * the JdAndNdGraphLayout it shows. They use clicks, synthetic touches and direct calls to its show
 * methods. The checks cover the header texts, the JavaScript values handed to the chart WebView,
 * the table adapter, the favourite database and the share intent. series and row assemble the JSON
 * so each test can state periods and values compactly.
 */
package com.rensaza.csdb.sjtg.sjshapingba.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;
import com.rensaza.csdb.sjtg.sjshapingba.utils.JdAndNdGraphLayout;
import com.rensaza.csdb.sjtg.sjshapingba.utils.MySharedPreferences;
import com.rensaza.csdb.sjtg.sjshapingba.utils.dao.SczbDao;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class QueryZxsjActivityTest {
	private QueryZxsjActivity activity;

	/**
	 * periodValues alternates period and value, so its length must be even. A period is split at
	 * '-' into year and monthOrQuarter, with monthOrQuarter empty when there is no '-'.
	 * newestDataDesc is the last period. For example, series("absolut", "1", "2", "2016-1", "1")
	 * gives absolutMean 1 and an absolutList with newestData 2, newestDataDesc 2016-1 and one pair
	 * of year 2016, monthOrQuarter 1, value 1.
	 */
	private static String series(String key, String mean, String newest, String... periodValues) {
		StringBuilder pairs = new StringBuilder();
		for (int i = 0; i < periodValues.length; i += 2) {
			String[] period = periodValues[i].split("-");
			pairs.append(i == 0 ? "" : ",").append("{\"year\":\"").append(period[0])
					.append("\",\"monthOrQuarter\":\"").append(period.length > 1 ? period[1] : "")
					.append("\",\"value\":\"").append(periodValues[i + 1]).append("\"}");
		}
		return "\"" + key + "Mean\":\"" + mean + "\",\"" + key + "List\":{\"newestData\":\"" + newest
				+ "\",\"newestDataDesc\":\"" + periodValues[periodValues.length - 2] + "\",\"nameValuePair\":[" + pairs + "]}";
	}

	/**
	 * The indicator name appears both at the top level and inside data, next to themeName,
	 * indicatrixId and indicatrixdesc.
	 */
	private static String row(String themeType, String zbId, String desc, String seriesJson) {
		return "{\"themeType\":\"" + themeType + "\",\"indicatrixName\":\"GDP\",\"data\":{\"themeName\":\"经济\","
				+ "\"indicatrixId\":\"" + zbId + "\",\"indicatrixName\":\"GDP\",\"indicatrixdesc\":\"" + desc + "\","
				+ seriesJson + "}}";
	}

	/**
	 * JD_ROW has themeType 2 and both absolut and tongBi series over three periods, each series
	 * holding one '-' value. ND_ROW has themeType 1, yearly periods, absolut values only and a
	 * blank description.
	 */
	private static final String JD_ROW = row("2", "Z1", "地区生产总值",
			series("absolut", "100.0", "120.5", "2016-1", "100", "2016-2", "-", "2016-3", "120.5") + ","
					+ series("tongBi", "7.5", "8.3", "2016-1", "-", "2016-2", "-1.2", "2016-3", "8.3"));
	private static final String ND_ROW = row("1", "Z2", " ", series("absolut", "400.0", "450", "2014", "350", "2015", "450"));

	@Before
	public void setUp() {
		// Delivers JD_ROW under ZB_DATA, as TabHostActivity does; setup() takes the activity
		// through create, start and resume.
		Intent intent = new Intent().putExtra(QueryZxsjActivity.ZB_DATA, JD_ROW);
		activity = Robolectric.buildActivity(QueryZxsjActivity.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ShadowWebView web() {
		return shadowOf((WebView) activity.findViewById(R.id.zb_webView));
	}

	private String js(String name) {
		return web().getJavascriptInterface(name).toString();
	}

	private JdAndNdGraphLayout graph() {
		// The graph layout is reached as the parent of graph_fragment_layout, because the activity
		// keeps it in a private field.
		return (JdAndNdGraphLayout) activity.findViewById(R.id.graph_fragment_layout).getParent();
	}

	/**
	 * Sends only a down and one move event, with no up, so everything the tests check after a
	 * swipe must already happen on the move.
	 */
	private static void swipe(View v, float x0, float y0, float x1, float y1) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
	}

	private String toastAfterClick(int id) {
		activity.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void showsTheRowAsChartAndTable() throws Exception {
		assertEquals("经济>GDP", text(R.id.thememc_textView));
		assertEquals("100.0", text(R.id.zbmean_textView));
		assertEquals("120.5", text(R.id.newestdata_textView));
		// The newest period is shown in brackets beside newestData.
		assertEquals("(2016-3)", text(R.id.newesttime_textView));
		assertEquals(activity.getString(R.string.bar_graph_html), web().getLastLoadedUrl());
		// The loaded URL's path, minus /android_asset/, must name a real asset, because open
		// throws when the asset is missing.
		String page = Uri.parse(web().getLastLoadedUrl()).getPath().replace("/android_asset/", "");
		activity.getAssets().open(page).close();
		// A '-' value reaches the chart as null, and the periods are joined with '@' for the x
		// axis.
		assertEquals("{name:'',data: [100.0,null,120.5]}", js("resultDataObj"));
		assertEquals("2016-1@2016-2@2016-3", js("xAxisDataObj"));
		assertTrue(Integer.parseInt(js("heightObj")) > 0);
		// The label step is 48 dp converted to pixels and rounded.
		assertEquals(String.valueOf(Math.round(48 * activity.getResources().getDisplayMetrics().density)), js("xLabelStepObj"));
		// With a single set, ndzb_textView is not clickable.
		assertFalse(activity.findViewById(R.id.ndzb_textView).isClickable());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scImage).getVisibility());

		ListView table = (ListView) activity.findViewById(R.id.graph_zb_list);
		assertEquals(3, table.getAdapter().getCount());
		// The table lists the newest period first: row 0 is 2016-3, and row 2, the oldest, shows
		// its '-' tongBi value as text.
		View newest = table.getAdapter().getView(0, null, table);
		assertEquals("2016-3", ((TextView) newest.findViewById(R.id.bgq_tv)).getText().toString());
		assertEquals("120.5", ((TextView) newest.findViewById(R.id.jdl_tv)).getText().toString());
		assertEquals("+8.3", ((TextView) newest.findViewById(R.id.tb_tv)).getText().toString());
		View oldest = table.getAdapter().getView(2, null, table);
		assertEquals("-", ((TextView) oldest.findViewById(R.id.tb_tv)).getText().toString());
	}

	@Test
	public void chartAndTableToggle() throws Exception {
		View chart = activity.findViewById(R.id.webivew_layout);
		View table = activity.findViewById(R.id.graph_list_layout);
		activity.findViewById(R.id.graphListImage).performClick();
		assertEquals(View.GONE, chart.getVisibility());
		assertEquals(View.VISIBLE, table.getVisibility());
		activity.findViewById(R.id.open_close_layout).performClick();
		assertEquals(View.VISIBLE, chart.getVisibility());
		assertEquals(View.GONE, table.getVisibility());

		// A drag of 30 px right and 20 px up leaves the chart shown, while one of 20 px right and
		// 50 px up hides it.
		swipe(chart, 100, 400, 130, 380);
		assertEquals(View.VISIBLE, chart.getVisibility());
		swipe(chart, 100, 400, 120, 350);
		assertEquals(View.GONE, chart.getVisibility());

		ListView list = (ListView) activity.findViewById(R.id.graph_zb_list);
		// ListView has no getter for its scroll listener, so the test reads AbsListView's
		// mOnScrollListener field by reflection.
		Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
		field.setAccessible(true);
		AbsListView.OnScrollListener pull = (AbsListView.OnScrollListener) field.get(list);
		// After the swipe, a touch scroll followed by idle brings the chart back and hides the
		// table.
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.VISIBLE, chart.getVisibility());
		assertEquals(View.GONE, table.getVisibility());
	}

	@Test
	public void absoluteAndTongbiSwitch() {
		activity.findViewById(R.id.sxtb_textView).performClick();
		// The tongBi series uses the line chart page with its own mean and newest value, and its
		// '-' period becomes null.
		assertEquals(activity.getString(R.string.line_graph_html), web().getLastLoadedUrl());
		assertEquals("7.5", text(R.id.zbmean_textView));
		assertEquals("8.3", text(R.id.newestdata_textView));
		assertEquals("{name:'',data: [null,-1.2,8.3]}", js("resultDataObj"));

		activity.findViewById(R.id.sxjdl_textView).performClick();
		assertEquals(activity.getString(R.string.bar_graph_html), web().getLastLoadedUrl());
		assertEquals("100.0", text(R.id.zbmean_textView));

		// This row's first tongBi value is empty rather than '-'. The table still shows '-' for
		// it, at index 1 because the newest row comes first. The chart sends it as null and sends
		// 2 as 2.0.
		graph().showGraphForZxfb(row("2", "Z3", " ", series("absolut", "1", "2", "2016-1", "1", "2016-2", "2") + ","
				+ series("tongBi", "1.0", "2", "2016-1", "", "2016-2", "2")));
		ListView table = (ListView) activity.findViewById(R.id.graph_zb_list);
		assertEquals("-", ((TextView) table.getAdapter().getView(1, null, table).findViewById(R.id.tb_tv)).getText().toString());
		activity.findViewById(R.id.sxtb_textView).performClick();
		assertEquals("{name:'',data: [null,2.0]}", js("resultDataObj"));
	}

	@Test
	public void jdAndNdSwitchBetweenTwoSets() {
		// With both sets given, the themeType 1 set is shown first even though JD_ROW comes first
		// in the array. sxtb is hidden because that set has no tongBi series.
		graph().showGraphForJdNd("[" + JD_ROW + "," + ND_ROW + "]", "", "");
		assertEquals("400.0", text(R.id.zbmean_textView));
		assertEquals("2014@2015", js("xAxisDataObj"));
		assertTrue(activity.findViewById(R.id.jdzb_textView).isClickable());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ndzb_imgView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.sxtb_textView).getVisibility());

		activity.findViewById(R.id.jdzb_textView).performClick();
		assertEquals("100.0", text(R.id.zbmean_textView));
		assertEquals("2016-1@2016-2@2016-3", js("xAxisDataObj"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.jdzb_imgView).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ndzb_imgView).getVisibility());

		activity.findViewById(R.id.ndzb_textView).performClick();
		assertEquals("400.0", text(R.id.zbmean_textView));
	}

	@Test
	public void showGraphAndShowGraphForZxfbTakeOneSet() {
		// showGraph and showGraphForZxfb each take a single row object, not an array.
		graph().showGraph(ND_ROW, "全区", "1");
		assertEquals("经济>GDP", text(R.id.thememc_textView));
		assertEquals("450", text(R.id.newestdata_textView));
		assertEquals(2, ((ListView) activity.findViewById(R.id.graph_zb_list)).getAdapter().getCount());

		graph().showGraphForZxfb(JD_ROW);
		assertEquals("100.0", text(R.id.zbmean_textView));
		assertEquals("{name:'',data: [100.0,null,120.5]}", js("resultDataObj"));
	}

	@Test
	public void explanationShowsAndHidesOnRightSwipe() {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.graph_fragment_layout);
		activity.findViewById(R.id.zbjsImage).performClick();
		// The explanation view is added to the container as a second child. A mostly horizontal
		// right swipe of 80 px right and 5 px down removes it again.
		assertEquals(2, container.getChildCount());
		assertEquals("地区生产总值", text(R.id.zbdesc_textView));

		swipe(activity.findViewById(R.id.zbdesc_textView), 100, 200, 180, 205);
		assertEquals(1, container.getChildCount());

		graph().showGraphForJdNd("[" + ND_ROW + "]", "", "");
		activity.findViewById(R.id.zbjsImage).performClick();
		// A description made only of a space counts as empty, so zbjs_null_msg is shown instead.
		assertEquals(activity.getString(R.string.zbjs_null_msg), text(R.id.zbdesc_textView));
	}

	@Test
	public void favouriteIsSavedOncePerRegion() {
		MySharedPreferences preferences = new MySharedPreferences(activity);
		assertEquals(activity.getString(R.string.sc_sucess), toastAfterClick(R.id.scImage));
		// A second save of the same indicator in the same region is refused with already_sc_zb,
		// leaving one row.
		assertEquals(activity.getString(R.string.already_sc_zb), toastAfterClick(R.id.scImage));
		SczbDao dao = new SczbDao(activity);
		assertEquals("1", dao.getDataCount(new String[] { preferences.getcurrentRegionId(), "Z1" }).get(0).get("COUNT"));

		// Switching the saved region to index 1 lets the same indicator be saved again, and
		// counting by indicator alone then finds both rows.
		preferences.setCurrentQx("1");
		assertEquals(activity.getString(R.string.sc_sucess), toastAfterClick(R.id.scImage));
		assertEquals("2", dao.getDataCount(new String[] { "Z1" }).get(0).get("COUNT"));
	}

	@Test
	public void favouriteWithoutRegionIsCountedByIndicator() {
		SczbDao dao = new SczbDao(activity);
		// Six values take the insert without a region, in the order given in savaDataToDb's
		// comment.
		dao.savaDataToDb(new ArrayList<String>(Arrays.asList("Z9", "经济", "GDP", "核算", "1", "{}")));
		assertEquals("1", dao.getDataCount(new String[] { "Z9" }).get(0).get("COUNT"));
		assertEquals("0", dao.getDataCount(new String[] { "Z8" }).get(0).get("COUNT"));
	}

	@Test
	public void shareHandsTextAndCaptureOn() {
		activity.findViewById(R.id.fxImage).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(activity.getString(R.string.share_text), sent.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream points at the captured chart image, and that file must be non-empty on disk.
		assertTrue(image.getPath().endsWith("mnt/sdcard/com.rensaza.csdb.cq/graph_capture2.png"));
		assertTrue(new File("mnt/sdcard/com.rensaza.csdb.cq/graph_capture2.png").length() > 0);
	}
}
