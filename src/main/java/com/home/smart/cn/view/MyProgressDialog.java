/*
 * Wraps ProgressDialog so it draws the custom my_dialog layout instead of the stock progress view,
 * and adds helpers that change the title and the progress bar inside that layout. Those helpers
 * look their views up in my_dialog, so they work only after onCreate has run, which happens when
 * the dialog is first shown.
 */
package com.home.smart.cn.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.home.smart.cn.R;

/**
 * progressDialog的封装
 */
public class MyProgressDialog extends ProgressDialog {


    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public MyProgressDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches never dismiss the dialog; the back key still follows setCancelable.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.my_dialog);
    }

    public void showDialog() {
        this.show();
    }

    public void changeDialogTitle(String title) {
        TextView titleTxtv = (TextView) findViewById(R.id.mydialog_title);
        titleTxtv.setTextColor(Color.BLACK);
        titleTxtv.setText(title);
    }

    /**
     * status is passed straight to setVisibility, so callers give View.VISIBLE, View.INVISIBLE or
     * View.GONE despite the method name.
     */
    public void setProgressBarGone(int status) {
        ProgressBar bar = (ProgressBar)findViewById(R.id.progressBar);
        bar.setVisibility(status);
    }

    public void showProgressDialog(){
        this.show();
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

}
