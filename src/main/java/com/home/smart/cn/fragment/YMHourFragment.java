/*
 * Shows one device's hourly power totals as a line chart, with the first hour's value and the sum
 * of all hours above it. onCreateView inflates the hourly layout, reads the device id and gateway
 * from settings, binds the views, sets up the chart in setmChart and starts getData with type 2.
 * getData clears the shared points, label map and sum, sends an asynchronous statistics request,
 * and on code 0 turns the hours of the first powers entry into chart points and "时" labels. The
 * x-axis formatter reads the same label map, so labels only appear once a load has filled it.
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
public class YMHourFragment extends Fragment {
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
     * Device id and gateway, read in onCreateView with "0" as the fallback value.
     */
    private String gateway;
    private int ymDevid;
    /**
     * One point per hour, where x is the position in the response list. getData clears the list
     * before each request.
     */
    private ArrayList<Entry> pointValues = new ArrayList<Entry>();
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
        View view = inflater.inflate(R.layout.ym_md_hour, null);
        // Integer.parseInt throws NumberFormatException on a stored id that is not a decimal
        // integer.
        ymDevid = Integer.parseInt(BaseUitls.getString(getActivity(), "mymdevid", "0"));
        gateway = BaseUitls.getString(getActivity(), "mymgateway", "0");
        // Views must be bound before setmChart and getData use them.
        ButterKnife.bind(this, view);
        setmChart();
        // Type 2 selects the hourly branch in getData.
        getData(ymDevid, gateway, 2);
        return view;
    }

    /**
     * Index-to-label map read by the x-axis formatter. For example, key "0" maps to "8时" when the
     * first entry is hour 8.
     */
    private Map<String, String> mData = new HashMap<>();
    /**
     * Running total of the hourly values in the current load.
     */
    float mSum = 0;


    /**
     * Requests statistics and delivers the result through the callback. The reset runs before the
     * request, so each response builds from empty state. Only type 2 draws; any other type ignores
     * the response.
     */
    public void getData(int devId, String gatewayId, final int type) {
        pointValues.clear();
        mData.clear();
        mSum = 0;
        Log.i("POI", "3POO ");
        DeviceManager.queryMDPowertSatistics(devId, gatewayId, new UCallback() {
            @Override
            public void onSuccess(int code, String info) {
                LogUtils.json("UUU", info, false);
                Log.i("UUU", "mChart2 " + code);
                // Only code 0 is handled. Other codes and onFailure change nothing on screen.
                if (code == 0) {
                    YMServeBean ymServeBean = BaseUitls.toBean(info, YMServeBean.class);
                    // An empty powers list returns early. Only the first powers entry is used.
                    if (ymServeBean.getPowers().isEmpty()) {
                        return;
                    }
                    YMServeBean.PowersBean powersBean = ymServeBean.getPowers().get(0);
                    if (type == 2) {
                        List<YMServeBean.PowersBean.HoursBean> beanList = powersBean.getHours();
                        // Example: hours 8 and 9 with totals 0.25 and 0.75 give points (0,0.25)
                        // and (1,0.75), labels "8时" and "9时", tvTime "0.250" and tvKm "1.000".
                        for (int i = 0; i < beanList.size(); i++) {
                            YMServeBean.PowersBean.HoursBean hoursBean = beanList.get(i);
                            int month = hoursBean.getHour();
                            double mCount = hoursBean.getTotal();
                            Log.i("UUU", "mChart3 " + month + " " + mCount);
                            mSum += mCount;
                            mData.put(String.valueOf(i), String.valueOf(month) + "时");
                            pointValues.add(new Entry(i, (float) mCount));
                            // Three decimals with at least one integer digit. A new formatter is
                            // created on each iteration.
                            DecimalFormat df = new DecimalFormat("##0.000");
                            // tvTime takes the first hour's total, unlike the daily view, which
                            // uses the last entry. A marker tap later replaces it.
                            if (i == 0) {
                                tvTime.setText(df.format(mCount));
                            }
                            // The chart is built only after the last point is added. An empty
                            // hours list draws nothing, and tvKm keeps its old text.
                            if (i == beanList.size() - 1) {

                                tvKm.setText(df.format(mSum));
                                Log.i("NNN", "进来呀");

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
                                // Alpha 77 out of 255 is about 30% fill opacity.
                                set.setFillAlpha(77);
                                set.setHighlightEnabled(true);
                                set.setDrawHorizontalHighlightIndicator(false);
                                set.setDrawVerticalHighlightIndicator(false);
                                set.setDrawValues(true);
                                // Zero text size keeps the drawn values invisible.
                                set.setValueTextSize(0f);
                                set.setValueTextColor(Color.WHITE);

                                List<ILineDataSet> dataSets = new ArrayList<>();
                                dataSets.add(set); // add the datasets

                                LineData data = new LineData(dataSets);
                                // Clears any old highlight before the data is replaced.
                                mChart.highlightValue(null);
                                mChart.setData(data);
                                // At most 8 hours are visible at once; the rest is reached by
                                // dragging.
                                mChart.setVisibleXRangeMaximum(8f);
                                mChart.invalidate();

                            }
                        }
                    }

                }
            }

            // Failures are ignored, so the chart keeps its previous state or the no-data text.
            @Override
            public void onFailure(int i, String s) {


            }
        });

    }

    /**
     * Sets up the chart once per view: interaction, a hidden legend, bottom x labels taken from
     * mData, hidden y axes starting at 0, and a marker that writes into tvTime. It must run after
     * binding and before data arrives.
     */
    private void setmChart() {
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();
        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);//false代表x和y都无法变化
        // Dragging stays enabled, since scaling is off and only 8 units fit in view.
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        mChart.setDescription(description);
        mChart.setNoDataText(getResources().getString(R.string.tips_chart_no_data));
        mChart.setDrawBorders(false);
        mChart.setBorderColor(Color.RED);
        mChart.animateY(1000, Easing.EasingOption.Linear);
        mChart.animateX(1000, Easing.EasingOption.Linear);
        Legend lineLegend = mChart.getLegend();
        lineLegend.setForm(Legend.LegendForm.CIRCLE);
        // Zero form size and zero text size hide the legend's content.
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
        // Granularity 1 keeps labels on whole indices, matching the mData keys.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float is truncated to match the mData keys. A missing key yields an empty
                // label.
                int info = (int) value;
                // Logs the index and its label each time the chart asks for a label.
                Log.i("UUU", "" + (int) value);
                Log.i("UUU", info + "\r\n" + mData.get(String.valueOf(info)));
                String label = mData.get(String.valueOf((int) value));
                return label == null ? "" : label;
            }

        });

        // Both y axes start at 0 and are hidden, so only the line and its fill show.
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
        // The marker's callback puts its message into tvTime, replacing the first-hour value.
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
