/*
 * Shows one device's electricity-consumption statistics as a line chart that can switch between
 * monthly, daily and hourly totals. Intent extras are read in initLayout, initView sets the title,
 * and initData loads the monthly series and wires the three-segment tab bar so that each tab
 * selection calls getData with the tab position. getData queries the device's statistics, turns
 * the chosen period list into axis labels and values, and hands them to setView. setView restyles
 * the whole chart and swaps in the new data on every call.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YMChartBean;
import com.home.smart.cn.bean.YMServeBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.view.CustomMarkView;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏电检测
 */

public class YMMDChartActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.tl_2)
    SegmentTabLayout tl2;
    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int iscommon;
    /**
     * Device and gateway ids from the intent; getData parses ym_dev_id with Integer.parseInt, so
     * it must hold a decimal integer string or the query throws NumberFormatException before it is
     * sent.
     */
    private String ym_dev_id;
    private String ym_gateway_id;
    /**
     * Tab labels in order: monthly, daily and hourly consumption; a tab's index is the type value
     * getData expects (0, 1, 2).
     */
    private String[] mTitles_2 = {"月消耗", "日消耗", "时消耗"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    List<YMChartBean> mChart1 = new ArrayList<>();
    List<YMChartBean> mChart2 = new ArrayList<>();
    List<YMChartBean> mChart3 = new ArrayList<>();
    @Override
    protected int initLayout() {
        // Strings come back null and ints 0 when an extra is missing.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        return R.layout.activity_md_chart;
    }

    @Override
    protected void initView() {
        tvFuTitle.setText("电量统计");
        // Called through the class, so the 10 sp size is a class-level default rather than a
        // setting of this one chart.
        FontStyle.setDefaultTextSpSize(this, 10);
    }

    @Override
    protected void initData() {
        // Loads the monthly series up front so the first chart shown holds the first tab's data.
        getData(ym_dev_id, ym_gateway_id,0);
        tl2.setTabData(mTitles_2);
        tl2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.i("GGG", " " + position);
                // Each selection issues a fresh query; nothing is cached, so switching back to a
                // tab fetches its data again.
                getData(ym_dev_id, ym_gateway_id,position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * type selects the period: 0 months, 1 days, 2 hours; any other value leaves the chart
     * unchanged. It is final so the callback keeps the value from the call that issued the query,
     * even if another tab has been chosen since.
     */
    public void getData(String ym_dev_id, String ym_gateway_id, final int type) {
        DeviceManager.queryMDPowertSatistics(Integer.parseInt(ym_dev_id), ym_gateway_id, new UCallback() {
            @Override
            public void onSuccess(int code, String result) {
                LogUtils.json("UUU", result, false);
                Log.i("UUU", "mChart1 " + code);
                // Non-zero codes are ignored, as are calls to onFailure, so a failed query leaves
                // the previous chart on screen.
                if (code == 0) {
                    YMServeBean serveBean = BaseUitls.toBean(result, YMServeBean.class);
                    // Only the first entry of the powers list is read; an empty list leaves the
                    // chart as it was.
                    if (serveBean.getPowers().isEmpty()) {
                        return;
                    }
                    YMServeBean.PowersBean powers = serveBean.getPowers().get(0);//月日时用电量
                    // names holds the x-axis labels and valuesList the matching totals, index for
                    // index; lineDataList wraps them as a single series.
                    final List<String> names = new ArrayList<>(); //显示的数据
                    final ArrayList<Double> valuesList = new ArrayList<>();//数量集合
                    final List<LineData> lineDataList = new ArrayList<>();
                    /**1 月用电量*/
                    if (type == 0) {
                        Log.i("UUU", "type "+type);
                        List<YMServeBean.PowersBean.MonthsBean> months = powers.getMonths();
                        // Each period adds one label and one value; the series is built and
                        // setView called only at the last index, so a list of n entries draws once
                        // and an empty list draws nothing. Example: months 3 and 4 with totals
                        // 12.5 and 8.0 give labels 3月 and 4月 and values [12.5, 8.0], drawn when i
                        // reaches 1.
                        for (int i = 0; i < months.size(); i++) {
                            Log.i("UUU", "i " + i);
                            YMServeBean.PowersBean.MonthsBean monthsBean = months.get(i);
                            int month = monthsBean.getMonth();
                            double total = monthsBean.getTotal();
                            names.add(month + "月 ");
                            valuesList.add(total);
                            Log.i("UUU", "mChart1 " + month + " " + total);
                            if (i == months.size() - 1) {
                                lineDataList.add(new LineData("Humidity", " W", getResources().getColor(R.color.color_9), valuesList));
                                ChartData<LineData> chartDate = new ChartData<>("Line chart", names, lineDataList);
                                setView(chartDate);
                            }
                        }
                    }
                    /**2 日消用电量*/
                    else if (type == 1) {
                        // Same pattern as the monthly branch, labelling each point with the day
                        // number followed by 日.
                        List<YMServeBean.PowersBean.DaysBean> days = powers.getDays();
                        for (int i = 0; i < days.size(); i++) {
                            YMServeBean.PowersBean.DaysBean daysBean = days.get(i);
                            int day = daysBean.getDay();
                            double total = daysBean.getTotal();
                            names.add(day + "日 ");
                            valuesList.add(total);
                            if (i == days.size() - 1) {
                                lineDataList.add(new LineData("Humidity", " W", getResources().getColor(R.color.color_9), valuesList));
                                ChartData<LineData> chartDate = new ChartData<>("Line chart", names, lineDataList);
                                setView(chartDate);
                            }
                            Log.i("UUU", "mChart2 " + day + " " + total);
                        }
                    }

                    /**3 时消耗用电量*/
                    else if (type == 2) {
                        // Same pattern with the hour number and 时; hours 0 and 1 with totals 0.3
                        // and 0.5 become two points, drawn when i reaches 1.
                        List<YMServeBean.PowersBean.HoursBean> hours = powers.getHours();
                        for (int i = 0; i < hours.size(); i++) {
                            YMServeBean.PowersBean.HoursBean hoursBean = hours.get(i);
                            int hour = hoursBean.getHour();
                            double total = hoursBean.getTotal();
                            names.add(hour + "时 ");
                            valuesList.add(total);
                            Log.i("UUU", "mChart3 " + hour + " " + total);
                            if (i == hours.size() - 1) {
                                lineDataList.add(new LineData("Humidity", " W", getResources().getColor(R.color.color_9), valuesList));
                                ChartData<LineData> chartDate = new ChartData<>("Line chart", names, lineDataList);
                                setView(chartDate);
                            }
                        }
                    }
                }
            }


            @Override
            public void onFailure(int code, String errorMessage) {

            }
        });
    }

    @Override
    protected void onResumes() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through YMMDChartActivity$$ViewBinder; until it runs, those
        // fields are null.
        ButterKnife.bind(this);

    }
    /**
     * Applies all chart styling and then the given data on every call, so each tab switch
     * reapplies the axes, cross, mark and title settings before it replaces the series and replays
     * the opening animation.
     */
    private void setView(ChartData<LineData> lineBarChartData) {
        lineChart.setLineModel(1);
        BaseAxis verticalAxis = lineChart.getLeftVerticalAxis();
        BaseAxis horizontalAxis = lineChart.getHorizontalAxis();
        VerticalAxis verticalAxis1 = lineChart.getRightVerticalAxis();
        // The right axis gets a fixed range from -50 to 200 and is not forced to start at zero.
        verticalAxis1.setStartZero(false);
        verticalAxis1.setMaxValue(200);
        verticalAxis1.setMinValue(-50);
        verticalAxis.setAxisDirection(3);//左侧坐标轴
        verticalAxis.setDrawGrid(false);
        horizontalAxis.setAxisDirection(2);//横向坐标轴
        horizontalAxis.setDrawGrid(false);
        verticalAxis.getAxisStyle().setWidth(this, 2);


        // The dash pattern alternates 1 px on, 2 off, 4 on and 8 off, starting 1 px into the
        // pattern; both axes' grid styles share it.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{1, 2, 4, 8}, 1);
        verticalAxis.getGridStyle().setWidth(this, 1).setColor(getResources().
                getColor(R.color.arc_bg)).setEffect(dashPathEffect);
        horizontalAxis.getGridStyle().setWidth(this, 1).setColor(getResources()
                .getColor(R.color.arc_bg)).setEffect(dashPathEffect);

        // Vertical cross line, 1 wide in the arc21 colour; it is drawn only because
        // setOpenCross(true) is set below.
        VerticalCross verticalCross = new VerticalCross();//表示点虚线
        LineStyle crossStyle = verticalCross.getCrossStyle();
        crossStyle.setWidth(this, 1);
        crossStyle.setColor(getResources().getColor(R.color.arc21));
        lineChart.getProvider().setCross(verticalCross);

        lineChart.setZoom(false);
        lineChart.getProvider().setOpenCross(true);
        lineChart.getProvider().setOpenMark(true);
        // CustomMarkView bound to this activity supplies the mark the provider draws once marks
        // are enabled on the line above.
        lineChart.getProvider().setMarkView(new CustomMarkView<>(YMMDChartActivity.this));
        Point point = new Point();
        point.getPointStyle().setShape(0);
        lineChart.getProvider().setPoint(point);

        // White, anti-aliased 13 sp fill paint, converted to pixels by DensityUtils, used as the
        // text paint of the bubble tip below.
        Paint pointLablePaint = new Paint();//点的画笔
        pointLablePaint.setAntiAlias(true);
        pointLablePaint.setTextSize(DensityUtils.sp2px(this, 13));
        pointLablePaint.setStyle(Paint.Style.FILL);
        pointLablePaint.setColor(Color.WHITE);
        lineChart.getProvider().setArea(true);

        new MultiLineBubbleTip<LineData>(this, R.mipmap.round_rect, R.mipmap.triangle, pointLablePaint) {
            @Override
            public boolean isShowTip(LineData poi, int position) {
                // Only the point at position 2 reports a tip; every other position returns false.
                return position == 2 ? true : false;
            }

            @Override
            public String[] format(LineData columnDataList, int position) {
                // The tip's lines are the series name and then its unit.
                String[] content = new String[]{
                        columnDataList.getName(),
                        columnDataList.getUnit(),
                };
                return content;
            }
        }.setAlpha(0.8f);

        lineChart.setShowChartName(false);
        lineChart.getMatrixHelper().setWidthMultiple(3);//拉伸倍数
        lineChart.getChartTitle().setDirection(1);//标题倾向 方向
        lineChart.getChartTitle().setPercent((float) 0.2);//标题距离图像上头的百分比距离
        FontStyle titleStyle = lineChart.getChartTitle().getFontStyle();
        titleStyle.setTextColor(getResources().getColor(R.color.color_17));
        titleStyle.setTextSpSize(YMMDChartActivity.this, 20);
        lineChart.getLegend().setDisplay(false);
        lineChart.getHorizontalAxis().setRotateAngle(-45); //设置旋转角度数
        lineChart.setFirstAnim(true);
        // Data is set after all the styling so the first draw uses the new settings;
        // startChartAnim then runs the opening animation with a duration of 1000.
        lineChart.setChartData(lineBarChartData);
        lineChart.startChartAnim(1000);
        // The column click listener is empty, so tapping a column does nothing extra here.
        lineChart.setOnClickColumnListener(new OnClickColumnListener<LineData>() {
            @Override
            public void onClickColumn(LineData lineBarData, int position) {
            }
        });

    }
}
