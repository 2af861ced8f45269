/*
 * Shows the PM level of one device on a score view. Ids and the device name come from the
 * launching intent. initData asks the device manager for the device status, parses the pm25 value
 * from a successful reply and passes it to settChart, which moves the score view to a fixed point
 * for that level. The add row opens YMInfoActivity with the same intent values, and the back row
 * closes the screen.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.PmBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.view.CreditScoreView;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.raldanor.smarthome.mqtt.model.device.Device;

//int联动PM2.5
public class YMPMActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.credit_score_view)
    CreditScoreView creditScoreView;
    /**
     * Read from intent extras in initLayout, defaulting to 0 when absent, and passed on unchanged
     * when YMInfoActivity is opened.
     */
    private int mUserid, mDeviceId, iscommon;
    private int Zonetype;
    private String mDeviceName, ym_dev_id,ym_gateway_id;

    private Device mDevices = null;
    int is_on = 0;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        // The string extras stay null when the launching intent does not carry them.
        ym_dev_id = intent.getStringExtra("ym_dev_id");
        ym_gateway_id = intent.getStringExtra("ym_gateway_id");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        return R.layout.activity_ym_pm;
    }

    @Override
    protected void initView() {
        tvFuTitle.setText(mDeviceName);
    }

    @Override
    protected void initData() {
        // ym_dev_id must hold a decimal integer, because Integer.parseInt throws
        // NumberFormatException on null or other text; the status reply arrives later through the
        // callback.
        DeviceManager.getDeviceStatus(Integer.parseInt(ym_dev_id), ym_gateway_id, new UCallback() {
            @Override
            public void onSuccess(int errCode, String data) {
                // Only error code 0 updates the chart; any other code, and onFailure, leave the
                // score view as it was.
                if (errCode == 0) {
                    Log.i("XGG", data);
                    PmBean pmBean = BaseUitls.toBean(data, PmBean.class);
                    PmBean.StatusBean status = pmBean.getStatus();
                    int level = status.getPm25();
                    settChart(level);
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });


    }

    @Override
    protected void onResumes() {

    }


    @OnClick({R.id.rl_back, R.id.rl_add})
    public void onViewClicked(View view) {
        // Both rows reach this method, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add: {
                // Forwards all six values this screen received, so YMInfoActivity opens on the
                // same device.
                Intent intent = new Intent(YMPMActivity.this, YMInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                intent.putExtra("ym_dev_id", ym_dev_id);
                intent.putExtra("ym_gateway_id", ym_gateway_id);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @Bind fields and attaches the click handlers declared by @OnClick.
        ButterKnife.bind(this);
    }

    /**
     * Maps levels 1 to 5 onto the fixed scores 18, 35, 75, 115 and 150; for example, a status with
     * pm25 3 sets the score to 75. Any other level, including 0, changes nothing.
     */
    public void settChart(int level) {
        switch (level) {
            case 1:
                creditScoreView.setCurScore(18);
                break;
            case 2:
                creditScoreView.setCurScore(35);
                break;
            case 3:
                creditScoreView.setCurScore(75);
                break;
            case 4:
                creditScoreView.setCurScore(115);
                break;
            case 5:
                creditScoreView.setCurScore(150);
                break;
        }
    }

}
