/*
 * Adapts a chart view to string-named properties and a JSON series feed. setProperty routes each
 * known name to a setter on the inherited chart view, skips a few names, and forwards every other
 * name to the inherited mControl. A "datasource" value is parsed by ChartDataParser into chartdata
 * objects. These are kept in one reused list, handed to setSerisedata, and followed by a redraw
 * request.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.chartdata;
import com.galnovex.uap.um.base.umpchartview;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMChartView extends umpchartview {

    int halign;
    int valign;

    /**
     * Set only through the "id" property, which is matched case-sensitively, unlike every other
     * property name here.
     */
    private String mId = null;

    /**
     * Created lazily on the first ChartDataParser call; afterwards the same instance is refilled
     * in place rather than replaced.
     */
    private List<chartdata> list = null;


    public UMChartView(Context context) {
        super(context);

    }

    public UMChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UMChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getMId() {
        return mId;
    }

    @Override
    public void setProperty(String name, String value) {
        if (name.equals("id")) {
            mId = value;
        } else if (name.equalsIgnoreCase("datasource")) {
            ChartDataParser(value);
        } else if (name.equalsIgnoreCase("dockstylename")) {
            setDockStyleName(value);
        } else if (name.equalsIgnoreCase("appearancename")) {
            setAppearanceName(value);
        } else if (name.equalsIgnoreCase("palettename")) {
            setPaletteName(value);
        } else if (name.equalsIgnoreCase("useanimation")
                || name.equalsIgnoreCase("type")) {
            // ignored
        } else if (name.equalsIgnoreCase("rotated")) {
            // Boolean.valueOf yields true only for "true" in any case; any other text, including
            // null, gives false.
            setRotated(Boolean.valueOf(value));
        } else if (name.equalsIgnoreCase("ishittestenabled")) {
            setIsHitTestEnabled(Boolean.valueOf(value));
        } else if (name.equalsIgnoreCase("axisxlabelangle")) {
            // Float.valueOf throws NumberFormatException on non-numeric text, and that exception
            // leaves setProperty uncaught; the same holds for the Y angle below.
            setAxisXLabelAngle(Float.valueOf(value));
        } else if (name.equalsIgnoreCase("axisylabelangle")) {
            setAxisYLabelAngle(Float.valueOf(value));
        } else if (name.equalsIgnoreCase("begintext")) {
            setBeginText(value);
        } else if (name.equalsIgnoreCase("endtext")) {
            setEndText(value);
        } else if (name.equalsIgnoreCase("seriespointhited")) {
            // ignored
        } else if (name.equalsIgnoreCase("background-color")) {
            // Color.parseColor accepts forms such as "#RRGGBB" or a known color name and throws
            // IllegalArgumentException otherwise.
            setBackgroundColor(Color.parseColor(value));
        } else if (name.equalsIgnoreCase("background-img")) {
            BitmapDrawable d = new BitmapDrawable(BitmapUtil.loadIdImage(value, getContext()));
            setBackground(d);
        } else {
            // Names matched by no branch, such as layout attributes, go to the shared control
            // helper.
            mControl.setProperty(name, value);
        }

    }

    /**
     * Expects
     * {"ChartData":[{"seriseName":..,"chartType":int,"data":[{"key":..,"value":..,"id":..}]}]}.
     * For example, one series "A" with chartType 1 and data [{"key":"Jan","value":"5"}] becomes
     * one chartdata with keys ["Jan"], values ["5"] and ids [""].
     */
    public void ChartDataParser(String data) {
        // Null or empty input empties the held list and returns without calling setSerisedata or
        // invalidate.
        if (list == null) {
            list = new ArrayList<chartdata>();
        } else if (data == null || data.length() <= 0) {
            list.clear();
        }
        if (data == null || data.length() <= 0) {
            return;
        }
        try {
            // Series are collected in a separate list first, so a JSONException partway through
            // leaves the previously shown series untouched.
            List<chartdata> parsed = new ArrayList<chartdata>();
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("ChartData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject charData = (JSONObject) jsonArray.opt(i);
                chartdata chart = new chartdata();
                chart.setSeriseName(charData.getString("seriseName"));
                chart.setChartType(charData.getInt("chartType"));
                List<String> keylist = new ArrayList<String>();
                List<String> valuelist = new ArrayList<String>();
                List<String> idlist = new ArrayList<String>();
                JSONArray dataArray = charData.getJSONArray("data");
                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject itemObject = dataArray.getJSONObject(j);
                    keylist.add(itemObject.getString("key"));
                    valuelist.add(itemObject.getString("value"));
                    // A missing "id" becomes "", which keeps the id array the same length as the
                    // key and value arrays.
                    try {
                        idlist.add(itemObject.getString("id"));
                    } catch (Exception e) {
                        idlist.add("");
                    }

                }
                String[] tempKeyArray = keylist.toArray(new String[keylist.size()]);
                chart.setKeyArr(tempKeyArray);

                String[] tempValueArray = valuelist.toArray(new String[valuelist.size()]);
                chart.setValueArr(tempValueArray);

                String[] tempIdArray = idlist.toArray(new String[idlist.size()]);
                chart.setId(tempIdArray);

                parsed.add(chart);
            }
            // The contents are swapped into the existing list, so setSerisedata always receives
            // the same list object.
            list.clear();
            list.addAll(parsed);
            setSerisedata(list);

            invalidate();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setProperty(UMAttributeSet params) {

        mControl.setProperty(params);


    }

    @Override
    public String getProperty(String name) {


        // Every name, including "id" and "datasource", reads back as null.
        return null;
    }

}
