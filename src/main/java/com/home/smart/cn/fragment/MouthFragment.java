/*
 * Shows a device's electricity usage as one smoothed line chart inside a swipe-refresh layout.
 * onCreateView reads the user and device ids from stored preferences, then initviews binds the
 * views, setmChart configures the axes, legend and marker, and showhourseFrist posts a request
 * carrying the access token and a type. On success, each element of the "rsp" array becomes a
 * chart entry at x equal to its index, and its date text goes into mData under the same index so
 * the x-axis formatter can turn positions back into labels. The chart data is replaced only after
 * the last element has been read.
 */
package com.home.smart.cn.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.home.smart.cn.R;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LineChartManager;
import com.home.smart.cn.utils.X3HttpUtils;
import com.home.smart.cn.view.MyMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MouthFragment extends Fragment {
    private Button iv_left;
    private Button iv_right;
    LineChartManager lineChartManager1;
    private XAxis xAxis;
    private YAxis leftAxis;             //左侧Y轴
    private YAxis rightAxis;            //右侧Y轴
    private LineChart mChart;
    private View view;
    private int mDeviceId;
    private int mUserid;
    ArrayList<Float> xValues = new ArrayList<Float>();
    List<Float> yValue = new ArrayList<Float>();
    /**
     * Entries for the current load, with x equal to the element's index in "rsp"; cleared at the
     * start of every request so that results from an earlier load are not mixed in.
     */
    private ArrayList<Entry> pointValues = new ArrayList<Entry>();
    /**
     * Maps an index written as a string ("0", "1", ...) to its axis label; it is filled by
     * showhourseFrist and read by the x-axis formatter, so both must use the same index for a
     * point.
     */
    private Map<String, String> mData = new HashMap<String, String>();
    private ArrayList<String> mkeyData = new ArrayList<String>();
    List<String> xVals = new ArrayList<String>();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before setmChart and showhourseFrist run, because both use
        // mChart and swipeRefreshLayout without null checks.
        View view = inflater.inflate(R.layout.frag_mouth, null);
        // The stored ids default to "0" when absent, and Integer.parseInt throws if a stored value
        // is not numeric.
        mUserid = Integer.parseInt(BaseUitls.getString(getActivity(), "userid", "0"));
        mDeviceId = Integer.parseInt(BaseUitls.getString(getActivity(), "deviceidd", "0"));
        initviews(view);
        setmChart();
        // Type 1 takes the monthly branch in showhourseFrist, because every type other than 2
        // reads the "month" field.
        showhourseFrist(1);
        return view;
    }

    private void initviews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swip);
        mChart = ((LineChart) view.findViewById(R.id.chart1));
        // A pull gesture only hides the spinner again and does not request new data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Type 2 reads per-day records, and any other value reads per-month records; the type is sent
     * unchanged as the "type" parameter.
     */
    public void showhourseFrist(final int type) {
        swipeRefreshLayout.setRefreshing(true);
        // All three collections are cleared before the request is sent, so the labels and points
        // always come from this response alone.
        pointValues.clear();
        xVals.clear();
        mData.clear();
        Map<String, Object> params = new HashMap<>();
        String tooken = BaseUitls.getString(getActivity(), "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        params.put("type", type);
        X3HttpUtils.getInstance().postFromHead("http://api.meter.example:8084/api/dev/getElectricity", params, tooken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                swipeRefreshLayout.setRefreshing(false);
                Log.i("NNN", " show type  "+type );
                Log.i("NNN", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", " " + errDesc);
                    // A non-zero errCode leaves the chart untouched; only the spinner is stopped.
                    if (errCode == 0) {
                        List<Integer> colors = new ArrayList<>();
                        colors.add(Color.GREEN);
                        colors.add(Color.BLUE);
                        colors.add(Color.RED);
                        colors.add(Color.CYAN);
                        JSONArray jsonArray = jsonObject.getJSONArray("rsp");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String day;
                            int leng;
                            // The label is built here, while leng, the number after the last '-',
                            // is used only in the log lines below.
                            if (type == 2) {
                                 day = object.getString("day");
                                 String[] split = day.split("-");
                                 leng = Integer.parseInt(split[split.length -1]);
                                // For a value shaped "yyyy-MM-dd", substring(5) drops the year and
                                // the dash and keeps "MM-dd".
                                mData.put(String.valueOf(i), day.substring(5, day.length()));

                            } else {
                                 day = (object.getString("month"));
                                 String[] split = day.split("-");
                                 leng = Integer.parseInt(split[split.length -1]);
                                // The year is kept, and parsing the month drops a leading zero, so
                                // "yyyy-07" becomes "yyyy-7".
                                mData.put(String.valueOf(i), split[0] + "-" + leng);
                            }
                            float yvalue = Float.parseFloat(object.getString("electricity"));
                            // Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314, and
                            // is divided back to 3.14.
                            float item = Math.round(yvalue * 100) / (float) 100;
                            pointValues.add(new Entry(i, item));
                            if (type == 2) {
                                Log.i("NNN", "天  day -> " + day + " leng-> " + leng + " yvalue-> " + item);
                            } else {
                                Log.i("NNN", "月  day -> " + day + " leng-> " + leng + " yvalue-> " + item);
                            }
                            // The data set is built once, after the final element, over the whole
                            // pointValues list; an empty "rsp" array never reaches this point, so
                            // setData is not called.
                            if (i == jsonArray.length() - 1) {
                                Log.i("NNN", "进来呀");
                                LineDataSet setComp1 = new LineDataSet(pointValues, "");
                                setComp1.setColor(Color.WHITE);
                                setComp1.setCircleColor(Color.WHITE);
                                setComp1.setLineWidth(1f);
                                setComp1.setCircleRadius(2f);
                                setComp1.setDrawCircles(true);
                                setComp1.setDrawCircleHole(true);
                                setComp1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                                setComp1.setDrawFilled(true);
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FF95B0BA"), Color.parseColor("#FF61A2BA"), Color.parseColor("#468EAA")});
                                setComp1.setFillDrawable(gradientDrawable);
                                setComp1.setFillAlpha(125);
                                setComp1.setHighlightEnabled(true);
                                setComp1.setDrawHorizontalHighlightIndicator(false);
                                setComp1.setDrawVerticalHighlightIndicator(false);
                                setComp1.setDrawValues(true);
                                // Values are enabled, but with a text size of 0 the point labels
                                // take no visible space.
                                setComp1.setValueTextSize(0f);
                                setComp1.setValueTextColor(Color.WHITE);
                                List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
                                sets.add(setComp1);
                                LineData lineData = new LineData(sets);
                                // Any highlighted entry is cleared before the data is swapped, so
                                // the marker does not stay on an index from the old data.
                                mChart.highlightValue(null);
                                mChart.setData(lineData);
                                mChart.invalidate();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {
                // On failure the spinner is stopped and the existing chart is kept.
                swipeRefreshLayout.setRefreshing(false);
                Log.i("NNN", " show type  onFail "+result);
            }
        });
    }

    /**
     * mChart must already be bound by initviews. This sets up the fixed look of the chart once;
     * the data itself arrives later from showhourseFrist.
     */
    private void setmChart() {
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();
        mChart.setDrawGridBackground(false);
        // Scaling, dragging and double-tap zoom are all off, so the chart stays at the range set
        // by its data.
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        mChart.setDescription(description);
        // The chart shows this text until setData is first called.
        mChart.setNoDataText(getResources().getString(R.string.tips_chart_no_data));
        mChart.setDrawBorders(false);
        mChart.setBorderColor(Color.RED);
        mChart.animateY(1000, Easing.EasingOption.Linear);
        mChart.animateX(1000, Easing.EasingOption.Linear);
        //设置底部显示的折线名称
        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        // A zero form size and a zero text size keep the empty-labelled legend from showing.
        legend.setFormSize(0);
        legend.setTextSize(0);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        //设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置是否可绘制X轴线条
        xAxis.setDrawAxisLine(true);
        //设置是否显示X轴网格线
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(10f);        //设置网格线的宽度
        xAxis.setTextColor(Color.WHITE);    //设置X轴数值颜色
        //两个值之间的最小间隔 避免重复
        xAxis.setGranularity(1f);
        // Truncates the axis position to an int and looks it up in mData; positions with no stored
        // label, such as those beyond the data, print "". A granularity of 1 keeps the labels on
        // whole-number positions that match the keys.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float valu, AxisBase axis) {
                String label = mData.get(String.valueOf((int) valu));
                return label == null ? "" : label;
            }
        });

        //设置左端Y轴
        leftAxis.setAxisMinimum(0f);
        // Both Y axes are hidden, but their minimum of 0 still makes the line start from a zero
        // baseline.
        leftAxis.setEnabled(false);         // 将左侧的Y轴全部隐藏
        leftAxis.setDrawGridLines(false);
        //设置右侧Y轴
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
        // The marker's click callback is left empty, so the marker only displays the highlighted
        // entry.
        MyMarkerView markerView = new MyMarkerView(getActivity(), new MyMarkerView.MarKCallBack() {
            @Override
            public void mOnItemClickMsg(String msg) {

            }
        }, R.layout.custom_marker_view);
        markerView.setChartView(mChart);
        mChart.setMarker(markerView);

        mChart.highlightValue(null);
        // The extra 30-unit margins on both sides leave room beside the plot for the first and
        // last x labels.
        mChart.setExtraRightOffset(30);
        mChart.setExtraLeftOffset(30);
    }

}
