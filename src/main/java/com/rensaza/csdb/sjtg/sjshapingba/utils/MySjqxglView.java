/*
 * A RelativeLayout panel that inflates activity_sjqxgl and, on each createSelectedQxView call,
 * fills its table with one tappable row per string from MySharedPreferences.getSjqxArr(). Tapping
 * a row saves that row's zero-based index as the current selection through setCurrentQx and asks
 * the MyRelativeLayout to hide the panel. Dragging upward more than 50 px on the panel itself
 * calls that layout's sjqxglBack instead. setMyRelativeLayout must be called before any tap or
 * drag, because both dereference that field. The Context must be an Activity, because getMetrics
 * casts it to one to read the screen height.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

/**
 * 数据管理中数据区域选择界面
 */
public class MySjqxglView extends RelativeLayout implements View.OnTouchListener,View.OnClickListener{
    private static final String TAG = "MySjqxglView";
    /**
     * Minimum upward travel, in touch-event Y pixels, that counts as a back swipe. For example, a
     * drag from y=300 to y=240 gives -60, which is below -50 and triggers it.
     */
    private static final int MOVE_DIS = 50;
    /**
     * Y position recorded at ACTION_DOWN; every later ACTION_MOVE measures its travel from here.
     */
    private float startPositionY ;
    /**
     * Becomes true once the swipe has fired in the current gesture, so sjqxglBack runs at most
     * once per gesture. Each ACTION_DOWN resets it.
     */
    private boolean isShow = false;

    private Context context;
    private LayoutInflater inflater;

    private Button sjqxglBack;
    private TableLayout sjqxglTableLayout;

    /**
     * Supplies the region names, the row background, the row sizes and margins, and stores the
     * chosen region index.
     */
    private MySharedPreferences mySharedPreferences;

    /**
     * The owner that hides the panel or goes back; it stays null until setMyRelativeLayout is
     * called.
     */
    private MyRelativeLayout myRelativeLayout;

    public MySjqxglView(Context context) {
        super(context);
        init(context);
    }
    public MySjqxglView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public MySjqxglView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMyRelativeLayout(MyRelativeLayout myRelativeLayout) {
        this.myRelativeLayout = myRelativeLayout;
    }

    /**
     * All three constructors share this. Inflating into this view first is what lets the
     * findViewById calls below find the button and table.
     */
    private void init(Context context){
        this.context = context;
        mySharedPreferences = new MySharedPreferences(context);

        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.activity_sjqxgl,this);

        //返回主界面
        sjqxglBack = (Button) findViewById(R.id.sjqxglBack);
        sjqxglBack.setOnClickListener(this);

        //区域选择列表
        sjqxglTableLayout = (TableLayout) findViewById(R.id.sjqxglTableLayout);

        //处理onTouch事件用
        setClickable(true);
        // onTouch returns false for ACTION_DOWN, so the default onTouchEvent runs. Being clickable
        // makes that handler claim the gesture, which is what lets the following ACTION_MOVE
        // events reach onTouch.
        setOnTouchListener(this);
    }

    /**
     * Lets callers attach their own click listener, which replaces the one set in init.
     */
    public Button getSjqxglBack() {
        return sjqxglBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    /**
     * Public entry point. Each call clears and rebuilds the table, so repeated calls do not stack
     * up duplicate rows.
     */
    public void createSelectedQxView(){
        showSjqxRows();
    }

    //初始化数据格式
    private void initSjwqData() {
        //清空TableLayout
        clearTableLayout();

        // An empty array leaves the table empty after the clear above.
        String[] sjqxArr = mySharedPreferences.getSjqxArr();

        int watchHeight = getMetrics().heightPixels;
        // Each table row is one fifth of the screen height; on a 1920 px tall screen that is 384
        // px.
        int height = watchHeight/5;

        for (int i = 0,len = sjqxArr.length; i < len; i++) {

            // The position as text, for example "2" for the third name. It serves both as the
            // TextView tag and as the saved selection, so the index is what gets stored, not the
            // name.
            final String regionIndex = String.valueOf(i);

            RelativeLayout rowRelativeLayout = new RelativeLayout(context);
            rowRelativeLayout.setBackgroundDrawable(mySharedPreferences.getSjqxItemBgDrawable());

            // Light grey text at 16 sp with 2 px padding; an ems value of 0 means no ems width is
            // set.
            TextView tv = getLeftTextView(context, sjqxArr[i], Color.parseColor("#d3d3d3"), Color.parseColor("#4b4949"), 16, 2, 0);
            tv.setTag(regionIndex);

            LayoutParams rowRLLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            rowRLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rowRLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rowRLLayoutParams.leftMargin = mySharedPreferences.getSjwqMargin10();
            rowRLLayoutParams.topMargin = mySharedPreferences.getSjwqMargin1();
            rowRelativeLayout.addView(tv, rowRLLayoutParams);

            rowRelativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds this row's own TextView by the tag captured for this iteration, so
                    // reading the tag back yields the same index string.
                    TextView tv = (TextView)v.findViewWithTag(regionIndex);
                    String qxStr = String.valueOf(tv.getTag());
                    mySharedPreferences.setCurrentQx(qxStr);
                    myRelativeLayout.hideMySjqxglView();
                }
            });

            rowRelativeLayout.setGravity(Gravity.CENTER);
            TableRow row = new TableRow(context);
            row.setGravity(Gravity.CENTER);

            // The cell's fixed width and height come from preferences, separately from the row
            // height computed above.
            TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(mySharedPreferences.getSjwqWidth(), mySharedPreferences.getSjwqHeight());
            row.addView(rowRelativeLayout, rowLayoutParams);

            // The row height is the one-fifth-screen value, with equal top and bottom margins from
            // preferences.
            TableLayout.LayoutParams tlLayoutParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
            tlLayoutParams.setMargins(0, mySharedPreferences.getSjwqMargin3(), 0, mySharedPreferences.getSjwqMargin3());
            sjqxglTableLayout.addView(row, tlLayoutParams);
        }
    }
    // 创建Textview
    private TextView getLeftTextView(Context context, String text, int color, int bgColor, int size, int padding, int ems) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        tv.setPadding(padding, padding, padding, padding);
        if (ems != 0) tv.setEms(ems);
        return tv;
    }
    /** 获得屏幕属性 */
    private DisplayMetrics getMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
    private void showSjqxRows() {
        initSjwqData();
    }

    //清空TableLayout
    private void clearTableLayout(){
        // Removes children from last to first, so each removeViewAt index stays valid while the
        // count shrinks.
        int count = sjqxglTableLayout.getChildCount();
        for(int i=count-1;i>=0;i--){
            sjqxglTableLayout.removeViewAt(i);
        }
    }
    /**
     * Acts only on events aimed at this panel. ACTION_DOWN returns false so default handling still
     * runs; every other action returns true. Example: down at y=400, then a move to y=340 gives
     * -60, so sjqxglBack fires once.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag = true;
        if (v instanceof MySjqxglView){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startPositionY = event.getY();
                    flag = false;
                    isShow = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentPositionY = event.getY();
                    if (currentPositionY - startPositionY < -MOVE_DIS && !isShow){
                        myRelativeLayout.sjqxglBack();
                        isShow = true;
                    }
                    break;
            }
        }
        return flag;
    }

}
