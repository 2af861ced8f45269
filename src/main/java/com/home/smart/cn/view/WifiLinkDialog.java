/*
 * Builds a password dialog entirely in code. On confirm it checks the password against the
 * network's cipher type, then hands the ssid, password and type to WifiSupport to create and add a
 * network configuration. The ssid and capabilities string are fixed at construction. buildContent
 * creates passwordEdit, which connect later reads, so connect depends on onCreate having run.
 */
package com.home.smart.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.home.smart.cn.R;
import com.home.smart.cn.utils.WifiSupport;

/**
 * Asks for the password of a protected Wi-Fi network and connects to it. The content is built in
 * code: network name, password field, cancel and connect buttons.
 */
public class WifiLinkDialog extends Dialog {
    private final String ssid;
    private final String capabilities;
    private EditText passwordEdit;

    public WifiLinkDialog(Context context, int theme, String ssid, String capabilities) {
        super(context, theme);
        this.ssid = ssid;
        this.capabilities = capabilities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        // Touching outside does not close the dialog; the back key still can, since cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
    }

    private View buildContent() {
        Context context = getContext();
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // The minimum width is 280 dp whatever the ssid's length.
        root.setMinimumWidth(dp(280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText(ssid);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        passwordEdit = new EditText(context);
        passwordEdit.setHint(R.string.ui_wifi_password_hint);
        passwordEdit.setSingleLine(true);
        // The text class with the password variation masks the input.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.topMargin = pad;
        root.addView(passwordEdit, editParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = pad;
        root.addView(buttons, buttonsParams);

        Button cancel = new Button(context);
        cancel.setText(context.getString(R.string.xpower_cancle));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        Button connect = new Button(context);
        connect.setText(context.getString(R.string.xpower_sure));
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
        buttons.addView(connect, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return root;
    }

    private void connect() {
        String password = passwordEdit.getText().toString();
        // The cipher type parsed from capabilities decides the check below. An empty password is
        // always refused, and under WPA so is one shorter than 8 characters. For example, a
        // 6-character password is accepted for WEP but shows the error toast for WPA, and the
        // dialog stays open.
        WifiSupport.WifiCipherType type = WifiSupport.getWifiCipher(capabilities);
        // WPA needs at least 8 characters; WEP keys are shorter.
        if (TextUtils.isEmpty(password) || (type == WifiSupport.WifiCipherType.WIFICIPHER_WPA && password.length() < 8)) {
            // Returns without dismissing, so the user can correct the password.
            Toast.makeText(getContext(), getContext().getString(R.string.xpower_wifi_error_pwd), Toast.LENGTH_SHORT).show();
            return;
        }
        WifiConfiguration config = WifiSupport.createWifiConfig(ssid, password, type);
        // The dialog closes right after the configuration is handed over; nothing from addNetWork
        // is checked here.
        WifiSupport.addNetWork(config, getContext());
        dismiss();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to nearest: 8 dp at density 2.625 is 21.0, plus 0.5 gives
        // 21.5, truncated to 21.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
