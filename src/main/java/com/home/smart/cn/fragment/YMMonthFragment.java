/*
 * Shows per-month totals for one device as a line chart: onCreateView reads the device id and
 * gateway, starts getData, binds the views and styles the chart in setmChart. getData resets the
 * shared state and then asks DeviceManager for the statistics. Its success callback turns each
 * month of the first powers entry into a chart point, a month label in mData and a running total
 * in mSum. The x-axis formatter in setmChart reads mData back by point index, so labels and points
 * stay paired because the same loop fills both. Totals go to tvTime and tvKm, and the marker
 * callback can overwrite tvTime.
 */
package com.home.smart.cn.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.home.smart.cn.bean.YMServeBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.view.MyMarkerView;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按月显示统计折线图
 */

@SuppressLint("ValidFragment")
public class YMMonthFragment extends Fragment {

    @Bind(R.id.tv_shi)
    TextView tvShi;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_sun)
    TextView tvSun;
    @Bind(R.id.tv_km)
    TextView tvKm;
    @Bind(R.id.tv_show)
    TextView tvShow;
    @Bind(R.id.re_top)
    LinearLayout reTop;
    @Bind(R.id.chart1)
    LineChart mChart;
    /**
     * Device id and gateway are loaded once in onCreateView and passed to getData.
     */
    private int ymDevid;
    private String gateway;
    /**
     * Chart points, one per month, whose x is the month's position in the response list rather
     * than the month number.
     */
    private ArrayList<Entry> pointValues = new ArrayList<Entry>();
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Label for each x position, keyed by that position as a string ("0", "1", ...); the x-axis
     * formatter looks labels up here.
     */
    private Map<String, String> mData = new HashMap<String, String>();
    /**
     * Sum of every month total loaded by the latest getData call; it is shown in tvKm.
     */
    float mSum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ym_md_month, null);
        // Integer.parseInt throws NumberFormatException if the stored id is not an integer; the
        // fallback "0" passed to BaseUitls.getString parses to device 0.
        ymDevid = Integer.parseInt(BaseUitls.getString(getActivity(), "mymdevid", "0"));
        gateway = BaseUitls.getString(getActivity(), "mymgateway", "0");
        // Type 0 is the monthly view and the only type getData draws.
        getData(ymDevid, gateway, 0);
        ButterKnife.bind(this, view);
        // Axis, legend, formatter and marker setup run after bind, since they all go through
        // mChart.
        setmChart();
        return view;
    }

    /**
     * Clears points, labels and sum before the request, so each call rebuilds the chart from its
     * own response instead of adding to earlier data; type selects the view, and only 0 produces
     * output.
     */
    public void getData(int devId, String gatewayId, final int type) {
        Log.i("UUU", "1POO " + devId + " " + gateway);
        pointValues.clear();
        mData.clear();
        mSum = 0;
        DeviceManager.queryMDPowertSatistics(devId, gatewayId, new UCallback() {
            @Override
            public void onSuccess(final int i, String s) {
                LogUtils.json("UUU", s, false);
                Log.i("UUU", "mChart0 " + i);
                // A non-zero result code leaves the chart as it was; only the first entry of
                // powers is read, and an empty list leaves the chart as it was.
                if (i == 0) {
                    List<YMServeBean.PowersBean> powers = BaseUitls.toBean(s, YMServeBean.class).getPowers();
                    if (powers.isEmpty()) {
                        return;
                    }
                    YMServeBean.PowersBean page = powers.get(0);
                    List<YMServeBean.PowersBean.MonthsBean> months;
                    List<Integer> mlistMonths = new ArrayList<Integer>();
                    List<Double> mlistMdate = new ArrayList<Double>();
                    List<String> mlist = new ArrayList<String>();
                    if (type == 0) {//月
                        Log.i("UUU", "type " + type);
                        months = page.getMonths();
                        for (int k = 0; k < months.size(); k++) {
                            Log.i("UUU", "i " + k);
                            YMServeBean.PowersBean.MonthsBean monthsBean = months.get(k);
                            int date = monthsBean.getMonth();
                            // Example: months [{month 3, total 1.5}, {month 4, total 2.25}] give
                            // mData {"0": "3月 ", "1": "4月 "}, points (0, 1.5) and (1, 2.25), and
                            // mSum 3.75.
                            mData.put(String.valueOf(k), date + "月 ");
                            double total = monthsBean.getTotal();
                            mSum += total;
                            pointValues.add(new Entry(k, (float) total));
                            // The data set is built only on the last pass, once pointValues holds
                            // every month; with the example above, tvTime shows "2.250" (the last
                            // month) and tvKm shows "3.750" (the sum), both to three decimals by
                            // the pattern.
                            if (k == (months.size() - 1)) {
                                DecimalFormat df = new DecimalFormat("##0.000");
                                tvTime.setText(df.format(total));
                                tvKm.setText(df.format(mSum));
                                Log.i("NNN", "进来呀");
                                LineDataSet set1 = new LineDataSet(pointValues, "");
                                set1.setColor(Color.WHITE);
                                set1.setCircleColor(Color.WHITE);
                                set1.setLineWidth(1f);
                                set1.setCircleRadius(2f);
                                set1.setDrawCircles(true);
                                set1.setDrawCircleHole(true);
                                // Smooth horizontal Bezier line with a white fill under it at
                                // alpha 77 of 255.
                                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                                set1.setDrawFilled(true);
                                set1.setFillColor(Color.WHITE);
                                set1.setFillAlpha(77);
                                set1.setHighlightEnabled(true);
                                set1.setDrawHorizontalHighlightIndicator(false);
                                set1.setDrawVerticalHighlightIndicator(false);
                                set1.setDrawValues(true);
                                set1.setValueTextSize(0f);
                                set1.setValueTextColor(Color.WHITE);
                                List<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
                                lineDataSets.add(set1);
                                LineData data = new LineData(lineDataSets);
                                // Drops any highlight left over from the previous data so the
                                // marker does not point at an old entry.
                                mChart.highlightValue(null);
                                mChart.setData(data);
                                // Set after setData so the limit applies to the new points: at
                                // most 8 months are visible at once, and because scaling is off
                                // and dragging is on, the rest are reached by dragging.
                                mChart.setVisibleXRangeMaximum(8);
                                mChart.invalidate();
                            }
                        }
                    }
                }
            }

            // A failed request leaves the chart and text views unchanged, although getData has
            // already cleared points, labels and sum.
            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Styles mChart once per view and adds no data; getData's callback supplies the data later.
     */
    private void setmChart() {
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();

        mChart.setDrawGridBackground(false);
        // Pinch and double-tap zoom are off while dragging stays on, so dragging is the only way
        // to move across months.
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        mChart.setDescription(description);
        // Text shown while the chart has no data, for example before the request answers.
        mChart.setNoDataText(getResources().getString(R.string.tips_chart_no_data));
        mChart.setDrawBorders(false);
        mChart.setBorderColor(Color.RED);
        mChart.animateY(1000, Easing.EasingOption.Linear);
        mChart.animateX(1000, Easing.EasingOption.Linear);
        //设置图例
        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(0);
        legend.setTextSize(0f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        //底部轴线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(10.0f);
        xAxis.setTextColor(Color.WHITE);
        // Granularity 1 keeps axis labels on whole x values, matching the integer keys in mData.
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float is cut to an int to find the label; an x with no stored month gives
                // an empty label.
                String label = mData.get(String.valueOf((int) value));
                return label == null ? "" : label;
            }

        });
        //左边轴线
        leftAxis.setAxisMinimum(0);
        // The left axis stays hidden but still scales the data set, which plots against it by
        // default, so its minimum of 0 makes the line and fill rise from zero.
        leftAxis.setEnabled(false);//不显示左边轴线
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setTextSize(16f);
        leftAxis.setZeroLineColor(Color.RED);
        leftAxis.setGridColor(Color.RED);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);
        //右边轴线
        rightAxis.setEnabled(false);//不显示右边轴线
        rightAxis.setZeroLineColor(Color.RED);
        rightAxis.setDrawZeroLine(true);
        rightAxis.setGridColor(Color.RED);
        rightAxis.setAxisMinimum(0);
        //marker标记
        MyMarkerView mv = new MyMarkerView(getActivity(), new MyMarkerView.MarKCallBack() {
            @Override
            public void mOnItemClickMsg(String msg) {
                // A message from the marker replaces the value in tvTime, which getData had set to
                // the last month's total.
                tvTime.setText("" + msg);
            }
        }, R.layout.custom_marker_view);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        mChart.highlightValue(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
