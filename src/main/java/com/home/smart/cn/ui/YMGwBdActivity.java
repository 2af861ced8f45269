/*
 * Consent step before gateway binding: the user must tick a checkbox, whose state is copied into a
 * flag, before the bind button opens the gateway search screen and closes this one. initData uses
 * cbChoose, which is only set once ButterKnife.bind in initView has run.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;

public class YMGwBdActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_load)
    ImageView ivLoad;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_sett)
    TextView tvSett;
    @Bind(R.id.tv_bottom)
    RelativeLayout tvBottom;
    @Bind(R.id.btn_bind)
    Button btnBind;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.cb_choose)
    CheckBox cbChoose;
    /**
     * Starts false, so pressing bind before any checkbox change shows the toast instead of
     * navigating.
     */
    private Boolean isChecks=false;

    @Override
    protected int initLayout() {
        getIntent();
        return R.layout.actiivty_ymhost_bind;
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // Each change is copied into isChecks, and that flag is what onViewClicked reads; the
        // checkbox itself is not queried at click time.
        cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChecks=isChecked;
            }
        });
    }

    @OnClick({R.id.btn_bind, R.id.rl_back, R.id.tv_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                // binding is only allowed once the checkbox is ticked
                if (isChecks){
                    startActivity(new Intent(this,YMGwSearhActivity.class));
                    // Finishing here removes this screen from the back stack, so backing out of
                    // the search screen does not return to it.
                    finish();
                }else {
                    BaseUitls.showShortToast(this,"请选中，谢谢配合");
                }
                break;
            case R.id.rl_back:
                // Back simply closes the screen; the checkbox state is not kept anywhere else.
                finish();
                break;
        }
    }


}
