/*
 * Feeds a list view with rows from a JSON array of search hits, each shown as a name above a path
 * built from the hit's theme type, theme name, category and data type. Callers load rows through
 * buildData, which turns a null or empty result into a single placeholder row holding only the
 * no-result text. clearSearchResult drops the array so the list shows nothing. getView reads the
 * shared array on every call and reuses inflated rows through a holder kept in each view's tag.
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

public class SearchResultAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private JSONArray searchResult;
	private Context context;

	/**
	 * The context is kept for the resource strings that buildData and getView look up, and the
	 * inflater is built once here.
	 */
	public SearchResultAdapter(Context mContext) {

		super();
		context = mContext;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * A null or empty result yields a one-row array, so getCount returns 1 and the list shows the
	 * no-result text rather than staying blank. A non-empty result is stored as the same array
	 * object.
	 */
	public void buildData(JSONArray result) {
		if (result == null || result.length() == 0) {
			searchResult = new JSONArray();
			JSONObject emptyObj = new JSONObject();
			try {
				emptyObj.put("indicatrixName",
						context.getResources().getString(
								R.string.search_no_result));
			} catch (Exception e) {
				e.printStackTrace();
			}

			searchResult.put(emptyObj);
		} else {
			searchResult = result;
		}
	}

	public void clearSearchResult() {
		searchResult = null;
	}

	public int getCount() {
		// Zero before the first buildData call and after clearSearchResult.
		return searchResult == null ? 0 : searchResult.length();
	}

	public Object getItem(int position) {
		JSONObject item = null;
		// A position past the end, or a row that is not a JSON object, gives null rather than
		// throwing.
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
		// A recycled view already carries its holder in its tag, so the findViewById lookups only
		// run when a row is first inflated.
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
		// The name is set first and the path cleared, so the no-result row, which has only a name,
		// shows it alone. Any other missing key throws JSONException, and the path stays empty.
		try {
			String indicatrixMc = searchResult.getJSONObject(position)
					.getString("indicatrixName").replaceAll("\\s", "");
			holder.indicatrixName.setText(indicatrixMc);
			holder.ztSxName.setText("");
			String themeTypeStr = null;
			// Only a themeType of exactly "1" picks search_nd_result; any other value picks
			// search_jd_result.
			if (searchResult.getJSONObject(position).getString("themeType")
					.equals("1")) {
				themeTypeStr = context.getString(R.string.search_nd_result);
			} else {
				themeTypeStr = context.getString(R.string.search_jd_result);
			}
			String themeName = searchResult.getJSONObject(position).getString(
					"themename");
			String categoryName = searchResult.getJSONObject(position)
					.getString("categoryName");
			String sxName = searchResult.getJSONObject(position).getString(
					"indicatrixDataType");
			// With themeType "1", themename "A", categoryName "B" and indicatrixDataType "C", the
			// line reads as the nd string followed by ">A>B(C)".
			holder.ztSxName.setText(themeTypeStr + ">" + themeName + ">"
					+ categoryName + "(" + sxName + ")");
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
