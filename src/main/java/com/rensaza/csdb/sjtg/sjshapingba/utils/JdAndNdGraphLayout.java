/*
 * Shows one indicator's time series either as a chart page in a WebView or as a table in a
 * ListView, with tabs for an absolute series and a tongBi series and, for array input, tabs
 * between two data sets. Callers hand in JSON through showGraph, showGraphForJdNd or
 * showGraphForZxfb; initGraphData parses it into parallel per-series lists and table rows, and
 * showBarHtml or showLineHtml exposes the chosen series to the page before loading it. Taps,
 * upward swipes and list scrolling move between chart and table. Header buttons save the indicator
 * as a favourite, share a screenshot and slide in a description panel.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.rensaza.csdb.sjtg.sjshapingba.R;
import com.rensaza.csdb.sjtg.sjshapingba.adapter.GraphZbAbsTbListViewAdaper;
import com.rensaza.csdb.sjtg.sjshapingba.adapter.GraphZbHbListViewAdaper;
import com.rensaza.csdb.sjtg.sjshapingba.utils.dao.SczbDao;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdAndNdGraphLayout extends LinearLayout{
	/**
	 * Minimum upward finger travel, in the touch event's coordinate units, before a drag over the
	 * chart area may switch to the table.
	 */
	private static final int MOVE_DIS = 30;
	private LinearLayout graphLayout;
	private LinearLayout webviewLayout;
	private LinearLayout openOrCloseLayout;
	private LinearLayout listLayout;
	private ImageView openOrCloseIv;

	/**
	 * Built in initAnimation: showAction and hideAction move the table in from below and out
	 * downward, while the zbjs pair moves the description panel in from the right and back out.
	 */
	private Animation showAction,hideAction,zbjsShowAction,zbjsHideAction;
	// 切换按钮
	private TextView absSxTv;
	private TextView tbSxTv;
	private ImageView fxIv;
	private ImageView scIv;
	private ImageView zbjsIv;
	private ZbjsView zbjsView;
	private TextView ndSelectTv;
	private TextView jdSelectTv;
	private ImageView ndlineImg;
	private ImageView jdlineImg;
	// graphTitle
	private TextView themeMcTv;
	private TextView meanTv;
	private TextView newDataTv;
	private TextView newDataDescTv;
	// graphLv
	public ArrayList<HashMap<String, String>> graph_zb_abs_tb_list;
	private GraphZbAbsTbListViewAdaper graph_zb_abs_tb_adapter;
	private ListView graph_zb_lv;
	public ArrayList<HashMap<String, String>> graph_zb_hb_list;

	private GraphZbHbListViewAdaper graph_zb_hb_adapter;
	// webview
	private WebView webView;
	/**
	 * These five lists run in parallel: after a complete initGraphData each holds two entries,
	 * index 0 for the absolute series and index 1 for the tongBi series, and SX_INDEX picks which
	 * entry the header and chart use.
	 */
	private ArrayList<String> meanLs = new ArrayList<String>();
	private ArrayList<String> newDataLs = new ArrayList<String>();
	private ArrayList<String> newDataDescLs = new ArrayList<String>();
	private ArrayList<String> graphData = new ArrayList<String>();
	private ArrayList<String> graphKey = new ArrayList<String>();
	// 切换 ABS TB
	private static int SX_INDEX = 0;
	/**
	 * Bound to the thread that constructs this view, so runJavaScript can hand page callbacks back
	 * to it.
	 */
	private Handler handler = new Handler();
	/**
	 * Holds the value of sqsj_nd_zb_bz or sqsj_jd_zb_bz, or whatever a caller passed in;
	 * JdOrNdOnClickEvent compares against it and initScArgs stores it with a favourite.
	 */
	private String JdOrNd;

	/**
	 * True while the chart is showing and the table is hidden; the tap handler, the swipe handler
	 * and the scroll listener all flip it.
	 */
	private boolean showGraph = true;
	/**
	 * Arms the scroll listener: a pull at the top of the table returns to the chart only while
	 * this is true.
	 */
	private boolean showListTop = true;
	private Context context;

	private String currentThemeMc;
	private String currentZbId;
	private String currentZbMc;
	private String currentZdZbMc;
	private String currentXzqhMc;
	/**
	 * JSON text of the current indicator, holding its payload under "data"; initGraphData and
	 * initScArgs both parse it again each time they run.
	 */
	private String currentZbData;
	private String currentCategoryMc;
	private String currentZbDesc;
	public JdAndNdGraphLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}
	public JdAndNdGraphLayout(Context context) {
		super(context);

		init(context);
	}

	/**
	 * Maps each array element's themeType to that element's JSON text; filled by initSelectJdOrNd
	 * and read when the user switches between the two data-set tabs.
	 */
	private HashMap<String, String> zbDataHs=new HashMap<String, String>();
	/**
	 * The inflate call must come before every findViewById, because the views come from
	 * R.layout.jd_nd_graph attached to this layout. After the listeners are wired, the WebView,
	 * both animation sets and the table are set up in turn.
	 */
	public void init(Context context) {
		this.context=context;
		Log.i("GraphLayout....", this.context.getClass().getName());
		zbjsView = new ZbjsView(context);
		LayoutInflater.from(context).inflate(R.layout.jd_nd_graph, this, true);
		contentContainer = (FrameLayout) findViewById(R.id.graph_fragment_layout);
		zbjsIv = (ImageView) findViewById(R.id.zbjsImage);
		absSxTv = (TextView) findViewById(R.id.sxjdl_textView);
		tbSxTv = (TextView) findViewById(R.id.sxtb_textView);
		themeMcTv = (TextView) findViewById(R.id.thememc_textView);
		meanTv = (TextView) findViewById(R.id.zbmean_textView);
		newDataTv = (TextView) findViewById(R.id.newestdata_textView);
		newDataDescTv = (TextView) findViewById(R.id.newesttime_textView);
		scIv = (ImageView) findViewById(R.id.scImage);
		fxIv = (ImageView) findViewById(R.id.fxImage);
		ndSelectTv = (TextView) findViewById(R.id.ndzb_textView);
		jdSelectTv = (TextView) findViewById(R.id.jdzb_textView);
		ndlineImg = (ImageView) findViewById(R.id.ndzb_imgView);
		jdlineImg  = (ImageView) findViewById(R.id.jdzb_imgView);

		// The favourite button shows only when the host context's simple class name equals one of
		// five tag strings; otherwise it is INVISIBLE, so it still takes up its space in the
		// header.
		if (this.context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_queryzxsjactivity))||this.context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_queryjdsjactivity))||this.context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_queryndsjactivity))||this.context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_searchactivity))||this.context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_sqsjactivity))) {
			scIv.setVisibility(View.VISIBLE);
		}else{
			scIv.setVisibility(View.INVISIBLE);
		}
		zbjsIv.setOnClickListener(zbjsOnClickEvent);
		absSxTv.setOnClickListener(sxOnClickEvent);
		tbSxTv.setOnClickListener(sxOnClickEvent);
		scIv.setOnClickListener(scOnClickEvent);
		fxIv.setOnClickListener(fxIvOnClickEvent);
		ndSelectTv.setOnClickListener(JdOrNdOnClickEvent);
		jdSelectTv.setOnClickListener(JdOrNdOnClickEvent);
		graphLayout = (LinearLayout) findViewById(R.id.graph_layout);
		openOrCloseLayout  = (LinearLayout) findViewById(R.id.open_close_layout);
		webviewLayout  = (LinearLayout) findViewById(R.id.webivew_layout);
		openOrCloseIv = (ImageView) findViewById(R.id.graphListImage);
		listLayout = (LinearLayout)findViewById(R.id.graph_list_layout);

		webviewLayout.setOnTouchListener(webviewLayoutOnClickEvent);
		openOrCloseIv.setOnClickListener(openOrCloseOnClickEvent);
		openOrCloseLayout.setOnClickListener(openOrCloseOnClickEvent);
		initWebview();
		initAnimation();
		initGraphAnimation();
		initGraphList();
	}

	/**
	 * The row lists are created only when null, so calling this again keeps the instances that
	 * adapters already hold. Both adapters start on empty lists; showList attaches the real lists.
	 */
	private void initGraphList() {

		if (graph_zb_abs_tb_list == null) {
			graph_zb_abs_tb_list = new ArrayList<HashMap<String,String>>();
		}
		if (graph_zb_hb_list == null ) {
			graph_zb_hb_list= new ArrayList<HashMap<String,String>>();
		}
		graph_zb_lv = (ListView) findViewById(R.id.graph_zb_list);
		graph_zb_abs_tb_adapter = new GraphZbAbsTbListViewAdaper(
				context, new ArrayList<HashMap<String, String>>(),
				R.layout.graph_zb_abs_tb_list_item,
				new String[] { "bqg_mc", "jdl_value","tb_value" }, new int[] {
						R.id.bgq_tv,  R.id.jdl_tv,R.id.tb_tv });

		graph_zb_hb_adapter = new GraphZbHbListViewAdaper(
				context, new ArrayList<HashMap<String, String>>(),
				R.layout.graph_zb_hb_list_item,
				new String[] { "bqg_mc", "hb_value" }, new int[] {
						R.id.bgq_tv,  R.id.hb_tv});

		graph_zb_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Last visible position at the moment the finger started dragging the table.
			int lvIndext = 0;

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int scrolled = view.getLastVisiblePosition();
					int firstVisIndex = view.getFirstVisiblePosition();
					// At rest with the first row showing, and the last visible position not past
					// where the drag began, the user pulled down at the top. Example: scroll down
					// (flag false), scroll back to the top (this only sets the flag true), then
					// pull once more, and the chart slides back in.
					if(scrolled <= lvIndext&&firstVisIndex==0){

						if (showListTop) {
							showGraph = true;
							webviewLayout.setVisibility(View.VISIBLE);
							webviewLayout.startAnimation(graphShowAction);
							listLayout.setVisibility(View.GONE);
							listLayout.startAnimation(hideAction);

							String packageName =context.getResources().getString(R.string.package_name);
							int imgid= context.getResources().getIdentifier("a_common_grah_list_open", "drawable", packageName);

							openOrCloseIv.setImageResource(imgid);
						}else {
							showListTop = true;
						}
					}else {
						showListTop = false;
					}
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					lvIndext = view.getLastVisiblePosition();

					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) { 
			}
		});
	}

	/**
	 * SX_INDEX 0 or 1 binds the adapter that shows the absolute and tongBi columns side by side,
	 * over graph_zb_abs_tb_list; any other value binds the hb adapter over graph_zb_hb_list.
	 */
	private void showList() {
		Log.e("GraphLayout...", "showList.....");
		if(SX_INDEX==0||SX_INDEX==1){
			graph_zb_lv.setAdapter(graph_zb_abs_tb_adapter);
			graph_zb_abs_tb_adapter.setDataSource(graph_zb_abs_tb_list);
		}else{
			graph_zb_lv.setAdapter(graph_zb_hb_adapter);
			graph_zb_hb_adapter.setDataSource(graph_zb_hb_list);
		}
	}

	private Animation graphShowAction,graphHideAction;

	/**
	 * RELATIVE_TO_PARENT makes the travel one parent height: the show animation drops the chart
	 * from one height above into place, and the hide animation lifts it out the same way, each
	 * over 500 ms.
	 */
	public void initGraphAnimation() {
		graphShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,  
				Animation.RELATIVE_TO_PARENT, 0.0f,  
				Animation.RELATIVE_TO_PARENT, -1.0f,  
				Animation.RELATIVE_TO_PARENT, 0.0f);  
		graphShowAction.setDuration(500);

		graphHideAction= new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,  
				Animation.RELATIVE_TO_PARENT, 0.0f,  
				Animation.RELATIVE_TO_PARENT, -1.0f);  
		graphHideAction.setDuration(500);
	}

	@SuppressLint("SetJavaScriptEnabled") 
	private void initWebview() {

		webView = (WebView) findViewById(R.id.zb_webView);
		webView.setOnTouchListener(webviewLayoutOnClickEvent);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);

		// 输出网页控制台日志
		webView.setWebChromeClient(new DefualtWebChromeClient());

		webView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The Back key steps back through the WebView's history only when there is a page
				// to go back to; returning false otherwise lets the key reach the host.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (webView.canGoBack()) {
							webView.goBack();
							return true;
						}
					}
				}
				return false;
			}
		});

		// The page reaches runJavaScript under the name myjs.
		webView.addJavascriptInterface(new runJavaScript(), "myjs");// 添加js监听
	}
	/**
	 * RELATIVE_TO_SELF makes each distance equal to the animated view's own size: the table moves
	 * by its height and the description panel by its width, each over 500 ms.
	 */
	public void initAnimation() {
		showAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,  
				Animation.RELATIVE_TO_SELF, 0.0f,  
				Animation.RELATIVE_TO_SELF, 1.0f,  
				Animation.RELATIVE_TO_SELF, 0.0f);  
		showAction.setDuration(500);

		hideAction= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,  
				Animation.RELATIVE_TO_SELF, 0.0f,  
				Animation.RELATIVE_TO_SELF, 1.0f);  
		hideAction.setDuration(500);

		zbjsShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,  
				Animation.RELATIVE_TO_SELF, 0.0f,  
				Animation.RELATIVE_TO_SELF, 0.0f,  
				Animation.RELATIVE_TO_SELF, 0.0f);  
		zbjsShowAction.setDuration(500);

		zbjsHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,  
				Animation.RELATIVE_TO_SELF, 1.0f,  
				Animation.RELATIVE_TO_SELF, 0.0f,  
				Animation.RELATIVE_TO_SELF, 0.0f);  
		zbjsHideAction.setDuration(500);
	}

	/**
	 * Toggles between chart and table from the handle or its icon. The icon becomes
	 * a_common_grah_list_close while the table shows and a_common_grah_list_open while the chart
	 * shows, found by name in the package given by package_name.
	 */
	OnClickListener openOrCloseOnClickEvent = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (showGraph) {
				showGraph = false;
				webviewLayout.setVisibility(View.GONE);
				webviewLayout.startAnimation(graphHideAction);
				listLayout.setVisibility(View.VISIBLE);
				listLayout.startAnimation(showAction);

				String packageName = context.getResources().getString(R.string.package_name);
				int imgid= context.getResources().getIdentifier("a_common_grah_list_close", "drawable", packageName);
				openOrCloseIv.setImageResource(imgid);
			}else{
				showGraph = true;
				webviewLayout.setVisibility(View.VISIBLE);
				webviewLayout.startAnimation(graphShowAction);
				listLayout.setVisibility(View.GONE);
				listLayout.startAnimation(hideAction);

				String packageName = context.getResources().getString(R.string.package_name);
				int imgid= context.getResources().getIdentifier("a_common_grah_list_open", "drawable", packageName);
				openOrCloseIv.setImageResource(imgid);
			}
		}
	};

	/**
	 * ACTION_DOWN records the start point. Each ACTION_MOVE switches to the table when the finger
	 * has risen more than MOVE_DIS and the vertical travel exceeds the horizontal. Example: start
	 * (100,400), move to (120,350): up 50 > 30 and across 20 < 50, so the table shows; a move to
	 * (200,360) instead gives up 40 but across 100, so nothing happens. Returning false leaves the
	 * touch for the WebView.
	 */
	OnTouchListener webviewLayoutOnClickEvent = new OnTouchListener() {
		float startPositionX,startPositionY;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				startPositionX = event.getX();
				startPositionY = event.getY();

				break;
			case MotionEvent.ACTION_MOVE:
				float currentPositionX = event.getX();
				float currentPositionY = event.getY();
				if (currentPositionY-startPositionY<-MOVE_DIS) {
					boolean ifSHOW = false;
					if (currentPositionX > startPositionX) {
						ifSHOW = (currentPositionX - startPositionX) < (startPositionY - currentPositionY);

					} else if (startPositionX > currentPositionX) {
						ifSHOW = (startPositionX - currentPositionX) < (startPositionY - currentPositionY);

					} else if (startPositionX == currentPositionX) {

						ifSHOW = true;
					} 

					if(ifSHOW){
						Log.e("GraphLayout....", "向下。。。");
						showGraph = false;
						webviewLayout.setVisibility(View.GONE);
						webviewLayout.startAnimation(graphHideAction);
						listLayout.setVisibility(View.VISIBLE);
						listLayout.startAnimation(showAction);

						String packageName = context.getResources().getString(R.string.package_name);
						int imgid= context.getResources().getIdentifier("a_common_grah_list_close", "drawable", packageName);
						openOrCloseIv.setImageResource(imgid);
					}
				}
				break;
			}
			return false;
		}
	};

	OnClickListener sxOnClickEvent  =  new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only when meanLs holds both series entries, which a complete initGraphData
			// guarantees. Clicking the tab that is already active does nothing, and the table is
			// not rebound because one adapter shows both columns.
			if (meanLs.size()==2) {

				if (v==absSxTv) {
					if (SX_INDEX!=0) {
						SX_INDEX=0;
						absSxTv.setTextColor(context.getResources().getColor(R.color.dark_blue));
						tbSxTv.setTextColor(context.getResources().getColor(R.color.zxfb_abs_color));
						absSxTv.setBackgroundResource(R.drawable.text_border_line);
						tbSxTv.setBackgroundResource(R.color.white);
						showBarHtml();
					}

				}else if(v==tbSxTv){
					if (SX_INDEX!=1) {
						SX_INDEX=1;
						absSxTv.setTextColor(context.getResources().getColor(R.color.zxfb_abs_color));
						tbSxTv.setTextColor(context.getResources().getColor(R.color.dark_blue));
						absSxTv.setBackgroundResource(R.color.white);
						tbSxTv.setBackgroundResource(R.drawable.text_border_line);
						showLineHtml();
					}
				}
			}

		}
	};

	/**
	 * The favourite check uses currentZbId, plus the stored region id in region mode. Only when no
	 * match is found does it save the values from initScArgs through SczbDao; either way a centred
	 * toast reports the outcome.
	 */
	OnClickListener scOnClickEvent =new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (ifAlreadySc(currentZbId)) {
				Toast toast = Toast.makeText(context.getApplicationContext(),
						R.string.already_sc_zb, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				ArrayList<String> args = initScArgs();
				SczbDao	 scDao = new SczbDao(context);
				scDao.savaDataToDb(args);

				Toast toast = Toast.makeText(context.getApplicationContext(),
						R.string.sc_sucess, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	};

	OnClickListener zbjsOnClickEvent = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Falls back to the zbjs_null_msg text when the description is blank after trimming.
			// currentZbDesc is set only by initGraphData, so a graph must have been shown first.
			// The single shared zbjsView is added to contentContainer; removeZbjsView takes it off
			// again.
			TextView zbjsTv = zbjsView.getZbjsTv();
			String zbjsStr ="";
			if (!currentZbDesc.trim().equals("")) {
				zbjsStr = currentZbDesc;
			}else{
				zbjsStr = context.getResources().getString(R.string.zbjs_null_msg);
			}
			zbjsTv.setText(zbjsStr);
			contentContainer.addView(zbjsView);
			zbjsView.startAnimation(zbjsShowAction);
		}
	};

	private FrameLayout contentContainer;
	OnClickListener JdOrNdOnClickEvent = new OnClickListener() {
		public void onClick(View view) {
			// Only a click on the tab that is not current does anything. It takes that data set's
			// JSON from zbDataHs and passes an empty ZbData with a non-empty JdOrNd, so
			// showGraphForJdNd skips reparsing the array and draws from the currentZbData set
			// here.
			if(view.getId() == R.id.ndzb_textView){
				if(!JdOrNd.equals(context.getString(R.string.sqsj_nd_zb_bz)))
				{
					JdOrNd = context.getString(R.string.sqsj_nd_zb_bz);
					setSelectedNdsjBg();
					currentZbData = zbDataHs.get(context.getString(R.string.sqsj_nd_zb));
					showGraphForJdNd("",currentCategoryMc,JdOrNd);
				}
			}else {
				if(!JdOrNd.equals(context.getString(R.string.sqsj_jd_zb_bz)))
				{
					JdOrNd = context.getString(R.string.sqsj_jd_zb_bz);
					setSelectedJdsjBg();
					currentZbData = zbDataHs.get(context.getString(R.string.sqsj_jd_zb));
					showGraphForJdNd("",currentCategoryMc,JdOrNd);
				}
			}
		}
	};

	OnClickListener fxIvOnClickEvent = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Captures this whole layout's drawing cache as a bitmap and writes it as PNG to a
			// fixed file, replacing the previous capture. If the write fails, the error is printed
			// and sharing still goes ahead with the same path.
			View view = JdAndNdGraphLayout.this;
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap bmp = view.getDrawingCache();
			String screenCaptureDirPath = "mnt/sdcard/com.rensaza.csdb.cq";
			File screenCaptureDir = new File(screenCaptureDirPath);
			if (!screenCaptureDir.exists()) {
				screenCaptureDir.mkdirs();
			}
			String screenImgPath =screenCaptureDirPath+"/graph_capture2.png";
			File file = new File(screenImgPath);
			try (FileOutputStream out = new FileOutputStream(file)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}

			OnekeyShare oks = new OnekeyShare();

			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.ic_launcher, getResources().getString(R.string.app_name));
			oks.setText(getResources().getString(R.string.share_text));

			oks.setImagePath(screenImgPath);

			// 静默分享（隐藏分享面板，在后台进行分享）
			oks.setSilent(true);
			oks.show(context);

		}
	};
	/**
	 * The mean text is set in size 14 when longer than 8 characters and in size 16 otherwise.
	 * Every interface object is registered before loadUrl, because objects added with
	 * addJavascriptInterface reach the page only on its next load. The series string is exposed as
	 * resultDataObj and its '@'-joined period labels as xAxisDataObj; this method differs from
	 * showBarHtml only in the page URL.
	 */
	public void showLineHtml() {
		themeMcTv.setText(currentZdZbMc);
		if (meanLs.get(SX_INDEX).length()>8) {
			meanTv.setTextSize(14);
		}else{
			meanTv.setTextSize(16);
		}
		meanTv.setText(meanLs.get(SX_INDEX));
		newDataTv.setText(newDataLs.get(SX_INDEX));
		newDataDescTv.setText("("+newDataDescLs.get(SX_INDEX)+")");
		setHtmlScale();
		webView.addJavascriptInterface(graphData.get(SX_INDEX),
				"resultDataObj");
		webView.addJavascriptInterface(graphKey.get(SX_INDEX),
				"xAxisDataObj");
		webView.loadUrl(getResources().getString(R.string.line_graph_html));
		webView.requestFocus();
	}
	/**
	 * Same steps as showLineHtml, but it loads the bar_graph_html page; sxOnClickEvent and the
	 * show methods call it for SX_INDEX 0.
	 */
	public void showBarHtml() {

		themeMcTv.setText(currentZdZbMc);
		if (meanLs.get(SX_INDEX).length()>8) {
			meanTv.setTextSize(14);
		}else{
			meanTv.setTextSize(16);
		}
		meanTv.setText(meanLs.get(SX_INDEX));
		newDataTv.setText(newDataLs.get(SX_INDEX));
		newDataDescTv.setText("("+newDataDescLs.get(SX_INDEX)+")");
		setHtmlScale();
		webView.addJavascriptInterface(graphData.get(SX_INDEX),
				"resultDataObj");
		webView.addJavascriptInterface(graphKey.get(SX_INDEX),
				"xAxisDataObj");
		webView.loadUrl(getResources().getString(R.string.bar_graph_html));
		webView.requestFocus();
	}
	/**
	 * Entry point for callers that have a region name. It stores the state, reparses, rebinds the
	 * table, resets to the chart view and then draws the tab that initGraphData selected.
	 */
	public void showGraph(String ZbData,String xzqhMc,String JdOrNd){

		this.JdOrNd = JdOrNd;
		currentZbData = ZbData;
		currentXzqhMc= xzqhMc;
		initGraphData();
		showList();
		webviewLayout.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
		String packageName = context.getResources().getString(R.string.package_name);
		int imgid= context.getResources().getIdentifier("a_common_grah_list_open", "drawable", packageName);
		openOrCloseIv.setImageResource(imgid);
		if(SX_INDEX==0){
			showBarHtml();
		}else{
			showLineHtml();
		}
	}

	/**
	 * An empty JdOrNd means ZbData is a JSON array of data sets, and initSelectJdOrNd chooses
	 * currentZbData and JdOrNd from it. Otherwise ZbData is ignored and currentZbData must already
	 * be set.
	 */
	public void showGraphForJdNd(String ZbData,String categoryMc,String JdOrNd){
		if (JdOrNd.equals("")) {
			initSelectJdOrNd(ZbData);
		}
		webviewLayout.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
		currentCategoryMc = categoryMc;
		initGraphData();
		showList();
		String packageName = context.getResources().getString(R.string.package_name);
		int imgid= context.getResources().getIdentifier("a_common_grah_list_open", "drawable", packageName);
		openOrCloseIv.setImageResource(imgid);
		if(SX_INDEX==0){
			showBarHtml();
		}else{
			showLineHtml();
		}

	}
	/**
	 * The map is cleared first, so entries from an earlier array cannot linger; an element with a
	 * repeated themeType replaces the earlier one. The sqsj_nd_zb set is preferred when present.
	 * With a single element, the other tab is made unclickable. On a parse failure the trace is
	 * printed and JdOrNd and currentZbData keep their old values.
	 */
	private void initSelectJdOrNd(String ZbData){
		try {
			JSONArray graphDataJsonArray =new JSONArray(ZbData);
			zbDataHs.clear();
			if (graphDataJsonArray != null && graphDataJsonArray.length() != 0) {
				for (int i = 0; i < graphDataJsonArray.length(); i++) {

					String themeType = graphDataJsonArray.getJSONObject(i).getString("themeType");

					zbDataHs.put(themeType, graphDataJsonArray.getString(i));
				}
			}
			if(zbDataHs.containsKey(context.getString(R.string.sqsj_nd_zb)))
			{
				JdOrNd = context.getString(R.string.sqsj_nd_zb_bz);
				currentZbData = zbDataHs.get(context.getString(R.string.sqsj_nd_zb));
				setSelectedNdsjBg();
				if(graphDataJsonArray.length() ==1){
					jdSelectTv.setClickable(false);
				}else{
					ndSelectTv.setClickable(true);
					jdSelectTv.setClickable(true);
				}
			}else
			{
				JdOrNd = context.getString(R.string.sqsj_jd_zb_bz);
				currentZbData = zbDataHs.get(context.getString(R.string.sqsj_jd_zb));
				setSelectedJdsjBg();
				if(graphDataJsonArray.length() ==1){
					ndSelectTv.setClickable(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Highlights the ND tab text and shows its underline image, dimming the JD tab;
	 * setSelectedJdsjBg is the mirror image.
	 */
	private void setSelectedNdsjBg()
	{
		ndSelectTv.setTextColor(context.getResources().getColor(R.color.select_jdnd_text_color));
		jdSelectTv.setTextColor(context.getResources().getColor(R.color.unselect_jdnd_text_color));
		ndlineImg.setVisibility(View.VISIBLE);
		jdlineImg.setVisibility(View.INVISIBLE);
	}
	private void setSelectedJdsjBg()
	{
		jdSelectTv.setTextColor(context.getResources().getColor(R.color.select_jdnd_text_color));
		ndSelectTv.setTextColor(context.getResources().getColor(R.color.unselect_jdnd_text_color));
		jdlineImg.setVisibility(View.VISIBLE);
		ndlineImg.setVisibility(View.INVISIBLE);
	}
	// 解析当前指标数据，生成图表和列表所用的数据
	public void initGraphData() {
		// All seven collections are emptied first, so each call rebuilds from currentZbData alone;
		// the two row lists are the same instances the adapters display.
		meanLs.clear();
		newDataLs.clear();
		newDataDescLs.clear();
		graphData.clear();
		graphKey.clear();
		graph_zb_abs_tb_list.clear();
		graph_zb_hb_list.clear();
		try {
			JSONObject dataJson = (new JSONObject(currentZbData))
					.getJSONObject("data");
			currentThemeMc = dataJson.getString("themeName");
			currentZbId = dataJson.getString("indicatrixId");
			currentZbMc = dataJson.getString("indicatrixName");
			currentZbDesc = dataJson.getString("indicatrixdesc");
			// The breadcrumb ends with the region name only when the if_download_region string
			// parses as true and the host is none of the four listed activities.
			if (Boolean.parseBoolean(context.getString(R.string.if_download_region)) && 
					!context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_queryzxsjactivity))&&
					!context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_queryjdsjactivity))&&
					!context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_queryndsjactivity))&&
					!context.getClass().getSimpleName().equals(getResources().getString(R.string.tag_searchactivity))){
				currentZdZbMc = currentThemeMc+">"+currentZbMc+">"+currentXzqhMc;
			}else{
				currentZdZbMc = currentThemeMc+">"+currentZbMc;
			}

			JSONObject absolutObj;
			if (dataJson.optJSONObject("absolutList")!= null) {
				absolutObj = dataJson.getJSONObject("absolutList");

				String currentAbsMean = dataJson.getString("absolutMean");
				String currenAbsNewestData = absolutObj.getString("newestData");
				String currenAbsNewestDataDesc = absolutObj
						.getString("newestDataDesc");
				JSONArray absolutArr = absolutObj.getJSONArray("nameValuePair");

				String currentAbsData = "{name:'',data: [";
				String currentAbsKey = "";
				Double absValue;
				JSONObject absItem;
				String absKey;
				String absValueStr;
				// The backward pass adds table rows newest-first. The forward pass then builds the
				// chart in period order. Example: pairs 2013:"5", 2014:"-", 2015:"7" give rows
				// 2015, 2014, 2013, the data string {name:'',data: [5.0,null,7.0]} and the labels
				// 2013@2014@2015.
				for(int i = absolutArr.length()-1;i>=0;i--){
					absItem = absolutArr.getJSONObject(i);
					absValueStr = absItem.getString("value");
					absKey = getKey(absItem);
					HashMap<String, String> hs =new HashMap<String, String>();
					hs.put("bgq_mc", absKey);
					hs.put("jdl_value", absValueStr);
					graph_zb_abs_tb_list.add(hs);
				}
				for (int i = 0; i < absolutArr.length(); i++) {
					absItem = absolutArr.getJSONObject(i);
					absValueStr = absItem.getString("value");
					if (absValueStr.equals("-")) {
						absValue = null;
					} else {
						absValue = Double.valueOf(absValueStr);
					}

					absKey = getKey(absItem);

					if (i != absolutArr.length() - 1) {
						currentAbsData += absValue + ",";
						currentAbsKey += absKey + "@";
					} else {
						currentAbsData += absValue + "]}";
						currentAbsKey += absKey;
					}
				}
				meanLs.add(currentAbsMean);
				newDataLs.add(currenAbsNewestData);
				newDataDescLs.add(currenAbsNewestDataDesc);
				graphData.add(currentAbsData);
				graphKey.add(currentAbsKey);
				absSxTv.setVisibility(View.VISIBLE);
			} else {
				absSxTv.setVisibility(View.GONE);
				meanLs.add("");
				newDataLs.add("-");
				newDataDescLs.add("");
				graphData.add("");
				graphKey.add("");
			}
			JSONObject tongBiObj ;
			if (dataJson.optJSONObject("tongBiList")!= null) {
				tongBiObj = dataJson.getJSONObject("tongBiList");

				String currentTbMean = dataJson.getString("tongBiMean");
				String currenTbNewestData = tongBiObj.getString("newestData");
				String currenTbNewestDataDesc = tongBiObj
						.getString("newestDataDesc");
				JSONArray tbArr = tongBiObj.getJSONArray("nameValuePair");
				String currentTbData = "{name:'',data: [";
				String currentTbKey = "";
				Double tbValue;
				JSONObject tbItem;
				String tbKey;
				String tbValueStr;
				boolean hasJdl;
				// Blank values become "-". Each tongBi value is merged into the row with the same
				// period key, and a period with no absolute row gets a new row appended with
				// jdl_value "-".
				for (int i = tbArr.length()-1; i >=0; i--) {
					tbItem = tbArr.getJSONObject(i);
					tbValueStr = tbItem.getString("value");
					
					// 值为空时填充“-”
					if (tbValueStr.trim().equals("")) {
						tbValueStr = "-";
					}

					tbKey = getKey(tbItem);
					hasJdl = false;
					for(int j = 0;j<graph_zb_abs_tb_list.size();j++){
						HashMap<String, String> hs =graph_zb_abs_tb_list.get(j);
						String bgqStr = hs.get("bgq_mc");
						if (tbKey.equals(bgqStr)) {
							hs.put("tb_value", tbValueStr);
							hasJdl = true;
						}
					}
					
					if (!hasJdl) {
						HashMap<String, String> hs =new HashMap<String, String>();
						hs.put("bgq_mc", tbKey);
						hs.put("jdl_value", "-");
						hs.put("tb_value", tbValueStr);
						graph_zb_abs_tb_list.add(hs);
					}

				}
				// The forward pass writes the same tb_value again and builds the tongBi chart
				// string and labels in the same format as the absolute series, with "-" becoming
				// null.
				for (int i = 0; i < tbArr.length(); i++) {
					tbItem = tbArr.getJSONObject(i);
					tbValueStr = tbItem.getString("value");
					if (tbValueStr.trim().equals("")) {
						tbValueStr = "-";
					}
					if (tbValueStr.equals("-")) {
						tbValue = null;
					} else {
						tbValue = Double.valueOf(tbValueStr);
					}
					tbKey = getKey(tbItem);
					
					for(int j = 0;j<graph_zb_abs_tb_list.size();j++){
						HashMap<String, String> hs =graph_zb_abs_tb_list.get(j);
						String bgqStr = hs.get("bgq_mc");
						if (tbKey.equals(bgqStr)) {
							hs.put("tb_value", tbValueStr);
						}
					}

					if (i != tbArr.length() - 1) {
						currentTbData += tbValue + ",";
						currentTbKey += tbKey + "@";
					} else {
						currentTbData += tbValue + "]}";
						currentTbKey += tbKey;
					}
				}
				meanLs.add(currentTbMean);
				newDataLs.add(currenTbNewestData);
				newDataDescLs.add(currenTbNewestDataDesc);
				graphData.add(currentTbData);
				graphKey.add(currentTbKey);
				tbSxTv.setVisibility(View.VISIBLE);
			} else {
				tbSxTv.setVisibility(View.GONE);
				meanLs.add("");
				newDataLs.add("");
				newDataDescLs.add("");
				graphData.add("");
				graphKey.add("");
				
				// With no tongBi series, every row shows "-" in that column.
				for(int j = 0;j<graph_zb_abs_tb_list.size();j++){
					HashMap<String, String> hs =graph_zb_abs_tb_list.get(j);
					hs.put("tb_value", "-");
				}
				
			}

			// Picks the first tab: absolute when present, otherwise tongBi. When neither series
			// exists, SX_INDEX keeps whatever value it already had.
			if(dataJson.optJSONObject("absolutList")!= null&&dataJson.optJSONObject("tongBiList")!= null){
				absSxTv.setTextColor(context.getResources().getColor(R.color.dark_blue));
				tbSxTv.setTextColor(context.getResources().getColor(R.color.zxfb_abs_color));
				absSxTv.setBackgroundResource(R.drawable.text_border_line);
				tbSxTv.setBackgroundResource(R.color.white);
				SX_INDEX = 0;
			}else if(dataJson.optJSONObject("absolutList")!= null){
				absSxTv.setTextColor(context.getResources().getColor(R.color.dark_blue));
				absSxTv.setBackgroundResource(R.drawable.text_border_line);
				SX_INDEX = 0;
			}else if(dataJson.optJSONObject("tongBiList")!= null){
				tbSxTv.setTextColor(context.getResources().getColor(R.color.dark_blue));
				tbSxTv.setBackgroundResource(R.drawable.text_border_line);
				SX_INDEX = 1;
			}

		} catch (JSONException e) {
			// A parse failure leaves the lists partly filled; meanLs may then have fewer than two
			// entries, and sxOnClickEvent ignores tab clicks.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the period label from year, adding "-" and monthOrQuarter when that is non-empty.
	 * Example: year "2015" with monthOrQuarter "3" gives "2015-3", and year "2015" alone gives
	 * "2015". A missing year prints the error and returns an empty string.
	 */
	public String getKey(JSONObject jsonObj) {

		StringBuffer keyBuffer = new StringBuffer("");
		try {
			String year = jsonObj.getString("year");
			if (!jsonObj.optString("monthOrQuarter").equals("")) {
				String quarter = jsonObj.getString("monthOrQuarter");
				keyBuffer.append(year);
				keyBuffer.append("-");
				keyBuffer.append(quarter);
			} else {
				keyBuffer.append(year);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return keyBuffer.toString();
	}

	/**
	 * JavaScript calls these methods off the UI thread, so the text updates are posted through
	 * handler, which was created on the thread that built this view. The page passes the hovered x
	 * label and its y value.
	 */
	final class runJavaScript {
		public void runOnAndroidJavaScript(final String xStr,final double yValue) {
			handler.post(new Runnable() {
				public void run() {
					newDataTv.setText(String.valueOf(yValue));
					newDataDescTv.setText("("+xStr+")");
				}
			});
		}
	}

	/**
	 * Both console callbacks log the level, or lack of one, with the source, line and message
	 * under the tag [WebView]; the call to super keeps the default handling.
	 */
	private class DefualtWebChromeClient extends WebChromeClient {
		@SuppressLint("NewApi") 
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			String message = consoleMessage.message();
			int lineNumber = consoleMessage.lineNumber();
			String sourceID = consoleMessage.sourceId();
			String messageLevel = String.valueOf(consoleMessage.messageLevel());
			Log.i("[WebView]", String.format(
					"[%s] sourceID: %s lineNumber: %d message: %s",
					messageLevel, sourceID, lineNumber, message));

			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onConsoleMessage(String message, int lineNumber,
				String sourceID) {
			Log.i("[WebView]", String.format(
					"sourceID: %s lineNumber: %d message: %s", sourceID,
					lineNumber, message));
			super.onConsoleMessage(message, lineNumber, sourceID);
		}
	}
	// 收藏所要用的数据
	public ArrayList<String> initScArgs() {
		// In region mode the list holds seven values: indicator id, region id, theme, indicator
		// name, region name, JdOrNd and the "data" object re-serialised; otherwise it holds six,
		// with the category name replacing both region values. A JSON failure returns only the
		// entries added before it.
		ArrayList<String> args = new ArrayList<String>();
		if(Boolean.parseBoolean(context.getString(R.string.if_download_region)))
		{
			try {
				MySharedPreferences mySharedPreferences = new MySharedPreferences(
						context.getApplicationContext());
				String xzqhId = mySharedPreferences.getcurrentRegionId();
				String xzqhMc = mySharedPreferences.getcurrentRegionName();
				args.add(currentZbId); // :zbid
				args.add(xzqhId); // :xzqhid
				args.add(currentThemeMc); // :themeMc
				args.add(currentZbMc); // :zbMc
				args.add(xzqhMc); // :xzqhMc
				args.add(String.valueOf(JdOrNd)); // :ifjdzb
				args.add((new JSONObject(currentZbData)).getString("data")); // :zbData

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
		{
			try {
				args.add(currentZbId); // :zbid
				args.add(currentThemeMc); // :themeMc
				args.add(currentZbMc); // :zbMc
				args.add(currentCategoryMc); // :categoryMc
				args.add(String.valueOf(JdOrNd)); // :ifjdzb
				args.add((new JSONObject(currentZbData)).getString("data")); // :zbData

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		return args;
	}
	// 是否已收藏该指标
	public boolean ifAlreadySc(String zbId) {
		// The query arguments are the region id then the indicator id in region mode, and just the
		// indicator id otherwise. The result is read from the first row's COUNT column, and any
		// non-zero count means the indicator is already saved.
		String[] args;
		if(Boolean.parseBoolean(context.getString(R.string.if_download_region)))
		{
			MySharedPreferences mySharedPreferences = new MySharedPreferences(
					context.getApplicationContext());
			String xzqhId = mySharedPreferences.getcurrentRegionId();
			args = new String[]{ xzqhId, zbId };
		}else
		{
			args = new String[] { zbId };
		}

		Boolean b = false;
		SczbDao	 scDao = new SczbDao(context);
		ArrayList<Map<String, String>> al = scDao.getDataCount(args);
		int count = Integer.valueOf(al.get(0).get("COUNT"));

		if (count != 0) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	/**
	 * Starts the slide-out, then removes the panel right away.
	 */
	public  void removeZbjsView(){
		zbjsView.startAnimation(zbjsHideAction);
		contentContainer.removeView(zbjsView);
	}

	/**
	 *    图表自适应大小
	 */
	public void setHtmlScale() {
		// Chart size is the screen size minus 300 density-scaled units for the rest of the screen.
		// Example at densityDpi 320: scale 2.0, so 300*2.0+0.5 gives 600, and on a 1280-pixel-high
		// screen divHeight is 680 while divWidth is the full width.
		int width;
		int height;

		DisplayMetrics dm = new DisplayMetrics();//窗口大小
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
		wm.getDefaultDisplay().getMetrics(dm);

		int densityDpi = dm.densityDpi;
		Log.e("GraphLayout.....", "densityDpi======="+densityDpi);
		float scale = densityDpi/160f;
		width = dm.widthPixels;
		height = dm.heightPixels;


		int otherHeight =300;
		int divWidth=width;
		int divHeight=height - (int) (otherHeight * scale + 0.5f);

		Log.e("  DisplayMetrics(222)", "divWidth="+divWidth+"; divHeight="+divHeight);
		// Boxed Integer values are exposed to the page under these names, ready for the next page
		// load.
		webView.addJavascriptInterface(divHeight, "heightObj");
		webView.addJavascriptInterface(divWidth, "widthObj");

		// Each styling value is parsed from a string resource, so a non-numeric resource throws
		// NumberFormatException. Each is scaled and rounded like the height: a font size of 12 at
		// 240 dpi gives 12*1.5+0.5 = 18.5, stored as 18.
		int fonSize=Integer.parseInt(getResources().getString(R.string.graphFontSize));
		int lineWidth=Integer.parseInt(getResources().getString(R.string.graphLineWidth));
		int pointRadius=Integer.parseInt(getResources().getString(R.string.graphPointRadius));
		int xLabelMarginTop = Integer.parseInt(getResources().getString(R.string.graphXLabelMarginTop));
		int xLabelStep = Integer.parseInt(getResources().getString(R.string.graphXLabelStep));
		int xLabelMoveDistance = Integer.parseInt(getResources().getString(R.string.graphXLabelMoveDistance));

		int fontSizeNum = (int) (fonSize * scale + 0.5f);
		int lineWidthNum = (int) (lineWidth * scale + 0.5f);
		int pointRadiusNum = (int) (pointRadius * scale + 0.5f);
		int xLabelMarginTopNum = (int) (xLabelMarginTop * scale + 0.5f);
		int xLabelStepNum = (int) (xLabelStep * scale + 0.5f);
		int xLabelMoveDistanceNum = (int) (xLabelMoveDistance * scale + 0.5f);

		Log.e("  DisplayMetrics(222)", "fontSizeNum="+fontSizeNum+"; lineWidthNum="+lineWidthNum+"; pointRadiusNum="+pointRadiusNum);
		webView.addJavascriptInterface(fontSizeNum, "fontSizeObj");
		webView.addJavascriptInterface(lineWidthNum, "lineWidthObj");
		webView.addJavascriptInterface(pointRadiusNum, "pointRadiusObj");
		webView.addJavascriptInterface(xLabelMarginTopNum, "xLabelMarginTopObj");
		webView.addJavascriptInterface(xLabelStepNum, "xLabelStepObj");
		webView.addJavascriptInterface(xLabelMoveDistanceNum, "xLabelMoveDistanceObj");
	}
	public void cleanWebview(){
		// Does nothing when the WebView was never found.
		if (webView != null) {
			webView.loadUrl("");
		}
	}
	public void initSxIndex(){
		// Returns the shared tab index to the absolute series for whichever graph is shown next.
		SX_INDEX=0;
	}
	public void showGraphForZxfb(String ZbData){
		// Clears the category, reparses and draws the selected tab's chart, but does not rebind
		// the table or reset the chart and table visibility.
		currentCategoryMc = "";
		currentZbData = ZbData;
		initGraphData();
		if(SX_INDEX==0){
			showBarHtml();
		}else{
			showLineHtml();
		}

	}
}
