package com.home.smart.cn.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.CommonUtils;

/**
 * Tells how to reset an X series Wi-Fi device before pairing, with its help video; next goes on to
 * the Wi-Fi entry of the pairing (XWifiActivity).
 */
public class XLeadActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private Button btn_next_step;
    private TextView tv_vidio;
    /** The pairing screen that next opens; TuYaLeadActivity's and YMLeadActivity's are others. */
    Class<? extends BaseActivity> next = XWifiActivity.class;
    /** The extra that names the device series, whose help video tv_vidio opens. */
    String sericeExtra = "convertserice";

    @Override
    protected int initLayout() {
        return R.layout.activity_x_lead;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        // Subclasses keep this title, since they do not override initView.
        tv_fu_title.setText(getResources().getString(R.string.xpower_lead_pic));
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        btn_next_step.setOnClickListener(this);
        tv_vidio = (TextView) findViewById(R.id.tv_vidio);
        tv_vidio.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_vidio:
                Intent web = new Intent(this, WebActivity.class);
                // The help video URL depends on the series named by the extra in sericeExtra.
                // YMLeadActivity reads "mDevSerice" instead of "convertserice".
                web.putExtra("weburl", CommonUtils.getSPURL(getIntent().getStringExtra(sericeExtra)));
                startActivity(web);
                break;
            case R.id.btn_next_step:
                // The next screen gets every extra this one received, so the pairing data carries
                // through unchanged.
                Intent intent = new Intent(this, next).putExtras(getIntent()); // the extras it was given
                startActivity(intent);
                // Applies the fade to the transition into the screen just started.
                overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                break;
        }
    }
}
