/*
 * Both current-region getters resolve one saved index against different arrays, so sjqx_names and
 * sjqx_ids must list the regions in the same order. Every instance opens the same preferences
 * file, so a region set through one instance is seen by any other.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.rensaza.csdb.sjtg.sjshapingba.R;

/**
 * Region settings: the region names and codes come from two string-arrays, and the current region
 * is the array index saved under "currentQx". Row sizes for the region panel come from dimens.
 */
public class MySharedPreferences {
	private static final String SP_NAME = "sjqx";
	private static final String CURRENT_QX = "currentQx";
	private Resources resources;
	private SharedPreferences sp;

	public MySharedPreferences(Context context) {
		resources = context.getResources();
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public String[] getSjqxArr() {
		return resources.getStringArray(R.array.sjqx_names);
	}

	public void setCurrentQx(String index) {
		// commit writes synchronously, so a new instance created right after, as the head refresh
		// does, already reads the new index. Its boolean result is ignored.
		sp.edit().putString(CURRENT_QX, index).commit();
	}

	public String getcurrentRegionId() {
		return resources.getStringArray(R.array.sjqx_ids)[getCurrentIndex()];
	}

	public String getcurrentRegionName() {
		return getSjqxArr()[getCurrentIndex()];
	}

	private int getCurrentIndex() {
		// With no saved value the index is 0, the first region. A stored string that isn't a whole
		// number makes parseInt throw, and an index past the array's end makes the getters above
		// throw.
		return Integer.parseInt(sp.getString(CURRENT_QX, "0"));
	}

	public Drawable getSjqxItemBgDrawable() {
		return resources.getDrawable(R.color.sjqx_item_bg);
	}

	public int getSjwqWidth() {
		return resources.getDimensionPixelSize(R.dimen.sjwq_width);
	}

	public int getSjwqHeight() {
		return resources.getDimensionPixelSize(R.dimen.sjwq_height);
	}

	public int getSjwqMargin1() {
		return resources.getDimensionPixelSize(R.dimen.sjwq_margin1);
	}

	public int getSjwqMargin3() {
		return resources.getDimensionPixelSize(R.dimen.sjwq_margin3);
	}

	public int getSjwqMargin10() {
		return resources.getDimensionPixelSize(R.dimen.sjwq_margin10);
	}
}
