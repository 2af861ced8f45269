/*
 * Lists the switch devices returned by a server request and opens YBLSwitchConditionActivity for
 * the one the user taps. initView builds the adapter with an item callback and attaches it to the
 * ListView. initData then calls configData, whose success callback fills that adapter, so the
 * adapter has to exist before the response arrives. A tap copies the chosen entry's id, series,
 * type and name into the Intent extras.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.YBLSwitchAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YBLBindBean;
import com.home.smart.cn.bean.YBLSwitchBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.List;

public class YBLSwitchActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.lv)
    ListView lv;


    private YBLSwitchAdapter adapter;
    private List<YBLBindBean.RspBean.DevOptBean> dev_opt;


    @Override
    protected int initLayout() {
        return R.layout.ybl_switch;
    }


    @Override
    protected void initView() {
        tvFuTitle.setText(getResources().getString(R.string.ybl_panel_select_dev));
        // Only single taps open the next screen, because the long-press callback is left empty.
        adapter = new YBLSwitchAdapter(this, new YBLSwitchAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int item, YBLSwitchBean entry) {
                int device_id = entry.getDevice_id();
                String device_name = entry.getDevice_name();
                int device_series = entry.getDevice_series();
                String device_type = entry.getDevice_type();

                Intent intent = new Intent(YBLSwitchActivity.this, YBLSwitchConditionActivity.class);
                intent.putExtra("device_id", device_id);
                intent.putExtra("device_series", device_series);
                intent.putExtra("device_type", device_type);
                intent.putExtra("device_name", device_name);
                // A constant extra under the key condition travels with the device fields.
                intent.putExtra("condition", "condition");
                startActivity(intent);

            }

            @Override
            public void mOnItemLong(int item, YBLSwitchBean entry) {
            }
        });

        lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        configData();
    }

    @Override
    protected void onResumes() {

    }

    private void configData() {
        HashMap<String, Object> map = new HashMap<>();
        // The saved access token is read from BaseUitls storage, with an empty string when none is
        // stored. It is sent with an empty parameter map.
        String token = BaseUitls.getString(this, "access_token", "");
        X3HttpUtils.getInstance().postSwitch("http://api.homehub.example:8084/api/dev/findAllGroupSeries", map, token, new X3HttpUtils.X3HttpSwitchBack() {
            @Override
            public void onSucess(final List<YBLSwitchBean> bean) {
                Log.i("LLL", "添加---- " + bean.size());
                // The returned list is handed to the adapter, and the ListView redraws from it.
                adapter.setNomalData(bean);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    @OnClick({R.id.rl_back, R.id.rl_add})
    public void onViewClicked(View view) {
        // Both rows route here, but only the back row has a branch, and that branch closes the
        // activity.
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
