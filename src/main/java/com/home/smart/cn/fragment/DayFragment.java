/*
 * Shows one device's electricity usage as a filled line chart. onCreateView reads the stored user
 * and device ids, binds the views, styles the chart once in setmChart, then calls
 * showhourseFrist(2) to fetch data. showhourseFrist clears the shared point list and label map,
 * posts the ids and type, and on success turns each element of rsp into an Entry at x = index plus
 * a label in mData, which the x-axis formatter reads back by index. The swipe indicator goes on
 * for the request and off in both callbacks.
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

/**
 * 类描述:日用电展示
 */
public class DayFragment extends Fragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LineChart mChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    ArrayList<Float> xValues = new ArrayList<Float>();
    List<Float> yValue = new ArrayList<>();
    /**
     * Chart points for the current reply, with x equal to the element index; cleared at the start
     * of every request.
     */
    private ArrayList<Entry> pointValues = new ArrayList<Entry>();

    /**
     * Maps each element index, as a String, to its x-axis label; written by showhourseFrist and
     * read by the axis formatter, so both must use the same index keys.
     */
    private Map<String, String> mData = new HashMap<>();
    private ArrayList<String> mkeyData = new ArrayList<>();
    /**
     * Read once in onCreateView and sent with every request.
     */
    private int mUserid;
    private int mDeviceId;

    private View view;

    List<String> xVals = new ArrayList<>();
    LineChartManager lineChartManager1;
    private Button iv_left;
    private Button iv_right;

    /**
     * onAttach, onCreate, onStart and onResume only log under the TYUU tag besides calling super.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("TYUU", "onAttach");

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TYUU", "onCreate");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_day, null);
        Log.i("TYUU", "onCreateView");
        // Ids are stored as Strings; Integer.parseInt turns them into ints and throws
        // NumberFormatException if a stored value isn't numeric. A missing key falls back to "0".
        mUserid = Integer.parseInt(BaseUitls.getString(getActivity(), "userid", "0"));
        mDeviceId = Integer.parseInt(BaseUitls.getString(getActivity(), "deviceidd", "0"));
        // Views are bound before setmChart and the fetch, since both use mChart and
        // swipeRefreshLayout.
        initviews(view);
        setmChart();
        // Type 2 requests the daily series; any other type takes the month branch in the reply
        // handler.
        showhourseFrist(2);
        return view;
    }

    private void initviews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swip);
        mChart = (LineChart) view.findViewById(R.id.chart1);
        // A pull only hides the indicator again; no new request is sent from here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

   /**
    * Fetches and draws one series. type selects both the request parameter and how each reply
    * element is read: 2 reads the day field and shortens it for the label, any other value reads
    * month and uses it whole.
    */
   public void showhourseFrist(final int type) {
        swipeRefreshLayout.setRefreshing(true);
        // Shared state is reset before sending, so points and labels from an earlier reply never
        // mix with the new ones.
        pointValues.clear();
        xVals.clear();
        mData.clear();
        Map<String, Object> map = new HashMap<>();
        String access_token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        map.put("type", type);
        Log.i("PTN", mUserid + "\r\n" + mDeviceId + "\r\n" + type);
        // The form carries userid, devid and type, with the stored access token passed to
        // postFromHead; the reply is parsed in onSucess.
        X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/dev/getElectricity", map, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String msg) {
                // Cleared first so the indicator stops even if parsing then fails.
                swipeRefreshLayout.setRefreshing(false);
                Log.i("NNN", " show type  " + type);
                Log.i("NNN", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", " " + errDesc);
                    // Only errCode 0 draws anything; any other code leaves the chart as it was.
                    if (errCode == 0) {
                        List<Integer> lineColor = new ArrayList<>();

                        lineColor.add(Color.GREEN);
                        lineColor.add(Color.BLUE);
                        lineColor.add(Color.RED);
                        lineColor.add(Color.CYAN);

                        // Each element of rsp becomes one point; an empty array leaves the chart
                        // untouched, since the drawing step runs only on the last element.
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        for (int i = 0; i < rsp.length(); i++) {
                            JSONObject jsonObject1 = rsp.getJSONObject(i);
                            String key = "";
                            int leng = 0;
                            // With type 2 the label is key.substring(5), dropping the first five
                            // characters; for a year-month-day key with a four-digit year, that
                            // leaves month-day.
                            if (type == 2) {
                                key = jsonObject1.getString("day");
                                String[] split1 = key.split("-");
                                // leng is the text after the last dash parsed as an int, e.g. 17
                                // for a key ending in -17; it is only logged.
                                leng = Integer.parseInt(split1[split1.length - 1]);
                                mData.put(String.valueOf(i), key.substring(5, key.length()));
                            } else {
                                key = jsonObject1.getString("month");
                                String[] split1 = key.split("-");
                                leng = Integer.parseInt(split1[split1.length - 1]);
                                mData.put(String.valueOf(i), key);
                            }

                            // electricity is read as a String and parsed; the next step rounds to
                            // two decimals, e.g. 3.14159 × 100 = 314.159, Math.round gives 314,
                            // then 314 / 100 = 3.14.
                            float yvalue = Float.parseFloat(jsonObject1.getString("electricity"));
                            //保留两位小数
                            yvalue = (float) (Math.round(yvalue * 100)) / 100;
                            // x is the loop index, not a date, so the formatter must map it back
                            // through mData.
                            pointValues.add(new Entry(i, yvalue));
                            if (type == 2) {
                                Log.i("NNN", "天  day -> " + key + " leng-> " + leng + " yvalue-> " + yvalue);
                            } else {
                                Log.i("NNN", "年  day -> " + key + " leng-> " + leng + " yvalue-> " + yvalue);
                            }
                            // The data set is built once, after the final point is added, so every
                            // point is already in pointValues when LineData is created.
                            if (i == rsp.length() - 1) {
                                LineDataSet set1 = new LineDataSet(pointValues, "");
                                set1.setColor(Color.WHITE);
                                set1.setCircleColor(Color.WHITE);
                                set1.setLineWidth(1f);
                                set1.setCircleRadius(2f);
                                set1.setDrawCircles(true);
                                set1.setDrawCircleHole(true);
                                //设置贝塞尔曲线
                                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                                set1.setDrawFilled(true);
                                // Fills the area under the line with a top-to-bottom gradient of
                                // three colors; fill alpha 125 out of 255 makes it about half
                                // transparent.
                                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FF95B0BA")
                                        , Color.parseColor("#FF61A2BA"), Color.parseColor("#468EAA")});
                                set1.setFillDrawable(drawable);
                                set1.setFillAlpha(125);
                                set1.setHighlightEnabled(true);
                                set1.setDrawHorizontalHighlightIndicator(false);
                                set1.setDrawVerticalHighlightIndicator(false);
                                set1.setDrawValues(true);
                                set1.setValueTextSize(0);
                                set1.setValueTextColor(Color.WHITE);
                                List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
                                sets.add(set1);
                                LineData lineData = new LineData(sets);
                                // Clears any highlight so the marker does not stay on an index
                                // from the previous data when the new set replaces it.
                                mChart.highlightValue(null);
                                mChart.setData(lineData);
                                mChart.invalidate();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or wrong type stops the loop; the chart keeps its earlier data
                    // because the drawing step is never reached.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // Only turns the indicator off; the chart and the cleared state stay as they are.
                swipeRefreshLayout.setRefreshing(false);
                Log.i("NNN", " show type  onFail " + msg);
            }
        });
    }

    private void setmChart() {
        // Runs once, before any data arrives; the axes are fetched from mChart and kept in fields.
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();
        mChart.setDrawGridBackground(false);
        //设置不能触摸，缩放
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        //设置没有描述
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        mChart.setDescription(description);
        //设置没有数据时显示
        mChart.setNoDataText(getResources().getString(R.string.tips_chart_no_data));
        mChart.setDrawBorders(false);
        mChart.setBorderColor(Color.RED);
        //设置动画
        mChart.animateY(1000, Easing.EasingOption.Linear);
        mChart.animateX(1000, Easing.EasingOption.Linear);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        //设置线型
        l.setFormSize(0f);
        // A form size and text size of 0 keep the legend from showing anything visible.
        l.setTextSize(0f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        //设置x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(10);
        xAxis.setTextColor(Color.WHITE);
        //刻度间隔为1
        xAxis.setGranularity(1f);
        // With granularity 1, ticks sit on whole numbers, so each tick value casts to an index in
        // mData; an index with no label, such as after mData is cleared, shows an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String label = mData.get(String.valueOf((int) value));
                return label == null ? "" : label;
            }
        });

        //设置y轴左边
        leftAxis.setAxisMinimum(0f);
        // The left axis is hidden, but its minimum of 0 still fixes the bottom of the plot, so
        // usage is drawn from zero.
        leftAxis.setEnabled(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setTextSize(16);
        leftAxis.setZeroLineColor(Color.RED);
        leftAxis.setGridColor(Color.RED);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);

        //设置右边，不可见
        rightAxis.setEnabled(false);
        rightAxis.setZeroLineColor(Color.RED);
        rightAxis.setDrawZeroLine(true);
        rightAxis.setGridColor(Color.RED);
        rightAxis.setAxisMinimum(0f);

        MyMarkerView mv = new MyMarkerView(getActivity(), new MyMarkerView.MarKCallBack() {
            @Override
            public void mOnItemClickMsg(String msg) {
            }
        }, R.layout.custom_marker_view);

        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        mChart.highlightValue(null);
        // Pads 30 dp on each side of the plot.
        mChart.setExtraRightOffset(30);
        mChart.setExtraLeftOffset(30);
    }

    @Override
    public void onStart() {
        Log.i("TYUU", "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.i("TYUU", "onResume");
        super.onResume();
    }
}
