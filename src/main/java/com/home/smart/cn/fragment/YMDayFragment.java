/*
 * Shows one device's daily power totals as a line chart, with the last day's value and the sum of
 * all days above it. onCreateView inflates the layout, reads the device id and gateway from stored
 * settings, binds the views, sets up the chart once in setmChart and then calls getData. getData
 * resets the shared point list, label map and sum, then queries the statistics asynchronously. On
 * success it fills the points and x-axis labels from the first powers entry and hands a styled
 * data set to the chart. The x-axis formatter reads the same label map, so labels only appear
 * after a load has filled it.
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

@SuppressLint("ValidFragment")
public class YMDayFragment extends Fragment {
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
     * Device id and gateway, read in onCreateView with "0" as the fallback value passed to the
     * settings lookup.
     */
    private String gateway;
    private int ymDevid;
    /**
     * Chart points, one per day. The x value is the day's position in the response list, not the
     * day number. getData clears the list before each request.
     */
    private ArrayList<Entry> pointValues = new ArrayList<Entry>();
    /**
     * Axis references cached by setmChart.
     */
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.ym_md_day, null);
        // Integer.parseInt throws NumberFormatException if the stored id is not a decimal integer;
        // the fallback "0" parses to 0.
        ymDevid = Integer.parseInt(BaseUitls.getString(getActivity(), "mymdevid", "0"));
        gateway = BaseUitls.getString(getActivity(), "mymgateway", "0");
        // Binding must come before setmChart and getData, because both use mChart and the text
        // views.
        ButterKnife.bind(this, view);
        setmChart();
        // Type 1 selects the daily branch in getData. Any other type still sends the request but
        // draws nothing.
        getData(ymDevid, gateway, 1);
        return view;
    }

    /**
     * Maps the x index, as a string, to its axis label. For example, key "0" maps to "5日 " when
     * the first entry is day 5. The x-axis formatter reads this map.
     */
    private Map<String, String> mData = new HashMap<>();
    /**
     * Running total of the daily values in the current load; getData resets it to 0.
     */
    float mSum = 0;


    /**
     * Requests statistics for devId through gatewayId and delivers the result through the
     * callback, not a return value. The shared state is reset before the request is sent, so a
     * response always starts from an empty list, map and sum.
     */
    public void getData(int devId, String gatewayId, final int type) {
        pointValues.clear();
        mData.clear();
        mSum = 0;
        Log.i("POI", "2POO ");
        DeviceManager.queryMDPowertSatistics(devId, gatewayId, new UCallback() {
            @Override
            public void onSuccess(int code, String info) {
                LogUtils.json("UUU", info, false);
                Log.i("UUU", "mChart1 " + code);
                // The response can arrive after onDestroyView has nulled the bound views.
                // Returning here keeps the callback from touching a released chart.
                if (mChart == null) {
                    return;
                }
                // Only code 0 is handled. Other codes, like onFailure, leave the chart and text
                // unchanged.
                if (code == 0) {
                    YMServeBean ymServeBean = BaseUitls.toBean(info, YMServeBean.class);
                    // An empty powers list returns without drawing. Only the first powers entry is
                    // charted.
                    if (ymServeBean.getPowers().isEmpty()) {
                        return;
                    }
                    YMServeBean.PowersBean powersBean = ymServeBean.getPowers().get(0);
                    List<YMServeBean.PowersBean.MonthsBean> monthsBeanList = new ArrayList<>();
                    List<YMServeBean.PowersBean.HoursBean> listHour = new ArrayList<>();
                    List<YMServeBean.PowersBean.DaysBean> daysBeanList = new ArrayList<>();
                    if (type == 1) {
                        List<YMServeBean.PowersBean.DaysBean> beanList = powersBean.getDays();


                        // Each day becomes one point at x = i with y = its total, and its label is
                        // stored under key i. Example: days 3, 4 and 5 with totals 1.2, 0.5 and
                        // 2.0 give points (0,1.2), (1,0.5) and (2,2.0), labels "3日 ", "4日 " and
                        // "5日 ", and a final mSum of about 3.7.
                        for (int i = 0; i < beanList.size(); i++) {
                            YMServeBean.PowersBean.DaysBean daysBean = beanList.get(i);
                            int month = daysBean.getDay();
                            double mCount = daysBean.getTotal();
                            mData.put(String.valueOf(i), String.valueOf(month) + "日 ");
                            pointValues.add(new Entry(i, (float) mCount));
                            mSum += mCount;
                            // The data set is built only on the last iteration, once every point
                            // has been added. An empty days list therefore draws nothing and
                            // leaves both text views as they were.
                            if (i == beanList.size() - 1) {
                                // At least one integer digit and exactly three decimals. In the
                                // example above, tvTime shows "2.000" for the last day and tvKm
                                // shows "3.700" for the sum.
                                DecimalFormat df = new DecimalFormat("##0.000");
                                tvTime.setText(df.format(mCount));
                                tvKm.setText(df.format(mSum));
                                Log.i("NNN", "进来呀");
                                // Empty label; setmChart also shrinks the legend to zero size.
                                LineDataSet set = new LineDataSet(pointValues, "");
                                set.setColor(Color.WHITE);
                                set.setCircleColor(Color.WHITE);
                                set.setLineWidth(1f);
                                set.setCircleRadius(2f);
                                set.setDrawCircles(true);
                                set.setDrawCircleHole(true);
                                set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                                set.setDrawFilled(true);
                                set.setFillColor(Color.WHITE);
                                // Fill alpha is on a 0–255 scale, so 77 is about 30% opacity.
                                set.setFillAlpha(77);
                                set.setHighlightEnabled(true);
                                set.setDrawHorizontalHighlightIndicator(false);
                                set.setDrawVerticalHighlightIndicator(false);
                                // Values are drawn, but at zero text size, so no numbers appear
                                // above the points.
                                set.setDrawValues(true);
                                set.setValueTextSize(0f);
                                set.setValueTextColor(Color.WHITE);


                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(set); // add the datasets
                                LineData data = new LineData(dataSets);
                                // Clears any highlight before the data is replaced, so a marker is
                                // not left on an index from the previous load.
                                mChart.highlightValue(null);
                                mChart.setData(data);
                                // Shows at most 8 x units at a time. Longer series are panned by
                                // dragging, because scaling is turned off in setmChart.
                                mChart.setVisibleXRangeMaximum(8f);
                                mChart.invalidate();

                            }
                        }

                    }
                }
            }

            // Failures are ignored. The chart keeps its previous data or shows the no-data text.
            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //销毁view
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so a response that arrives later finds mChart null and returns
        // early.
        ButterKnife.unbind(this);
    }

    /**
     * Sets up the chart once per view: interaction, legend, x-axis labels taken from mData, hidden
     * y axes starting at 0, and a tap marker. It must run after ButterKnife.bind and before any
     * data arrives.
     */
    private void setmChart() {
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();
        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);//false代表x和y都无法变化
        // Dragging stays on so the user can pan past the 8-unit visible range.
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        mChart.setDescription(description);
        // Shown until data is set, for example when the request fails or returns no days.
        mChart.setNoDataText(getResources().getString(R.string.tips_chart_no_data));
        mChart.setDrawBorders(false);
        mChart.setBorderColor(Color.RED);
        mChart.animateY(1000, Easing.EasingOption.Linear);
        mChart.animateX(1000, Easing.EasingOption.Linear);
        Legend lineLegend = mChart.getLegend();
        lineLegend.setForm(Legend.LegendForm.CIRCLE);
        // Zero form size and zero text size hide the legend's content while it stays enabled.
        lineLegend.setFormSize(0f);
        lineLegend.setTextSize(0f);
        lineLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        lineLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        lineLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        lineLegend.setDrawInside(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(10f);
        xAxis.setTextColor(Color.WHITE);
        // Granularity 1 keeps labels on whole-number positions, matching the integer keys in
        // mData.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated to an int to match the mData keys. An index with no entry
                // returns an empty label.
                String label = mData.get(String.valueOf((int) value));
                return label == null ? "" : label;
            }

        });

        // Both y axes start at 0, so the filled area rests on the bottom edge.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setTextSize(16f);
        leftAxis.setZeroLineColor(Color.RED);
        leftAxis.setGridColor(Color.RED);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);


        rightAxis.setEnabled(false);
        rightAxis.setZeroLineColor(Color.RED);
        rightAxis.setDrawZeroLine(true);
        rightAxis.setGridColor(Color.RED);

        rightAxis.setAxisMinimum(0f);
        // The marker's callback writes its message into tvTime, replacing the last-day value that
        // getData set.
        MyMarkerView myMarkerView = new MyMarkerView(getActivity(), new MyMarkerView.MarKCallBack() {
            @Override
            public void mOnItemClickMsg(String msg) {
                tvTime.setText("" + msg);
            }
        }, R.layout.custom_marker_view);
        myMarkerView.setChartView(mChart);
        mChart.setMarker(myMarkerView);
        mChart.highlightValue(null);

    }

}
