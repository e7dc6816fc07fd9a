/*
 * Robolectric tests that build each list and tree adapter on the app context and ask it for rows
 * with getView, getGroupView or getChildView. Small helpers read back text, colours, check states
 * and drawable resource ids. Map rows are written as key=value strings and turned into HashMaps by
 * rows. Several tests pass an earlier row back as convertView, to check that a reused view is
 * fully rewritten and keeps no stale text.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Rows of maps from "key=value;key=value" strings. */
	private static ArrayList<HashMap<String, String>> rows(String... specs) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (String spec : specs) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (String pair : spec.split(";")) {
				// The key is the text before the first '=', and the two-way split keeps everything
				// after it as the value. So "category_mc=" gives an empty value, and "a=b=c" gives
				// key a with value b=c. Pairs are split on ';', so a value can't contain one.
				row.put(pair.split("=")[0], pair.split("=", 2)[1]);
			}
			rows.add(row);
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int color(View row, int id) {
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	private static boolean checked(View row, int id) {
		return ((RadioButton) row.findViewById(id)).isChecked();
	}

	private static int image(View row, int id) {
		// Compares the resource id that Robolectric's shadow records for the drawable's creation.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int background(View row) {
		// The row background must be a plain ColorDrawable; any other drawable makes the cast
		// throw.
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	@Test
	public void searchResultsAndTheirNoResultRow() throws Exception {
		SearchResultAdapter adapter = new SearchResultAdapter(context);
		// A null array still yields one row holding the no-result message, whereas
		// clearSearchResult at the end leaves zero rows.
		adapter.buildData(null);
		assertEquals(1, adapter.getCount());
		assertEquals(context.getString(R.string.search_no_result), text(adapter.getView(0, null, null), R.id.indicatrixName));

		adapter.buildData(new JSONArray("[{\"themeType\":\"1\",\"themename\":\"经济\",\"categoryName\":\"核算\","
				+ "\"indicatrixDataType\":\"累计\",\"indicatrixName\":\" GDP 总量\"},{\"themeType\":\"2\",\"themename\":\"T\","
				+ "\"categoryName\":\"C\",\"indicatrixDataType\":\"D\",\"indicatrixName\":\"X\"}]"));
		View first = adapter.getView(0, null, null);
		// Spaces inside indicatrixName are removed. The second line is built as
		// prefix>themename>categoryName(indicatrixDataType), where themeType 1 gives 年度 and 2
		// gives 进度.
		assertEquals("GDP总量", text(first, R.id.indicatrixName));
		assertEquals("年度>经济>核算(累计)", text(first, R.id.ztSxNameTv));
		assertEquals("进度>T>C(D)", text(adapter.getView(1, first, null), R.id.ztSxNameTv));
		adapter.buildData(new JSONArray());
		// An empty array shows the no-result row in the recycled view and blanks the second line
		// left from the previous data.
		assertEquals("", text(adapter.getView(0, first, null), R.id.ztSxNameTv));
		adapter.clearSearchResult();
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void communityDataSearchResults() throws Exception {
		SearchResultForSqsjAdapter adapter = new SearchResultForSqsjAdapter(context);
		adapter.buildData(new JSONArray("[{\"data\":{\"themeType\":\"2\",\"themename\":\"人口\",\"categoryName\":\"户籍\","
				+ "\"indicatrixDataType\":\"期末\",\"indicatrixName\":\"户籍 人口\"}}]"));
		View row = adapter.getView(0, null, null);
		// Fields here are read from each item's data object, and the second line has no bracketed
		// data type.
		assertEquals("户籍人口", text(row, R.id.indicatrixName));
		assertEquals("进度>人口>户籍", text(row, R.id.ztSxNameTv));
		adapter.buildData(new JSONArray());
		assertEquals(context.getString(R.string.search_no_result), text(adapter.getView(0, row, null), R.id.indicatrixName));
		// The assertion reads the original row, so the adapter must have reused that view and
		// cleared its second line.
		assertEquals("", text(row, R.id.ztSxNameTv));
	}

	@Test
	public void categoryTreeGroupsRowsAndGetsSelected() {
		ExpandTreeViewAdapter adapter = new ExpandTreeViewAdapter(context);
		adapter.setDataSource(rows("category_id=1;category_mc=核算;zb_id=Z1;zb_mc=GDP",
				"category_id=2;category_mc=价格;zb_id=Z2;zb_mc=CPI",
				"category_id=1;category_mc=核算;zb_id=Z3;zb_mc=GNI", "category_id=3;category_mc=;zb_id=Z4;zb_mc=A",
				"category_id=4;category_mc=工业@规上;zb_id=Z5;zb_mc=B"));
		// Rows are grouped by category_id in first-seen order (1, 2, 3, 4), so both id-1 rows form
		// group 0, with GDP and then GNI as children.
		assertEquals(4, adapter.getGroupCount());
		assertEquals(2, adapter.getChildrenCount(0));
		View group = adapter.getGroupView(0, true, null, null);
		assertEquals("核算", text(group, R.id.TextView01));
		// An expanded group shows the open icon and a collapsed one shows the close icon.
		assertEquals(R.drawable.a_common_expandlist_open, image(group, R.id.expand_image));
		assertEquals(R.drawable.a_common_expandlist_close, image(adapter.getGroupView(1, false, null, null), R.id.expand_image));
		assertEquals("GNI", text(adapter.getChildView(0, 1, true, null, null), R.id.TextView001));
		// getSelected returns the child's zb_id, zb_mc and category_mc, in that order.
		assertArrayEquals(new String[] { "Z3", "GNI", "核算" }, adapter.getSelected(0, 1));
		// An empty category name and one containing '@' are both shown unchanged.
		assertEquals("", text(adapter.getGroupView(2, false, null, null), R.id.TextView01));
		assertEquals("工业@规上", text(adapter.getGroupView(3, false, null, null), R.id.TextView01));
		assertEquals("工业@规上", adapter.getSelected(3, 0)[2]);
	}

	@Test
	public void chapterTreeGetsSelectedUrl() {
		TjfxExpandTreeViewAdapter adapter = new TjfxExpandTreeViewAdapter(context);
		adapter.setDataSource(rows("zdmc=第一章;zjmc=1.1;zjurl=a.html", "zdmc=第二章;zjmc=2.1;zjurl=b.html",
				"zdmc=第一章;zjmc=1.2;zjurl=c.html"));
		// Grouping is by zdmc, so 1.2 joins 第一章 as its second child, and getSelected returns that
		// child's zjurl.
		assertEquals(2, adapter.getGroupCount());
		assertEquals("第二章", text(adapter.getGroupView(1, false, null, null), R.id.TextView01));
		assertEquals("1.2", text(adapter.getChildView(0, 1, true, null, null), R.id.TextView001));
		assertEquals("c.html", adapter.getSelected(0, 1));
	}

	@Test
	public void themeListWithIconsFromPreferences() {
		// Seeds the icon preferences before the adapter is built: isMemory is set to yes, 人口 maps
		// to an existing drawable name, and 物价 maps to a name with no drawable.
		context.getSharedPreferences(context.getString(R.string.zt_icon_sp), Context.MODE_PRIVATE).edit()
				.putString("isMemory", "yes").putString("人口", "ic_launcher").putString("物价", "no_such_icon").commit();
		SingleSelectZdListViewAdaper adapter = new SingleSelectZdListViewAdaper(context,
				rows("theme_mc=人口(2010)", "theme_mc=物价", "theme_mc=工业（规上）"), R.layout.firstzd, null, null);
		View population = adapter.getView(0, null, null);
		assertEquals("人口(2010)", text(population, R.id.firstzd_mc));
		// 人口(2010) still finds the 人口 entry despite its bracketed suffix.
		assertEquals(R.drawable.ic_launcher, image(population, R.id.zd_icon));
		// An entry naming no drawable and a theme with no entry both fall back to zt_dqsczz.
		assertEquals(R.drawable.zt_dqsczz, image(adapter.getView(1, null, null), R.id.zd_icon));
		assertEquals(R.drawable.zt_dqsczz, image(adapter.getView(2, null, null), R.id.zd_icon));
		adapter.setchecked(2);
		assertTrue(checked(adapter.getView(2, null, null), R.id.firstzd_radioButton));
	}

	@Test
	public void reportPeriodListsShowTheCheckedRow() {
		SingleSelectBgqListViewAdaper bgq = new SingleSelectBgqListViewAdaper(context,
				rows("bgq_mc=2016年", "bgq_mc=2015年"), R.layout.popupbgq, null, null, "bgq_mc");
		// Only the row given to setchecked shows its radio button checked.
		bgq.setchecked(1);
		assertEquals("2015年", text(bgq.getView(1, null, null), R.id.firstzd_mc));
		assertTrue(checked(bgq.getView(1, null, null), R.id.firstzd_radioButton));
		assertFalse(checked(bgq.getView(0, null, null), R.id.firstzd_radioButton));

		SingleSelectBgqListViewForBeibAdaper beib = new SingleSelectBgqListViewForBeibAdaper(context,
				new ArrayList<HashMap<String, String>>(), R.layout.single_select_bgq_item, null, null, "bgq_mc");
		beib.setDataSource(rows("bgq_mc=2016年1-3月", "bgq_mc=2016年1-2月"));
		View first = beib.getView(0, null, null);
		assertEquals("2016年1-3月", text(first, R.id.bgq_mc));
		// With no setchecked call, row 0 starts checked and has white text and the selected
		// background colour.
		assertTrue(checked(first, R.id.bgq_radioButton));
		assertEquals(Color.WHITE, color(first, R.id.bgq_mc));
		assertEquals(context.getResources().getColor(R.color.bgq_list_selected_bg),
				background(first.findViewById(R.id.bgq_list_item)));
		assertFalse(checked(beib.getView(1, null, null), R.id.bgq_radioButton));
		beib.setDataSource(rows("bgq_mc=2016年1-4月", "bgq_mc=2016年1-3月", "bgq_mc=2016年1-2月"));
		// After new data the check stays on index 0, not on the period it marked before, so the
		// newly added 1-4月 becomes the checked row.
		assertTrue(checked(beib.getView(0, null, null), R.id.bgq_radioButton));
		assertFalse(checked(beib.getView(2, null, null), R.id.bgq_radioButton));
	}

	@Test
	public void favouriteRowsInBothModes() {
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
		data.addAll(rows("ZB_MC=GDP;THEME_MC=经济;CATEGORY_MC=核算;THEME_TYE=1;XZQH_MC=全区",
				"ZB_MC=CPI;THEME_MC=物价;CATEGORY_MC=价格;THEME_TYE=2;XZQH_MC=全区"));
		SingleSelectScListViewAdapter adapter = new SingleSelectScListViewAdapter(context, data, R.layout.sclist_item, null, null);
		View row = adapter.getView(0, null, null);
		assertEquals("GDP", text(row, R.id.sczb_mc));
		// The second line is THEME_TYE's prefix followed by THEME_MC and XZQH_MC; CATEGORY_MC is
		// not shown.
		assertEquals("年度>经济>全区", text(row, R.id.sc_zd1));
		assertEquals("进度>物价>全区", text(adapter.getView(1, null, null), R.id.sc_zd1));
		assertEquals(View.VISIBLE, row.findViewById(R.id.normalIcon).getVisibility());
		// With showRadio off, a row shows normalIcon and hides selectIcon.
		assertEquals(View.GONE, row.findViewById(R.id.selectIcon).getVisibility());

		adapter.showRadio = true;
		adapter.checkedChange(0);
		// checkedChange toggles: row 0 ends checked, while row 1 is checked and then unchecked
		// again.
		adapter.checkedChange(1);
		adapter.checkedChange(1);
		View edited = adapter.getView(0, null, null);
		assertEquals(View.GONE, edited.findViewById(R.id.normalIcon).getVisibility());
		assertEquals(View.VISIBLE, edited.findViewById(R.id.selectIcon).getVisibility());
		assertEquals(R.drawable.a_common_collection_item_selected, image(edited, R.id.selectIcon));
		assertFalse(adapter.hasChecked(1));
	}

	@Test
	public void companyAndTradeLists() {
		SsmlListViewAdaper companies = new SsmlListViewAdaper(context, rows("cname=甲公司;caddress=小龙坎"), R.layout.ssml_item, null, null);
		View row = companies.getView(0, null, null);
		assertEquals("甲公司", text(row, R.id.cadmc_tv));
		assertEquals("小龙坎", text(row, R.id.caddress_tv));
		companies.setDataSource(rows("cname=乙公司;caddress=渝碚路"));
		// Passing the old row as convertView shows the new company, so reused views are rewritten.
		assertEquals("乙公司", text(companies.getView(0, row, null), R.id.cadmc_tv));

		SsmlTradeAdapter trades = new SsmlTradeAdapter(context);
		List<String> names = Arrays.asList("制造业_12", "批发零售");
		trades.setDataSource(names);
		assertEquals(2, trades.getCount());
		View trade = trades.getView(0, null, null);
		// Each trade string is split at '_': 制造业_12 gives name 制造业 and count 12, and a name with
		// no '_' gets an empty count.
		assertEquals("制造业", text(trade, R.id.ssml_trade_item_text));
		assertEquals("12", text(trade, R.id.ssml_trade_item_text_count));
		trades.getView(1, trade, null);
		assertEquals("批发零售", text(trade, R.id.ssml_trade_item_text));
		assertEquals("", text(trade, R.id.ssml_trade_item_text_count));
	}

	@Test
	public void tableAdaptersSignsColoursAndCheckedRow() {
		GraphZbAbsTbListViewAdaper absTb = new GraphZbAbsTbListViewAdaper(context,
				rows("bgq_mc=2016-3;jdl_value=120;tb_value=2.5", "bgq_mc=2016-2;jdl_value=110;tb_value=-1.3",
						"bgq_mc=2016-1;jdl_value=-;tb_value=-"), R.layout.graph_zb_abs_tb_list_item, null, null);
		// Row 1 is the checked one, so it gets the blue background and the other rows get white.
		absTb.setchecked(1);
		View up = absTb.getView(0, null, null);
		// A positive tb_value gets a '+' sign and #ff0000. A negative one keeps its '-' and gets
		// #00bc1f. A missing value '-' stays as text in #333333.
		assertEquals("+2.5", text(up, R.id.tb_tv));
		assertEquals(Color.parseColor("#ff0000"), color(up, R.id.tb_tv));
		assertEquals(context.getResources().getColor(R.color.white), background(up));
		View down = absTb.getView(1, null, null);
		assertEquals("-1.3", text(down, R.id.tb_tv));
		assertEquals(Color.parseColor("#00bc1f"), color(down, R.id.tb_tv));
		assertEquals(context.getResources().getColor(R.color.blue), background(down));
		assertEquals(Color.parseColor("#333333"), color(absTb.getView(2, null, null), R.id.tb_tv));

		GraphZbHbListViewAdaper hb = new GraphZbHbListViewAdaper(context,
				rows("bgq_mc=2016-3;hb_value=0.8", "bgq_mc=2016-2;hb_value=-0.4"), R.layout.graph_zb_hb_list_item, null, null);
		// The hb adapter follows the same sign, colour and checked-background rules for hb_value.
		hb.setchecked(0);
		View first = hb.getView(0, null, null);
		assertEquals("+0.8", text(first, R.id.hb_tv));
		assertEquals(context.getResources().getColor(R.color.blue), background(first));
		assertEquals(Color.parseColor("#00bc1f"), color(hb.getView(1, null, null), R.id.hb_tv));
	}
}
