/*
 * Shows live current, power and voltage for the stored device, polling about every 8 seconds.
 * initView binds the three text views and reads the user and device ids from preferences. initData
 * starts a Timer that calls getRealPOwer, which posts those ids with the access token and writes
 * the three returned fields into the views when errCode is 0. onDestroyView cancels the timer so
 * that polling stops once the view is gone.
 */
package com.home.smart.cn.fragment;

import android.util.Log;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseNoLoadFragment;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RealFragment extends BaseNoLoadFragment {
    Timer timer;
    private TextView mTvPower;
    private int mUserid;
    private int mDeviceId;
    private TextView mTvElec;
    private TextView mTvVotage;
    @Override
    protected void initData() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                    getRealPOwer();
            }
        };
        // The first poll runs after 10 ms, then every 8000 ms, on the Timer's own background
        // thread.
        timer.schedule(timerTask,10,8000);
    }

    @Override
    protected void initView() {
        mTvPower = (TextView) findViewById(R.id.mTvPower);
        mTvElec = (TextView) findViewById(R.id.mTvElec);
        mTvVotage = (TextView) findViewById(R.id.mTvVotage);
        mUserid = Integer.parseInt(BaseUitls.getString(getActivity(), "userid", "0"));
        mDeviceId = Integer.parseInt(BaseUitls.getString(getActivity(), "deviceidd", "0"));
    }

    /**
     * The request body sends only userid and devid, using the ids read in initView.
     */
    public void getRealPOwer(){
        Map<String, Object> params = new HashMap<>();
        String tooken = BaseUitls.getString(getActivity(), "access_token", "");
        params.put("userid", mUserid);
        params.put("devid", mDeviceId);
        X3HttpUtils.getInstance().postFromHead("http://api.meter.example:8084/api/dev/getRealTimePower", params, tooken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                LogUtils.json("TTT",result,false);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    // The fields are read as strings and shown unchanged; a non-zero errCode
                    // leaves the previous values on screen.
                    if (errCode == 0){
                        String realtime_power = jsonObject.getString("realtime_power");
                        String realtime_voltage = jsonObject.getString("realtime_voltage");
                        String realtime_current = jsonObject.getString("realtime_current");
                        mTvElec.setText("实时电流:" + realtime_current);
                        mTvPower.setText("实时功率:" + realtime_power);
                        mTvVotage.setText("实时电压:" + realtime_voltage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {
                Log.i("UUU",result);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where initData never created a timer.
        if (timer != null){
            timer.cancel();
        }
        super.onDestroyView();
    }



    @Override
    protected int setContentView() {
        return R.layout.real_power_fragmet;
    }



}
