/*
 * Builds indicator rows from a JSON array. buildData keeps each raw object and derives a RowValues
 * model from it once, and getView only copies the stored texts, colours, sizes and gravity onto
 * recycled views. extractRowValues reads "indicatrixName" and the "indicatrixNewsValuePairs"
 * object. Three process steps then produce the name with a unit taken from the value text, the
 * numeric part of that value, and a signed, coloured Tongbi value. Clicks on a row's three text
 * views go to the context, which must implement OnZxfbItemClickListener, together with the row
 * position.
 */
package com.rensaza.csdb.sjtg.sjshapingba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;
import com.rensaza.csdb.sjtg.sjshapingba.utils.OnZxfbItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：指标信息ListView适配器
 */
public class ZxfbAdapter extends BaseAdapter{
    
    /**
     * 常量：行类型-普通类型
     */
    public static final int ROW_TYPE_NORMAL=1;
    
    /**
     * 常量：行类型-空行
     */
    public static final int ROW_TYPE_BLANK=2;
    
    /**
     * 常量：普通行高度
     */
    public static final int NORMAL_ROW_HEIGHT=28;
    
    /**
     * 常量：空行高度
     */
    public static final int BLANK_ROW_HEIGHT=6;
    
    /**
     * 常量：不填值的标识，如果结果为-或""，则不填结果，用"-"表示
     */
    public static final String NO_DATA_FLAG="-";
    
	/**
     * 装载数据模型的list
     */
	private List<RowValues> rowValuesList;
	
	/**
     * 后台传过来的原始json数据列表
     */
    private List<JSONObject> jsonValueList;
	
	/**
     * 设置成一位小数点形式
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###0.0");
    
    /**
     * 设置成一位小数点形式(用于负数长整列用一位小数表示)
     */
    private DecimalFormat decimalFormat_negative = new DecimalFormat("##0.0");
    
    /**
     * 非0～9,.的字符及不在数字前的-的正则匹配
     */
    private final Pattern nonNumberPattern = Pattern.compile("[^0-9 .-]|-(?![0-9.])");
    
    /**
     * 0～9、空格、.和-的字符的正则匹配
     */
    private final Pattern numberPattern = Pattern.compile("[0-9 . -]");
    
	/**
	 * 当前上下文
	 */
	private Context context;
	
	/**
	 * 加载布局
	 */
	private LayoutInflater mInflater;
	
	/**
	 * 监听器
	 */
	private OnZxfbItemClickListener zxfbClickListener;
	
	/**
	 * Screen density read once in the constructor; processIndicatrixName picks a 14 or 15 text
	 * size from it.
	 */
	private int densityDpi;
	
	public ZxfbAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// The context itself is the click listener, so a context that does not implement
		// OnZxfbItemClickListener makes this cast throw ClassCastException.
		zxfbClickListener = (OnZxfbItemClickListener) context;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		densityDpi = dm.densityDpi;
	}
	
	public void buildData(JSONArray originalDataArray){
	    // A null or empty array sets rowValuesList to null, so getCount returns 0 and no rows are
	    // shown.
	    if(originalDataArray == null || originalDataArray.length() == 0){
	        rowValuesList = null;
	    }else{
	        rowValuesList = new ArrayList<RowValues>();
            jsonValueList = new ArrayList<JSONObject>();
	        
            for(int i=0; i<originalDataArray.length(); i++){
                try {
                    // 转换数据为行数据
                    JSONObject originalData = (JSONObject) originalDataArray.get(i);
                    // The raw object is added before its row is built, and both lists grow in the
                    // same pass, so a position means the same record in getItem and getJsonItem.
                    jsonValueList.add(originalData);
                    RowValues rowValues = extractRowValues(originalData);
                    rowValuesList.add(rowValues);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                
            }
	    }
	}
	
	@Override
	public int getCount() {
		return rowValuesList == null ? 0 : rowValuesList.size();
	}

	@Override
	public Object getItem(int position) {
		return rowValuesList == null ? null : rowValuesList.get(position);
	}
	
	public JSONObject getJsonItem(int position) {
	    // Gives the unprocessed JSON record for a row, for callers that need fields RowValues does
	    // not keep.
	    return jsonValueList == null ? null : jsonValueList.get(position);
	}
	
	@Override
	public boolean isEnabled(int position) {
	    // No row is enabled, so the list's own item clicks do not fire. The per-view listeners set
	    // in getView carry the clicks instead.
	    return false;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zxfb_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.indicatrixName = (TextView) convertView.findViewById(R.id.indicatrixName);
			viewHolder.indicatrixValueAbs = (TextView) convertView.findViewById(R.id.indicatrixValueAbs);
			viewHolder.indicatrixValueTongbi = (TextView) convertView.findViewById(R.id.indicatrixValueTongbi);
			convertView.setTag(viewHolder);
            // Lets a long name scroll inside its text view, whose height is fixed per row; this is
            // set only once, when the view is inflated.
            viewHolder.indicatrixName.setMovementMethod(ScrollingMovementMethod.getInstance());
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(rowValuesList != null){
		    RowValues rowValues = rowValuesList.get(position);
		    
            convertView.setBackgroundColor(rowValues.rowBgColor);
            
            // 设置行高度
            if(convertView.getLayoutParams() == null){
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(layoutParams);
            }else{
                convertView.getLayoutParams().height=AbsListView.LayoutParams.WRAP_CONTENT;
            }
            
            // 监听
            viewHolder.indicatrixName.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    zxfbClickListener.onZxfbItemClick(position);
                }
            });
            
            viewHolder.indicatrixValueAbs.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    zxfbClickListener.onZxfbItemClick(position);
                }
            });
            
            viewHolder.indicatrixValueTongbi.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    zxfbClickListener.onZxfbItemClick(position);
                }
            });
            
            
            // 设置行高度
            viewHolder.indicatrixName.setHeight(rowValues.rowHeight);

            // 指标名称
            viewHolder.indicatrixName.setText(rowValues.indicatrixName);
            
            viewHolder.indicatrixName.setTextSize(rowValues.indicatrixTextSize);
            
            // 指标绝对值
            viewHolder.indicatrixValueAbs.setText(rowValues.indicatrixAbs);
            viewHolder.indicatrixValueAbs.setTextColor(rowValues.indicatrixAbsTextColor);
            // Gravity changes between a right-aligned number and a centred "-", so it is set on
            // each bind to undo the recycled row's previous value.
            viewHolder.indicatrixValueAbs.setGravity(rowValues.indicatrixAbsGravity);
            
            // 指标同比值
            viewHolder.indicatrixValueTongbi.setText(rowValues.indicatrixTongbi);
            // The text colour is set on each bind because recycled views keep the colour of the
            // row they showed before.
            viewHolder.indicatrixValueTongbi.setTextColor(rowValues.indicatrixTongbiTextColor);
		}
		
        
        return convertView;
	}
	
	/**
	 * 取出行模型对象的各个属性值
	 * @param originalData  原始数据
	 * @return
	 */
	private RowValues extractRowValues(JSONObject originalData){
	    RowValues rowValues= new RowValues();
	    rowValues.type=ROW_TYPE_NORMAL;
        // Every row gets the normal type and the same background. rowHeight is 28 dp converted to
        // pixels, for example 56 px at density 2.0.
        rowValues.rowBgColor=Color.parseColor("#F5F5F5");
	    rowValues.rowHeight=dip2px(context, NORMAL_ROW_HEIGHT);
        
        // 取数据
	    String indicatrixName="";
	    String indicatrixValueAbs="";
	    Object indicatrixValueTongbi=null;
	    try {
            // A missing "indicatrixName" throws JSONException before the value pairs are read, so
            // the name, the value and the Tongbi value all end up as "-".
            indicatrixName = (String) originalData.get("indicatrixName");
            JSONObject indicatrixNewsValuePairs = originalData.optJSONObject("indicatrixNewsValuePairs");  // 此处用来取该对象
            if(indicatrixNewsValuePairs != null){
                // optString gives "" for a missing key and opt gives null, and both later show as
                // "-".
                indicatrixValueAbs = indicatrixNewsValuePairs.optString("indicatrixValueAbs");
                indicatrixValueTongbi = indicatrixNewsValuePairs.opt("indicatrixValueTongbi");
            }
            
        } catch (JSONException e1) {
            Log.e("ZxfbAdapter transformData", "取json数据异常");
        }
	    
	    // 处理指标名称
        processIndicatrixName(rowValues, indicatrixName, indicatrixValueAbs);
        // 处理指标绝对值
        processIndicatrixValueAbs(rowValues, indicatrixValueAbs);
        // 处理同比值
        processIndicatrixValueTongbi(rowValues, indicatrixValueTongbi);
	    
	    return rowValues;
	}
	
	/**
	 * 描述：处理指标名称
	 * @param rowValues 行模型
	 * @param indicatrixName
	 * @param indicatrixValueAbs
	 */
	private void processIndicatrixName(RowValues rowValues, String indicatrixName, String indicatrixValueAbs){
	    String valueStr;
	    // 没有数据的时候，填充"-"
        if(indicatrixName == null || "".equals(indicatrixName)){
            valueStr = NO_DATA_FLAG;
        }else{
            String unit = "";
            if(!"".equals(indicatrixValueAbs)){
                // The unit is what is left after removing digits, spaces, dots and minus signs:
                // for a name "N", "12.5 kg" gives "kg" and the name shows as "N(kg)", while "12.5"
                // gives "" and the name stays "N".
                unit = numberPattern.matcher(indicatrixValueAbs).replaceAll("").trim();
            }
            if ("".equals(unit)){
                valueStr = indicatrixName;
            }else{
                valueStr = indicatrixName + "(" + unit + ")";
            }
            
        }
        
        rowValues.indicatrixName = valueStr;
        
        // 设置文字大小（密度在320以下的用14号字体）
        int textSize=15;
        if(densityDpi < DisplayMetrics.DENSITY_XHIGH){
            textSize=14;
        }
        // The size depends only on the screen, so every row built on one device gets the same
        // value.
        rowValues.indicatrixTextSize = textSize;
	}
	
	/**
     * 描述：处理指标绝对值
     * @param rowValues 行模型
     * @param indicatrixValueAbs
     */
	private void processIndicatrixValueAbs(RowValues rowValues, String indicatrixValueAbs){
	    // 如果是汉字，则去掉汉字
        String s = filterUnNumber(indicatrixValueAbs);
        
        // 只保留0~9、.和数字前的-的值，如果为空则表示无数据，显示"-"，并居于TextView的中心
        if(!"".equals(s)){
            // filterUnNumber keeps a minus sign before a number, so "-3.2 kg" shows "-3.2". A
            // value with no digits, dots or spaces becomes "-", centred.
            rowValues.indicatrixAbs = s;
            rowValues.indicatrixAbsGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }else{
            rowValues.indicatrixAbs = NO_DATA_FLAG;
            rowValues.indicatrixAbsGravity = Gravity.CENTER;
        }
        
        // 绝对值的字体颜色设定为固定值
        rowValues.indicatrixAbsTextColor = Color.parseColor("#686868");
	    
	}
	
	/**
     * 描述：处理同比值
     * @param rowValues 行模型
     * @param indicatrixValueTongbi
     */
	private void processIndicatrixValueTongbi(RowValues rowValues, Object indicatrixValueTongbi){
	    // Text containing a dot is parsed as a double and other text as an int. A non-numeric
	    // value such as "abc" throws NumberFormatException out of buildData.
	    String valuetStr = "";
        boolean isEmpty = false;
        boolean isNegative = false;
        // 判断同比的值为整数类型还是小数类型
        if (indicatrixValueTongbi == null || indicatrixValueTongbi.toString().trim().equals("")) {
            isEmpty = true;
        } else {
            // A value that is exactly "-" after trimming counts as no data.
            if(indicatrixValueTongbi.toString().trim().equals(NO_DATA_FLAG)
                    && !indicatrixValueTongbi.toString().contains(".")){
                isEmpty = true;
            } else {
                if (indicatrixValueTongbi.toString().contains(".")) {
                    // Positive doubles get one decimal and a plus sign, for example 3.456 gives
                    // "+3.5". Zero gives "0.0" with no sign and counts as non-negative, and -2.04
                    // gives "-2.0".
                    double value = Double.parseDouble(indicatrixValueTongbi.toString());
                    if(value > 0d){
                        valuetStr = decimalFormat.format(value);
                        valuetStr = "+" + valuetStr;
                    }else{
                        valuetStr = decimalFormat_negative.format(value);
                        if(value < 0d){
                            isNegative = true;
                        }
                    }
                } else {
                    // Whole numbers get one decimal unless zero: 12 gives "+12.0", -7 gives
                    // "-7.0", and 0 stays "0" with no sign.
                    int value = Integer.parseInt(indicatrixValueTongbi.toString());
                    if (value != 0) {
                        valuetStr = decimalFormat.format(value);
                    } else {
                        valuetStr = String.valueOf(value);
                    }
    
                    if (value > 0) {
                        valuetStr = "+" + valuetStr;
                    } else {
                        if(value < 0){
                            isNegative = true;
                        }
                        valuetStr = "" + valuetStr;
                    }
                }
                
            }
        }
        
        // Negative values use the green colour resource, zero and positive values red, and missing
        // ones a grey "-". indicatrixTongbiBg records the same three cases as 2, 1 and 0.
        if (!isEmpty) {
            if (isNegative) {
                rowValues.indicatrixTongbiBg = 2;
                rowValues.indicatrixTongbiTextColor = context.getResources().getColor(R.color.green);
                
            } else {
                rowValues.indicatrixTongbiBg = 1;
                rowValues.indicatrixTongbiTextColor = context.getResources().getColor(R.color.red);
            }
        } else {
            valuetStr = NO_DATA_FLAG;
            rowValues.indicatrixTongbiBg = 0;
            rowValues.indicatrixTongbiTextColor = Color.parseColor("#8C8C8C");
        }
        
        rowValues.indicatrixTongbi = valuetStr;
	}

	/**
	 * Caches a row's three text views as its tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView indicatrixName;
		TextView indicatrixValueAbs;
		TextView indicatrixValueTongbi;
	}
	
	/**
     * 描述：行模型，代表一行
     */
    class RowValues{
        /**
         * 属性：类型
         */
        int type;
        
        /**
         * 属性：行背景色
         */
        int rowBgColor;
        
        /**
         * 属性：行高度
         */
        int rowHeight;
        
        /**
         * 属性：第一个单元格指标名称
         */
        String indicatrixName;
        
        /**
         * 属性：第一个单元格指标名称文字大小
         */
        int indicatrixTextSize;
        
        /**
         * 属性：第二个单元格绝对值
         */
        String indicatrixAbs;
        
        /**
         * 属性：第二个单元格绝对值对齐方式
         */
        int indicatrixAbsGravity;
        
        /**
         * 属性：第二个单元格绝对值文字颜色
         */
        int indicatrixAbsTextColor;
        
        /**
         * 属性：第三个单元格同比值
         */
        String indicatrixTongbi;
        
        /**
         * 属性：第三个单元格同比值背景
         */
        int indicatrixTongbiBg;
        
        /**
         * 属性：第三个单元格同比值文字颜色
         */
        int indicatrixTongbiTextColor;
    }
	
	/**
     * 功能描述： 过滤掉非0～9,.的字符（保留数字前的负号）
     * @param str  要过滤的字符串
     * @return 过滤后的字符串
     */
    public String filterUnNumber(String str) {
        // Keeps digits, spaces, dots and a minus sign before a number, then trims. For example,
        // "12.5 t" gives "12.5" and "-3.2 t" gives "-3.2"; a bare "-" gives "".
        str = nonNumberPattern.matcher(str).replaceAll("").trim();
        return str;
    }
    
	/**
     * 功能描述：把dp转换成像素值
     * 
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        // Converts dp to pixels with rounding to nearest for positive values: 5 dp at density 1.5
        // gives 7.5 + 0.5 = 8.0, so 8 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
