/*
 * Binds search hits for a list view in the same way as SearchResultAdapter, except that each hit
 * keeps its fields inside a nested "data" object. The second line shows only theme type, theme
 * name and category. buildData turns a null or empty result into one placeholder row, and
 * clearSearchResult drops all rows. getView rebuilds both text lines from the shared array on
 * every call and reuses inflated rows through a holder stored in the view's tag.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//社区数据模块的搜索结果adapter
public class SearchResultForSqsjAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private JSONArray searchResult;
	private Context context;

	/**
	 * The context is kept for the resource strings used in buildData and getView.
	 */
	public SearchResultForSqsjAdapter(Context mContext) {

		super();
		context = mContext;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The placeholder keeps "indicatrixName" under "data", like real rows, so getView shows it.
	 */
	public void buildData(JSONArray result) {
		if (result == null || result.length() == 0) {
			searchResult = new JSONArray();
			JSONObject emptyObj = new JSONObject();
			try {
				emptyObj.put("data", new JSONObject().put("indicatrixName",
						context.getResources().getString(
								R.string.search_no_result)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			searchResult.put(emptyObj);
		} else {
			searchResult = result;
		}
	}

	public void clearSearchResult() {
		// After this, getCount returns 0 until buildData runs again.
		searchResult = null;
	}

	public int getCount() {
		// Zero when no array is loaded, and 1 for the placeholder row.
		return searchResult == null ? 0 : searchResult.length();
	}

	public Object getItem(int position) {
		JSONObject item = null;
		// Positions past the end give null. The whole outer hit is returned, not its "data" child.
		if (searchResult != null && position < searchResult.length()) {
			try {
				item = searchResult.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and looked up; a recycled row brings its holder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_result_list_item,
					null);
			holder = new ViewHolder();
			holder.indicatrixName = (TextView) convertView
					.findViewById(R.id.indicatrixName);
			holder.ztSxName = (TextView) convertView
					.findViewById(R.id.ztSxNameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// All whitespace is stripped from the name before it is shown.
			String indicatrixMc = searchResult.getJSONObject(position)
					.getJSONObject("data").getString("indicatrixName")
					.replaceAll("\\s", "");
			holder.indicatrixName.setText(indicatrixMc);
			// Clears any path text left in a recycled view from the row it showed before, so a
			// JSONException below leaves it empty rather than stale.
			holder.ztSxName.setText("");
			String themeTypeStr = null;
			// A themeType of exactly "1" selects the search_nd_result string. Any other value
			// selects search_jd_result. A missing "data" object or key throws JSONException and
			// skips the rest, leaving the path empty.
			if (searchResult.getJSONObject(position).getJSONObject("data")
					.getString("themeType").equals("1")) {
				themeTypeStr = context.getString(R.string.search_nd_result);
			} else {
				themeTypeStr = context.getString(R.string.search_jd_result);
			}
			String themeName = searchResult.getJSONObject(position)
					.getJSONObject("data").getString("themename");
			String categoryName = searchResult.getJSONObject(position)
					.getJSONObject("data").getString("categoryName");
			String sxName = searchResult.getJSONObject(position)
					.getJSONObject("data").getString("indicatrixDataType");
			// With themeType "1", themename "A" and categoryName "B", the line reads as the nd
			// string followed by ">A>B", with no data-type suffix.
			holder.ztSxName.setText(themeTypeStr + ">" + themeName + ">"
					+ categoryName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView indicatrixName;
		TextView ztSxName;
	}
}
