/*
 * Lets the user pick Chinese or English and apply the choice by restarting the main screen.
 * onCreate marks the current app language, the option rows move the check mark and update lan, and
 * the apply row closes MainActivity, shows a progress dialog and after two seconds calls
 * changeLange. changeLange sets the locale from lan, starts MainActivity again and finishes this
 * screen.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.change_zh)
    RelativeLayout change_zh;
    @Bind(R.id.change_en)
    RelativeLayout change_en;
    /**
     * Empty until onCreate runs, and stays empty if the app language is neither "zh" nor "en".
     */
    String lan = "";
    @Bind(R.id.iv_change_zh)
    ImageView iv_change_zh;
  @Bind(R.id.iv_change_en)
    ImageView iv_change_en;
    @Bind(R.id.mRsStore)
    RelativeLayout mRsStore;
    /**
     * Built in initData and shown only while an apply is pending.
     */
    SweetAlertDialog pDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_language;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // It cannot be cancelled, so the user cannot dismiss it during the two-second wait before
        // the restart.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getResources().getString(R.string.xpower_replace_tips));
        pDialog.setCancelable(false);
        pDialog
                .getProgressHelper()
                .setBarColor(
                        getResources().getColor(
                                R.color.material_deep_teal_50));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the visibility calls below, because the view fields are null
        // until then.
        ButterKnife.bind(this);
        lan = BaseUitls.getAppLanguage(this);
        // For example, with the app in "zh" the Chinese mark shows and lan becomes "en", so
        // applying with no change calls setLocale(SIMPLIFIED_CHINESE) and keeps Chinese.
        if (lan.equals("zh")) {
            iv_change_zh.setVisibility(View.VISIBLE);
            iv_change_en.setVisibility(View.INVISIBLE);
            lan = "en";

        } else if (lan.equals("en")) {
            iv_change_zh.setVisibility(View.INVISIBLE);
            iv_change_en.setVisibility(View.VISIBLE);
            lan = "zh";
        }
    }

    @Override
    protected void onResumes() {

    }

    @OnClick({R.id.rl_back, R.id.change_zh, R.id.change_en, R.id.mRsStore})
    public void onViewClicked(View view) {
        // The two language rows only move the mark and set lan; nothing takes effect until
        // mRsStore is clicked.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.change_en:
                lan = "zh";
                iv_change_zh.setVisibility(View.INVISIBLE);
                iv_change_en.setVisibility(View.VISIBLE);
                break;
            case R.id.change_zh:
                iv_change_zh.setVisibility(View.VISIBLE);
                iv_change_en.setVisibility(View.INVISIBLE);
                lan = "en";
                break;
            case R.id.mRsStore:
                // The MainActivity held in the static field is finished first, because changeLange
                // starts a new one.
                MainActivity.instances.finish();
            pDialog.show();
            // The Runnable reads lan when it runs, not when it is posted, so the value used is the
            // one current after the two-second delay.
            new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Locale locale = BaseUitls.getAppLocale(LanguageActivity.this);
                        // The stored app locale is applied first, then changeLange sets the locale
                        // chosen on this screen.
                        BaseUitls.changeAppLanguage(LanguageActivity.this, locale, true);
                        pDialog.dismissWithAnimation();

                        changeLange(lan);
                    }
                }, 2000);
                break;
            default:
                break;
        }
    }

    // lan names the language being replaced, so the other one is applied
    private void changeLange(String lan) {
        Log.e("本地语言类型","lan==========="+lan);
        // For example, lan "zh" sets Locale.US. Any other value sets no locale, but MainActivity
        // is still restarted.
        if (lan.equals("zh")) {
            setLocale(Locale.US);
        } else if (lan.equals("en")) {
            setLocale(Locale.SIMPLIFIED_CHINESE);

        }
        // This screen finishes after starting MainActivity, so Back does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
