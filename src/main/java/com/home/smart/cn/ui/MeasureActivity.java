/*
 * Shows live power, voltage and current for one device, with a line chart of its consumption by
 * period. initLayout reads the user, device and display values from the launching intent. initView
 * sets up the chart, adds three period tabs and loads the first chart. initData starts a timer
 * that polls the live readings every 15 seconds and makes each tab change reload the chart. Each
 * chart load replaces mData, the index-to-label map that the x-axis formatter reads, and onDestroy
 * cancels the timer.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.home.smart.cn.view.MyMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasureActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.mtab)
    TabLayout mtab;
    @Bind(R.id.re_iv)
    RelativeLayout reIv;
    @Bind(R.id.chart1)
    LineChart mChart;
    @Bind(R.id.tv_voltage)
    TextView tvVoltage;
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    /**
     * Filled from intent extras in initLayout; the ids default to 0 when absent and are sent with
     * every request.
     */
    private int mUserid;
    private int mDeviceId;
    private String mDeviceNames;
    private int mDevState;
    private int iscommon;
    Context context;
    String imei = "";
    String kid = "";
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Created in initData and cancelled in onDestroy; it stays null until initData runs, which is
     * why onDestroy checks it.
     */
    Timer timer;
    @Bind(R.id.tv_power)
    TextView tvPower;

    @Override
    protected int initLayout() {

        // initView relies on these fields (mDeviceNames for the title, the ids for the first chart
        // request), so they must be read before it runs.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceId = intent.getIntExtra("deviceid", 0);
        mDeviceNames = intent.getStringExtra("devicename");
        kid = intent.getStringExtra("kid");
        mDevState = intent.getIntExtra("devstate", 0);
        iscommon = intent.getIntExtra("iscommon", 0);

        return R.layout.activity_measure_myselef;
    }

    @Override
    protected void initView() {
        setmChart();
        rlAdd.setVisibility(View.INVISIBLE);
        // Each tab's tag is the period code sent as the request type. The first tab carries 3, the
        // same as value's starting 3, so the load made in initView matches the tab shown as
        // selected.
        mtab.addTab(mtab.newTab().setTag("3").setText(getResources().getString(R.string.tips_time_consume)));
        mtab.addTab(mtab.newTab().setTag("2").setText(getResources().getString(R.string.tips_day_consume)));
        mtab.addTab(mtab.newTab().setTag("1").setText(getResources().getString(R.string.tips_mounth_consume)));
        tvFuTitle.setText(mDeviceNames);
        // Loads the chart for value, which is 3 at this point, before the tab listener exists.
        getYearMouth(value);
    }


    @Override
    protected void initData() {
        // Polls the live readings: the first run comes 10 ms after scheduling, then one every 15
        // 000 ms on the timer's thread until it is cancelled.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getRealPOwer();
            }
        }, 10, 15 * 1000);
        mtab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag string becomes the period code: tag "2" gives value 2 and a request with
                // type 2. A tab without a numeric string tag would throw here.
                value = Integer.parseInt((String) tab.getTag());
                Log.i("UUU", "1 " + tab.getTag() + " value " + value);
                getYearMouth(value);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.isSelected();
            }

            // Reselecting the current tab does not reload the chart.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Posts userid and devid with the stored access token; on errCode 0 it shows the three
     * realtime strings with unit suffixes. Any other errCode leaves the previous text unchanged. A
     * missing key throws JSONException, which is only printed.
     */
    public void getRealPOwer() {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/dev/getRealTimePower", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                LogUtils.json("TTT", response, false);
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        String power = object.getString("realtime_power");
                        String voltage = object.getString("realtime_voltage");
                        String current = object.getString("realtime_current");
                        tvCurrent.setText(current + " I");
                        tvPower.setText(power + " W");
                        tvVoltage.setText(voltage + " V");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.json("UUU", response, false);
            }

            @Override
            public void onFail(String error) {
                Log.i("UUU", error);
            }
        });


    }

    /**
     * Maps an x index, as a string, to its axis label. It is replaced whole by each successful
     * chart load and read by the x-axis formatter.
     */
    private Map<String, String> mData = new HashMap<>();
    /**
     * Current period code. It starts at 3 to match the first tab and is updated on tab selection.
     */
    int value = 3;

    /**
     * Clears the chart at once, so the no-data text shows while the request runs, then posts user,
     * device and period type. On success the returned entries become one filled bezier line and
     * the returned label map replaces mData. On failure nothing happens and the chart stays
     * cleared.
     */
    private void getYearMouth(int type) {
        mChart.clear();
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        map.put("userid", mUserid);
        map.put("devid", mDeviceId);
        map.put("type", type);
        X3HttpUtils.getInstance().postMeasureFromHead("http://api.smarthome.example:8084/api/dev/getElectricity", type, map, token, new X3HttpUtils.X3Http2CallBack() {
            @Override
            public void onSucess(ArrayList<Entry> list, Map<String, String> map) {

                // Assigned before setData, so the formatter finds the new labels when the chart
                // redraws.
                mData = map;
                LineDataSet set1;
                set1 = new LineDataSet(list, "");
                set1.setColor(Color.WHITE);
                set1.setCircleColor(Color.WHITE);
                set1.setLineWidth(1f);//线条
                set1.setCircleRadius(2f);//每个数据点标注的圆点的半径
                set1.setDrawCircles(true);//Set to false, the circles above the data points is not visible
                set1.setDrawCircleHole(true);//Set to false, each data point directly above a hole does not draw circles. Set to true to draw a small hole at the center of each data point.
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                set1.setDrawFilled(true);
                set1.setFillDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        Color.parseColor("#FF95B0BA"), Color.parseColor("#FF61A2BA"), Color.parseColor("#468EAA"),
                }));
                set1.setFillAlpha(125);

                set1.setHighlightEnabled(true);
                set1.setDrawHorizontalHighlightIndicator(false);
                set1.setDrawVerticalHighlightIndicator(false);


                set1.setDrawValues(true);

                // Values are enabled but drawn at text size 0, so no readable numbers appear on
                // the line.
                set1.setValueTextSize(0f);
                set1.setValueTextColor(Color.WHITE);
                List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(set1); // add the datasets
                LineData data = new LineData(dataSets);
                // Drops any highlight before the data is replaced, so no old highlight carries
                // over to the new data set.
                mChart.highlightValue(null);
                mChart.setData(data);
                mChart.invalidate();

            }

            @Override
            public void onFail(String error) {


            }
        });
    }

    /**
     * Shared handler for the three clickable views, bound through ButterKnife; a title click does
     * nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_add, R.id.tv_fu_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Opens KInfoActivity for the same user and device; kid and devstate are not passed
            // on.
            case R.id.rl_add:
                Intent intent = new Intent(this, KInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("devicename", mDeviceNames);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);
                break;
            case R.id.tv_fu_title:
                break;
        }
    }

    @Override
    protected void onResumes() {


    }

    /**
     * Configures the chart once, before any data arrives. Zoom is off and dragging is on, both y
     * axes are hidden with a floor of 0, x labels sit at the bottom and come from mData, and a
     * marker view shows highlighted entries.
     */
    private void setmChart() {
        leftAxis = mChart.getAxisLeft();
        rightAxis = mChart.getAxisRight();
        xAxis = mChart.getXAxis();
        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);//双击
        Description description = new Description();
        description.setText("2018");//显示右下角的内容
        description.setTextColor(Color.WHITE);//显示颜色
        mChart.setDescription(description);
        mChart.setNoDataText("加载中...");
        mChart.setDrawBorders(false);
        mChart.setBorderColor(Color.RED);
        mChart.animateXY(1000, 1000);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(0f);// 设置图示大小
        l.setTextSize(0f);// 字体
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);//设置图例里面是否显示，这里false,显示外面
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴数据在下方
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(10);
        xAxis.setTextColor(Color.WHITE);
        // Granularity 1 keeps labels on whole-number x values, which are the only ones that can
        // match a key in mData.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float i, AxisBase axisBase) {
                // Truncates the axis value to an int key, so 4.0 becomes "4". An index with no
                // label yields an empty string rather than null.
                String a = mData.get(String.valueOf(((int) i)));
                return a == null ? "" : a;
            }
        });

        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setTextSize(16);
        leftAxis.setZeroLineColor(android.graphics.Color.RED);
        leftAxis.setGridColor(android.graphics.Color.RED);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setZeroLineColor(android.graphics.Color.RED);
        rightAxis.setDrawZeroLine(true);
        rightAxis.setGridColor(android.graphics.Color.RED);
        rightAxis.setAxisMinimum(0);


        // The marker's message callback has an empty body here.
        MyMarkerView myMarkerView = new MyMarkerView(this, new MyMarkerView.MarKCallBack() {
            @Override
            public void mOnItemClickMsg(String msg) {
            }
        }, R.layout.custom_marker_view);
        myMarkerView.setChartView(mChart);
        mChart.setMarker(myMarkerView);
        mChart.highlightValue(null);
        mChart.setExtraRightOffset(30f);
        mChart.setExtraLeftOffset(30f);

    }


    @Override
    protected void onDestroy() {
        // Stops the polling timer so no further live-reading requests are sent. The null check
        // covers destruction before initData has run.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
