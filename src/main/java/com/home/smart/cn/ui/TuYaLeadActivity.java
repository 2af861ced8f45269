package com.home.smart.cn.ui;

/**
 * Tells how to reset a Tuya Wi-Fi device before pairing, with its help video; next goes on to the
 * Wi-Fi pairing (AddWifiActivity), which gets the home id as "convername". The X series lead
 * screen with another next screen.
 */
public class TuYaLeadActivity extends XLeadActivity {

    public TuYaLeadActivity() {
        // Only the next screen differs from XLeadActivity.
        next = AddWifiActivity.class;
    }
}
