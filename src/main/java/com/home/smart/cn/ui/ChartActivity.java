/*
 * Shows a device's hourly environment readings as a line chart, with one tab each for temperature,
 * humidity and illumination. The device id comes from the launching intent and the access token
 * from stored preferences. Both must be set before fdfd runs, because its request carries them.
 * fdfd posts the id and turns the response into hour labels and values of the chosen type. It then
 * hands the finished ChartData to setView, which styles the chart and starts its animation.
 * Temperature is loaded at start, and each later tab selection starts a fresh request.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daivd.chart.component.axis.BaseAxis;
import com.daivd.chart.component.axis.VerticalAxis;
import com.daivd.chart.core.LineChart;
import com.daivd.chart.data.ChartData;
import com.daivd.chart.data.LineData;
import com.daivd.chart.data.style.FontStyle;
import com.daivd.chart.data.style.LineStyle;
import com.daivd.chart.listener.OnClickColumnListener;
import com.daivd.chart.provider.component.cross.VerticalCross;
import com.daivd.chart.provider.component.point.Point;
import com.daivd.chart.provider.component.tip.MultiLineBubbleTip;
import com.daivd.chart.utils.DensityUtils;
import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.ChartDataBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.home.smart.cn.view.CustomMarkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TabLayout tabMain;

    /**
     * Read from the "deviceid" extra in initLayout and sent as "devid" in every environment
     * request; it is null if the extra is absent.
     */
    private String mDeviceId;
    private TextView tv_fu_title;
    /**
     * Access token read in initView from stored preferences, defaulting to an empty string, and
     * passed with each request in fdfd.
     */
    String tokens = "";
    private RelativeLayout rl_add;

    private LineChart lineChart;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("deviceid");
        return R.layout.actiivty_chart_weater;
    }

    @Override
    protected void initView() {

        tabMain = (TabLayout) findViewById(R.id.tabains);
        // initTab uses tabMain, so it must run after the findViewById call above has assigned it.
        initTab();
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.tips_yb_environmet));
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.INVISIBLE);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        lineChart = (LineChart) findViewById(R.id.lineChart);

        tokens = BaseUitls.getString(this, "access_token", "");
        FontStyle.setDefaultTextSpSize(this, 12); //全局设置文字大小


    }

    private void initTab() {
        // The Integer tags set here are read back in the listener through toString and parseInt,
        // so each tag must stay a value whose string form is a plain integer.
        tabMain.addTab(tabMain.newTab()
                .setText(getResources().getString(R.string.koke_plugin_temperature))
                .setTag(1));
        tabMain.addTab(tabMain.newTab()
                .setText(getResources().getString(R.string.koke_plugin_humidity))
                .setTag(2));
        tabMain.addTab(tabMain.newTab()
                .setText(getResources().getString(R.string.koke_plugin_illumination))
                .setTag(3));
        tabMain.setTabMode(TabLayout.MODE_FIXED);
        //选中标签下面横线的高度
        tabMain.setSelectedTabIndicatorHeight(3);

        tabMain.setFitsSystemWindows(false);
        //设置tab字体颜色, 第一个是没选中的，后面一个是选中的
        tabMain.setTabTextColors(getResources().getColor(R.color.color_6), getResources().getColor(R.color.color_9));
        //tab下面线的颜色
        tabMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_9));
        tabMain.setTabGravity(TabLayout.GRAVITY_FILL);
        // The listener is attached only after the three tabs are added, so adding them does not
        // start a load; the first load comes from initData. Reselecting the current tab does
        // nothing, so it does not refresh the data.
        tabMain.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 标签的 tag 对应数据类型：1 温度，2 湿度，3 光照
                int tag = Integer.parseInt(tab.getTag().toString());
                // Every selection sends a new request; the chart is rebuilt only when the response
                // arrives.
                fdfd(tag);

                Log.i("GGG", "tag " + tag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @Override
    protected void initData() {
        // Loads temperature first, matching the first tab added in initTab.
        fdfd(1);
    }

    /**
     * Applies the axis, cross-hair, mark, point, area, title and animation settings to lineChart,
     * then sets chartData. It runs on every successful load, so all of these settings are applied
     * again each time the data changes.
     */
    private void setView(ChartData<LineData> chartData) {
        lineChart.setLineModel(1);
        BaseAxis leftAxis = lineChart.getLeftVerticalAxis();
        BaseAxis xAxis = lineChart.getHorizontalAxis();
        VerticalAxis rightAxis = lineChart.getRightVerticalAxis();

        // The right axis is fixed to the range -50 to 200 rather than scaled to the data.
        rightAxis.setStartZero(true);
        rightAxis.setMaxValue(200);
        rightAxis.setMinValue(-50);

        leftAxis.setAxisDirection(3);
        leftAxis.setDrawGrid(false); // 不绘制网格线
        xAxis.setAxisDirection(2);
        xAxis.setDrawGrid(false);

        leftAxis.getAxisStyle().setWidth(this, 2);
        // The pattern alternates drawn and gap lengths of 1, 2, 4 and 8 pixels, a 15-pixel cycle
        // started at offset 1. One effect object is shared by the left-axis and horizontal-axis
        // grid styles.
        DashPathEffect dashPathEffect1 = new DashPathEffect(new float[]{1, 2, 4, 8}, 1);
        leftAxis.getGridStyle().setWidth(this, 1).setColor(getResources().getColor(R.color.arc_bg)).setEffect(dashPathEffect1);
        xAxis.getGridStyle().setWidth(this, 1).setColor(getResources().getColor(R.color.arc_bg)).setEffect(dashPathEffect1);

        // The cross is styled and registered with the provider first; setOpenCross(true) below
        // then turns it on.
        VerticalCross cross = new VerticalCross();
        LineStyle crossLineStyle = cross.getCrossStyle();
        crossLineStyle.setWidth(this, 1);
        crossLineStyle.setColor(getResources().getColor(R.color.arc21));
        lineChart.getProvider().setCross(cross);
        lineChart.setZoom(false); // 设置图表是否支持缩放

        lineChart.getProvider().setOpenCross(true);
        lineChart.getProvider().setOpenMark(true);

        lineChart.getProvider().setMarkView(new CustomMarkView(this));

        Point ponit = new Point();
        ponit.getPointStyle().setShape(0);
        lineChart.getProvider().setPoint(ponit);


        // Text paint for the bubble tip built below: antialiased, filled, white, with 13sp
        // converted to pixels for the current screen density.
        Paint areaPaint = new Paint();
        areaPaint.setAntiAlias(true);   // 抗锯齿
        areaPaint.setTextSize(DensityUtils.sp2px(this, 13f));
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(0xFFFFFFFF);

        lineChart.getProvider().setArea(true); // 显示曲线下面的区域

        // 弹出的气泡
        MultiLineBubbleTip<LineData> tip = new MultiLineBubbleTip<LineData>(this, R.mipmap.round_rect
                , R.mipmap.triangle, areaPaint) {
            // Returns two lines of tip text, the series name and the value at position with the
            // unit appended; for example 23.5 with "°C" gives "23.5°C".
            @Override
            public String[] format(LineData lineData, int position) {
                String[] strings = {lineData.getName(), lineData.getChartYDataList().get(position) + lineData.getUnit()};
                return strings;

            }

            //点击折线上的点是否显示tip
            @Override
            public boolean isShowTip(LineData lineData, int position) {
                // Only the point at index 2, the third hour in the series, gets a tip; every other
                // point returns false.
                return position == 2;
            }


        };
        tip.setAlpha(0.8f); // 设置气泡背景透明度
        lineChart.setShowChartName(false);
        lineChart.getMatrixHelper().setWidthMultiple(3f); //第一屏显示列的个数

        lineChart.getChartTitle().setDirection(1);
        lineChart.getChartTitle().setPercent(0.2f);
        FontStyle fontStyle = lineChart.getChartTitle().getFontStyle();
        fontStyle.setTextColor(getResources().getColor(R.color.color_17));
        fontStyle.setTextSpSize(this, 15);
        lineChart.getLegend().setDisplay(false);
        // Hour labels on the horizontal axis are drawn rotated by -45 degrees.
        lineChart.getHorizontalAxis().setRotateAngle(-45);
        lineChart.setFirstAnim(true);
        // The data is set before startChartAnim, so the 1000 ms animation runs over the new
        // series.
        lineChart.setChartData(chartData);
        lineChart.startChartAnim(1000);
        // Column clicks go to an empty handler, so tapping a column has no effect in this class.
        lineChart.setOnClickColumnListener(new OnClickColumnListener<LineData>() {
            @Override
            public void onClickColumn(LineData lineData, int position) {

            }

        });
    }

    /**
     * type picks the reading to plot: 1 temperature, 2 humidity, 3 illumination. Each entry of the
     * response's rsp list contributes one hour label and one value.
     */
    public void fdfd(final int type) {


        // Only the device id is sent, not the type, so every tab fetches the same response and
        // picks its field locally.
        Map<String, Object> params = new HashMap();//请求参数
        params.put("devid", mDeviceId);

        X3HttpUtils.getInstance().postJsons("http://api.smarthome.example:8084/api/dev/getEnvironmentInfo", params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("UUU", result, false);

                // XData and yData are filled in step, so each hour label lines up with the value
                // at the same index; tmp holds the unit for the chosen type.
                List<String> XData = new ArrayList<>();
                ArrayList<Double> yData = new ArrayList<>();
                String tmp = "";

                ChartDataBean bean = new Gson().fromJson(result, ChartDataBean.class);


                // If rsp is null the size call throws. If it is empty the loop never runs and
                // setView is not called, leaving the previous chart on screen.
                List<ChartDataBean.RspBean> rsp = bean.getRsp();
                List<LineData> datas = new ArrayList<>();

                for (int i = 0; i < rsp.size(); i++) {
                    ChartDataBean.RspBean dataBean = rsp.get(i);
                    String hour = dataBean.getHour();
                    if (type == 1) {
                        //切换温度 文字
                        tmp = "°C";
                        // Temperature is parsed as a double, while illumination and humidity are
                        // parsed as integers and widened. A decimal string such as "45.5" in those
                        // two fields therefore throws NumberFormatException.
                        yData.add(Double.parseDouble(dataBean.getTemperature()));
                    } else if (type == 3) {
                        //切换光照 文字
                        tmp = "L";
                        yData.add((double) Integer.parseInt(dataBean.getIllumination()));
                    } else if (type == 2) {
                        //切换湿度 文字
                        tmp = "RH%";
                        yData.add((double) Integer.parseInt(dataBean.getHumidity()));
                    }
                    XData.add(hour);
                    // The chart is built only on the last entry, once every hour is collected. For
                    // example, three entries give one series of three values under three hour
                    // labels.
                    if (i == rsp.size() - 1) {
                        Log.i("GGG", "进来");
                        // One series carrying the unit held in tmp and the color color_9.
                        datas.add(new LineData("Humidity", tmp, getResources().getColor(R.color.color_9), yData));
                        ChartData<LineData> chartData = new ChartData<>("Line chart", XData, datas);

                        setView(chartData);
                    }

                }


            }

            @Override
            public void onFail(final String error) {

                // A failure is only logged, and the chart keeps whatever it showed before.
                Log.i("UUU", error);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                ChartActivity.this.finish();
                break;
        }
    }

    /**
     * No work is done on resume, so returning to this screen does not reload the chart.
     */
    @Override
    protected void onResumes() {

    }
}
