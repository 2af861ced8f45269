/*
 * Switches between a day view and a month view hosted in R.id.frameLayout, driven by two toggle
 * buttons. initView reads the stored user and device ids, finds the buttons and shows the day
 * fragment. initData then wires each button to setIndexSelected and restyles both buttons so the
 * chosen one gets a white background with green text. setIndexSelected hides the current child and
 * adds or shows the chosen one, tracking it in mIndex.
 */
package com.home.smart.cn.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseNoLoadFragment;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LineChartManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KElectricFragment extends BaseNoLoadFragment {
    LineChartManager lineChartManager1;
    private LineChart mChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private View view;
    ArrayList<Float> xValues = new ArrayList<>();
    List<Float> yValue = new ArrayList<>();
    private ArrayList<Entry> pointValues = new ArrayList<Entry>();
    private int mUserid, mDeviceId;
    private Map<String, String> mData = new HashMap<>();
    private ArrayList<String> mkeyData = new ArrayList<>();
    private Button iv_left;
    private Button iv_right;
    private Fragment[] mFragments;
    /**
     * Starts at 0, which matches the day fragment added first in initFragment.
     */
    private int mIndex;
    List<String> xVals = new ArrayList<>();

    @Override
    protected void initData() {
        Log.i("NNN", "KElectricFragment---------------------------");
        // Relies on initView having already assigned iv_left and iv_right; otherwise these calls
        // would fail on null.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIndexSelected(0);
                iv_left.setBackgroundResource(R.drawable.bg_left_white_andy);
                iv_left.setTextColor(Color.rgb(0, 231, 176));

                iv_right.setBackgroundResource(R.drawable.bg_sel_right_andy);
                iv_right.setTextColor(Color.rgb(255, 255, 255));

            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIndexSelected(1);
                iv_left.setBackgroundResource(R.drawable.bg_sel_left_andy);
                iv_left.setTextColor(Color.rgb(255, 255, 255));


                iv_right.setBackgroundResource(R.drawable.bg_right_white_andy);
                iv_right.setTextColor(Color.rgb(0, 231, 176));

            }
        });
    }

    private void initFragment() {
        DayFragment fragment1 = new DayFragment();
        MouthFragment fragment2 = new MouthFragment();

        mFragments = new Fragment[]{fragment1, fragment2};

        // Added directly because mIndex is already 0, so the following setIndexSelected(0) returns
        // early and would never add it.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment1).commit();
        setIndexSelected(0);
    }

    @Override
    protected void initView() {
        if (view == null) {
            view = getContentView();
        }
        // A missing key falls back to "0" and gives 0; a stored value that is not a whole number
        // makes parseInt throw NumberFormatException.
        mUserid = Integer.parseInt(BaseUitls.getString(getActivity(), "userid", "0"));
        mDeviceId = Integer.parseInt(BaseUitls.getString(getActivity(), "deviceidd", "0"));
        // The layout from setContentView must contain iv_left, iv_right and frameLayout for these
        // lookups and the transactions to work.
        iv_left = (Button) view.findViewById(R.id.iv_left);
        iv_right = (Button) view.findViewById(R.id.iv_right);
        initFragment();
    }

    private void setIndexSelected(int position) {
        // Tapping the already active button does nothing, so the shown fragment is not hidden and
        // re-shown.
        if (mIndex == position) {
            return;
        }

        // Uses the activity's fragment manager, so both children are managed at activity level
        // rather than as children of this fragment.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        //隐藏当前的fragment
        transaction.hide(mFragments[mIndex]);
        //判断需要显示的fragment是否已经被添加过，然后决定是否添加
        if (!mFragments[position].isAdded()) {
            //没有，则添加并显示
            transaction.add(R.id.frameLayout, mFragments[position]).show(mFragments[position]);
        } else {
            //添加过则直接显示
            transaction.show(mFragments[position]);
        }
        // commit is asynchronous, but mIndex changes at once, so a quick second tap already
        // compares against the new position.
        transaction.commit();
        //保存新的选中的页面position
        mIndex = position;
    }

    @Override
    protected int setContentView() {
        return R.layout.frag_electric_measurement2;
    }

}
