/*
 * Lists a camera's recordings through the camera SDK and serves as the base for the alarm message
 * screen. initLayout reads sid, initView sets up an empty string adapter, and initData registers a
 * listener and then requests the list. The listener passes the SDK's JSON to showList, or its code
 * to showError. These helpers, together with the protected fields, are what AlarmMessageActivity
 * reuses to list other data in the same layout.
 */
package com.home.smart.cn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKStatusListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recordings of one camera (sid), as the camera SDK lists them: on code 0 playBackListJsonChar
 * holds {"recordList":[{"startTime":..,"endTime":..},..]}.
 */
public class PlayBackListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add;
    protected TextView tv_fu_title;
    private ListView lv;
    private TextView tv_tips;
    private ArrayAdapter<String> adapter;
    /**
     * Protected so a subclass can register its own listener and read the SDK's JSON fields from
     * it.
     */
    protected ITHKDeviceManager ithkDeviceManager;
    protected String sid;

    @Override
    protected int initLayout() {
        Bundle bundle = getIntent().getExtras();
        sid = bundle.getString("sid");
        return R.layout.activity_play_back_list;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.screen_play_back_title));
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        lv = (ListView) findViewById(R.id.lv);
        // Starts empty; showList replaces its contents on each result.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ithkDeviceManager = new ITHKDeviceManager(this);
        ithkDeviceManager.setGetPlayBackListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int code) {
                if (code == 0) {
                    // Each row shows startTime, " - ", then endTime.
                    showList(ithkDeviceManager.playBackListJsonChar, "recordList", "startTime", " - ", "endTime", R.string.screen_no_play_back);
                } else {
                    showError(code, R.string.screen_play_back_error);
                }
            }
        });
        // The listener is set before the request, so it is in place for the reply.
        ithkDeviceManager.getPlayBackListForSid(sid, 1, 100);
    }

    @Override
    protected void onResumes() {

    }

    /**
     * Lists the rows of json's array key as "first sep second", or tells empty when there are none.
     */
    protected void showList(String json, String key, String first, String sep, String second, int empty) {
        List<String> items = new ArrayList<>();
        // A JSON error stops parsing. Rows read before the error are still shown, and if none were
        // read the empty tip appears.
        try {
            JSONArray list = new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                items.add(item.getString(first) + sep + item.getString(second));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clearing first makes a repeated result replace the list rather than append to it.
        adapter.clear();
        adapter.addAll(items);
        // The tip is blanked when there are rows, so an earlier error or empty text does not stay.
        tv_tips.setText(items.isEmpty() ? getResources().getString(empty) : "");
    }

    /**
     * Tells an offline camera (7), a network error (-1), else the other message.
     */
    protected void showError(int code, int other) {
        // Example: code 7 gives the offline text whatever other is; code 3 falls through to other.
        tv_tips.setText(getResources().getString(code == 7 ? R.string.itk_AlarmSettings_Equipment_offline
                : code == -1 ? R.string.itk_BindSW_Toast_networkerror : other));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
