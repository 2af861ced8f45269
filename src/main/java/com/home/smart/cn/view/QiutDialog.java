/*
 * Shows a centred yes/no popup built on XPopup's CenterPopupView. The layout comes from
 * getImplLayoutId, and onCreate sets the button texts and adds the question as a text view at
 * runtime. The sure button closes the popup before calling the callback. The question is fixed at
 * construction, either by the public constructor or by a subclass through the protected one.
 */
package com.home.smart.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Confirmation popup for signing out (SettingFragment); onSure runs when the user confirms.
 * Uses the app's sure/cancel popup layout and puts the question above its buttons; SelectDialog
 * asks another question.
 */
public class QiutDialog extends CenterPopupView {
    private final QiutPopCallBack callBack;
    private final String question;

    public interface QiutPopCallBack {
        void onSure();
    }

    public QiutDialog(Context context, QiutPopCallBack callBack) {
        // The default question is the sign-out string; SelectDialog passes its own question
        // through the protected constructor.
        this(context, callBack, context.getString(R.string.ui_sign_out_question));
    }

    protected QiutDialog(Context context, QiutPopCallBack callBack, String question) {
        super(context);
        this.callBack = callBack;
        this.question = question;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_red_delete;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Button sure = (Button) findViewById(R.id.btn_sure);
        Button cancel = (Button) findViewById(R.id.btn_cancle);
        sure.setText(getContext().getString(R.string.xpower_sure));
        cancel.setText(getContext().getString(R.string.xpower_cancle));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then calls onSure; with a null callback the button only closes the
                // popup.
                dismiss();
                if (callBack != null) {
                    callBack.onSure();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewGroup content = (ViewGroup) sure.getParent();
        TextView message = new TextView(getContext());
        message.setText(question);
        message.setTextSize(16);
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels and truncated: at density 2.75 this is 44.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        content.addView(message, 0);
        // White is applied only when the layout gives the container no background of its own, so a
        // styled layout keeps its look.
        if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
    }
}
