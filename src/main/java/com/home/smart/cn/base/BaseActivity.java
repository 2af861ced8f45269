/*
 * Subclasses supply the layout id and the view, data and resume hooks, while this class runs them
 * around the platform lifecycle. setLange reads the stored language through BaseUitls and pushes
 * the matching locale into the Resources configuration; setLocale then stores that locale back.
 */
package com.home.smart.cn.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.home.smart.cn.utils.BaseUitls;

import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Template for screens: the stored language is applied, then the layout is set and bound, then
 * wired, then loaded, in that order; onResumes runs on every resume.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the inflated layout resolves strings in the chosen
        // locale.
        setLange();
        setContentView(initLayout());
        // Binding needs the views of the layout just set; it is undone in onDestroy.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onResumes();

    public void setLange() {
        String lan = BaseUitls.getAppLanguage(this);
        // Any stored value other than "en" or "zh" leaves the current locale unchanged.
        if (lan.equals("en")) {
            setLocale(Locale.US);
        } else if (lan.equals("zh")) {
            setLocale(Locale.SIMPLIFIED_CHINESE);
        }
    }

    public void setLocale(Locale locale) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Changes the Configuration object held by Resources, then applies it with the current
        // display metrics.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        // Stores the applied locale, so the next setLange call finds the same language.
        BaseUitls.saveLanguageSetting(this, locale);
    }
}
