/*
 * A panel that shows explanation text in a scrollable TextView. Dragging the text more than 50 px
 * to the right calls hideZbjsView on the hosting Context, which must implement ZbjsViewListener.
 * Callers use the getters to set the text and to wire the close layout.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

/**
 * 指标解释视图
 */
public class ZbjsView extends LinearLayout {
    /**
     * Rightward travel in pixels needed to hide the panel. For example, a drag from x=100 to x=160
     * gives +60, which is over 50.
     */
    private static final int MOVE_DIS = 50;
    private float startPositionY;
    private LinearLayout zbjsLayout;
    private TextView zbjsTv;
    private Context context;
    private LayoutInflater inflater;
    private ZbjsViewListener zbjsViewListener;
    View.OnTouchListener onTouchEvent = new OnTouchListener() {
        // Start X of the current drag; each ACTION_DOWN overwrites it.
        float startPositionX;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startPositionX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentPositionX = event.getX();
                    if (currentPositionX - startPositionX > MOVE_DIS){
                        // Runs on every move past the threshold, so a single drag can call
                        // hideZbjsView several times.
                        zbjsViewListener.hideZbjsView();
                    }
                    break;
            }
            // Returning false leaves every event to the TextView, so its scrolling keeps working.
            return false;
        }
    };

    public ZbjsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZbjsView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        // Throws ClassCastException if the Context does not implement ZbjsViewListener.
        zbjsViewListener = (ZbjsViewListener)context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.zbjs,this);

        zbjsLayout = (LinearLayout)findViewById(R.id.close_zbjs_layout);
        zbjsTv = (TextView)findViewById(R.id.zbdesc_textView);
        // Lets text longer than the view scroll inside the TextView itself.
        zbjsTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        zbjsTv.setOnTouchListener(onTouchEvent);
    }

    public LinearLayout getZbjsBackLayout(){
        return zbjsLayout;
    }
    public TextView getZbjsTv() {
        return zbjsTv;
    }
}
