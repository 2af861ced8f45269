/*
 * Shows a three-column grid of addable device models and routes each tap to the matching setup
 * screen, based on the tapped entry's type code and series code. onCreate applies the saved
 * language, builds the grid and starts an asynchronous group-id lookup that fills mYMGid. onResume
 * reloads the bound-host id and the YONGMIN marker that later taps test. For the "I" type with no
 * stored IUSER, the tap first registers a derived account name with the server, saves it and only
 * then opens the next screen.
 */
package com.home.smart.cn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.AddDeviceAdapter;
import com.home.smart.cn.bean.AddDeviceBean;
import com.home.smart.cn.bean.GroupId;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.GroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectDeviceActivity extends Activity implements View.OnClickListener {

    /**
     * Bound central-host id, reloaded in every onResume; the default "NOBIND" means no host is
     * bound, which gates the KHost and KK entries.
     */
    String kkCCUID = "";
    /**
     * YONGMIN marker, reloaded in every onResume; the YMHOST branch compares it against three
     * fixed strings, and the default is the one that opens YMGateWayBindActivity.
     */
    String mYMInfo = "";

    /**
     * Group id passed to YMLeadActivity; it stays 0 until a getYMGid callback sets it, and it is
     * set back to 0 on any failure.
     */
    private int mYMGid = 0;

    String mReciveGidSgln = "失败";

    private RelativeLayout mBack;
    private TextView mTilte;
    private RecyclerView m_add_recycer;
    private AddDeviceAdapter adapterl;
    private ArrayList<AddDeviceBean> mArray;
    /**
     * Refreshed from storage on every tap, so a name saved by setSubmitThird takes effect on the
     * next tap.
     */
    String IUserName;
    String TUserName;
    String userName;
    /**
     * Parsed in onCreate and sent as "userid" when a third-party account is registered.
     */
    private int mUserId;
    Context context;
    /**
     * Non-cancelable progress dialog shown while the registration request is pending and dismissed
     * in its callbacks.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be applied before setContentView so that the layout and every getString
        // below resolve in the chosen language.
        setLange();
        setContentView(R.layout.activity_add_devies);
        BaseUitls.getSystemModel();

        context = this;
        // A numeric "userid" must already be saved: parseInt of the empty default throws
        // NumberFormatException and onCreate fails.
        mUserId = Integer.parseInt(BaseUitls.getString(this, "userid", ""));
        userName = BaseUitls.getString(this, "userKey", "");

        initviews();

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(getResources().getString(R.string.xpower_login_tipss));
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

        // Asynchronous: a YM tap made before the callback arrives sends mYMGid as 0.
        getYMGid();
    }

    /**
     * Takes the first existing device group's gid. If the list is empty, it creates a group named
     * "XPOWER" and reads "id" from that reply. Any non-zero code or failure callback leaves 0.
     * Example: groups [{gid 12}, {gid 30}] gives 12.
     */
    public void getYMGid() {
        //获取gid  如果sdk没有则生成一个默认的
        GroupManager.getDeviceGroupList(new UCallback() {
            public void onSuccess(int code, String info) {
                LogUtils.json("GGG", info, false);
                if (code == 0) {
                    GroupId list = BaseUitls.toBean(info, GroupId.class);
                    List<GroupId.GroupsBean> mList = list.getGroups();
                    // Only the empty case triggers a create, so repeated launches reuse the first
                    // group rather than adding more.
                    if (mList.size() == 0) {   //没有就创建并且获取
                        GroupManager.addDeviceGroup("XPOWER", new UCallback() {
                            @Override
                            public void onSuccess(int code, String info) {
                                LogUtils.json("IIII", info, false);
                                if (code == 0) {
                                    try {
                                        JSONObject mJsonObj = new JSONObject(info);
                                        // On a JSONException the field keeps its earlier value,
                                        // which is 0 on a fresh screen.
                                        mYMGid = mJsonObj.getInt("id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mYMGid = 0;
                                }
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                mYMGid = 0;
                            }
                        });
                    } else {  //有就取第一个
                        GroupId.GroupsBean groupsBean = mList.get(0);
                        mYMGid = groupsBean.getGid();
                    }
                } else {
                    mYMGid = 0;
                }
            }

            public void onFailure(int code, String error) {
                mYMGid = 0;
            }

        });
    }

    @Override
    protected void onResume() {
        // Read here rather than in onCreate so that a host bound in ScanActivity is seen when the
        // user comes back to this screen.
        kkCCUID = BaseUitls.getString(this, "CCUID", "NOBIND");
        mYMInfo = BaseUitls.getString(this, "YONGMIN", "仆");

        super.onResume();
    }

    /**
     * Binds the back button and title, then fills the fixed device list. Each bean holds a label,
     * a type code that chooses the click branch, and a series code that is passed on. The list
     * order is the grid order.
     */
    private void initviews() {

        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);


        mTilte = (TextView) findViewById(R.id.tv_fu_title);
        mTilte.setText(getResources().getString(R.string.app_add_deivies));

        mArray = new ArrayList<AddDeviceBean>();

        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_solrinor_cam), "I", "0"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_solrinor_cam2), "I", "1"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_k_nomal), "K", "3"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_k_pro), "K", "4"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_x_light), "X", "7"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_x_use), "X", "8"));

        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_gw), "YMHOST", "18"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_weater), "YM", "25"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_people), "YM", "26"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_doorci), "YM", "27"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_pm), "YM", "28"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_snoke), "YM", "29"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_gas), "YM", "30"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_water), "YM", "31"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_YM_machine), "YM", "32"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_face), "YM", "33"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_man), "YM", "37"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_ym_face_2), "YM", "38"));

        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_x_jjd), "X", "39"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_x_two), "X", "40"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_x_six), "X", "42"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_x_measure), "X", "43"));

        // These two entries have empty labels and type "Z", which no click branch handles, so
        // tapping them does nothing.
        mArray.add(new AddDeviceBean("", "Z", "44"));
        mArray.add(new AddDeviceBean("", "Z", "45"));

        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_home), "KHost", "9"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_doorci), "KK", "10"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_water), "KK", "11"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_snoke), "KK", "12"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_voice_liht), "KK", "13"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_people), "KK", "14"));

        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_machine), "KK", "15"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_door_lock), "KK", "16"));
        mArray.add(new AddDeviceBean(getResources().getString(R.string.xpower_wl_voice), "KK", "17"));


        m_add_recycer = (RecyclerView) findViewById(R.id.m_add_recycer);
        // Three columns: the list of 33 entries makes 11 rows.
        m_add_recycer.setLayoutManager(new GridLayoutManager(this, 3));
        adapterl = new AddDeviceAdapter(mArray, new AddDeviceAdapter.BtnOnCallback() {

            // i indexes the list handed back by the adapter. The branch is chosen by exact match
            // on the type string, and a type outside the tested values is ignored.
            public void mOnItemClickMsg(int i, ArrayList<AddDeviceBean> mArray) {

                IUserName = BaseUitls.getString(SelectDeviceActivity.this, "IUSER", "");
                TUserName = BaseUitls.getString(SelectDeviceActivity.this, "TUSER", "");

                String DevType = mArray.get(i).getType();
                String DevSer = mArray.get(i).getSerices();

                Log.i("GGG", "系列 " + DevType + " 类别 " + DevSer + " IThink用户名 " + IUserName + " Tuya用户名 " + TUserName);

                // If the marker matches none of the three strings, the tap does nothing. Two of
                // the three strings open the gateway list, and the remaining one opens the bind
                // screen.
                if (DevType.equals("YMHOST")) {
                    if ("仆".equals(mYMInfo)) {
                        startActivity(new Intent(SelectDeviceActivity.this, YMGateWayBindActivity.class));
                        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                    } else if ("子".equals(mYMInfo)) {
                        startActivity(new Intent(SelectDeviceActivity.this, YMGwListActivity.class));
                        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                    } else if ("主".equals(mYMInfo)) {
                        startActivity(new Intent(SelectDeviceActivity.this, YMGwListActivity.class));
                        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                    }

                } else if (DevType.equals("YM")) {
                    // The third-party name is always empty for YM devices; the gid is whatever
                    // getYMGid has stored by now.
                    setYMJump(DevType, DevSer, "", mYMGid);
                } else if (DevType.equals("KHost")) {
                    //判断是否绑定中控主机
                    if ("NOBIND".equals(kkCCUID)) {
                        startActivity(new Intent(SelectDeviceActivity.this, ScanActivity.class));
                    } else {
                        BaseUitls.showShortToast(SelectDeviceActivity.this, "中控主机已经绑定过，无须绑定");
                    }

                } else if (DevType.equals("KK")) {
                    setJumpKK(DevType, DevSer);

                } else if (DevType.equals("I")) {
                    // The true branch goes straight to ILeadActivity with an empty third-party
                    // name, while the false branch registers an account first.
                    if (BaseUitls.getEmptyDis(IUserName)) {
                        Log.i("GGG", "系列I 有账号 直接跳转 ");
                        setIJump(DevType, DevSer, "");
                    } else {   //没有账号的话  先提交到服务器再跳转
                        pDialog.show();
                        Log.i("GGG", "系列I 没有账号----注册我们的服务器-----");
                        // The account name is "I" plus the stored userKey, for example userKey
                        // "abc" gives "Iabc", and type 1 routes the success callback to setIJump.
                        setSubmitThird(mUserId, "I" + userName, 1, DevType, DevSer);
                    }
                } else if (DevType.equals("K")) {

                    Log.i("LLLLL", "-----------------Kmseice " + DevSer);
                    // K devices skip account registration and open AddWifiActivity with an empty
                    // third-party name.
                    setJump(DevType, DevSer, "");

                } else if (DevType.equals("X")) {
                    setXJump(DevType, DevSer, "");
                }
            }

            @Override
            public void mOnItemLongClickMsg(AddDeviceBean addDeviceBean) {

            }
        });
        m_add_recycer.setAdapter(adapterl);
    }

    /**
     * Sub-devices need a bound central host. Without one, only a toast is shown; otherwise
     * ScanNetActivity opens with the same three extras as the other lead screens.
     */
    private void setJumpKK(String mDevice, String mSerices) {
        if ("NOBIND".equals(kkCCUID)) {
            BaseUitls.showShortToast(this, "中控主机没有绑定，请绑定中控主机");
        } else {
            Intent intent = new Intent();
            intent.putExtra("converttype", mDevice);
            intent.putExtra("convertserice", mSerices);
            intent.putExtra("convername", "");
            intent.setClass(this, ScanNetActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: //返回
                finish();
                break;

        }
    }


    /**
     * Registers a third-party account, using the name as the password too, and continues the
     * device flow only when the reply's errCode is 0.
     */
    private void setSubmitThird(int userid, final String third_name, final int third_type, final String typeVlue, final String typeSerice) {
        Map<String, Object> map = new HashMap<>();
        String sc_one = BaseUitls.getString(this, "access_token", "");
        map.put("userid", userid);
        map.put("third_name", third_name);
        map.put("third_pwd", third_name);
        map.put("type", third_type);

        // The saved access_token goes along as the header argument; the callbacks run the JSON
        // handling below and dismiss the dialog that the caller showed.
        X3HttpUtils.getInstance().postFromHead("http://api.example:8084/api/user/updateThirdAccount", map, sc_one, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String result) {
                Log.i("GGG", "服务器-------  " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int error_code = object.getInt("errCode");
                    final String errDesc = object.getString("errDesc");

                    if (error_code == 0) {  //表示第三方账号提交服务器成功

                        // Saving IUSER makes later "I" taps take the direct path without
                        // registering again.
                        if (third_type == 1) {
                            Log.i("GGG", "Ithink账号 服务器提交成功 ");
                            pDialog.dismiss();
                            BaseUitls.saveString(SelectDeviceActivity.this.context, "IUSER", third_name);
                            setIJump(typeVlue, typeSerice, third_name);
                            Log.i("NNN", "I-----------------------");
                        }
                        else if (third_type != 2) {
                            setJump(typeVlue, typeSerice, third_name);
                        }

                    } else {
                        pDialog.dismiss();
                        // The server's errDesc text is shown to the user as-is.
                        BaseUitls.showShortToast(SelectDeviceActivity.this, errDesc);
                    }

                } catch (JSONException e) {
                    // A malformed reply only dismisses the dialog, with no toast, so the user
                    // stays on this screen.
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFail(String error) {
                Log.i("NNN", "f  " + error);
                pDialog.dismiss();
                BaseUitls.showShortToast(SelectDeviceActivity.this, error);
            }
        });
    }



    /**
     * Opens AddWifiActivity with extras converttype, convertserice and convername; setIJump and
     * setXJump use the same keys and differ only in the target screen.
     */
    private void setJump(String DevType, String DevSerice, String thirdName) {
        Log.i("GGG", "跳转到下一个界面 " + "系列 " + DevType + " 类别 " + DevSerice + " 第三方注册名称 " + thirdName);
        Intent intent = new Intent();
        intent.putExtra("converttype", DevType);
        intent.putExtra("convertserice", DevSerice);
        intent.putExtra("convername", thirdName);
        intent.setClass(this, AddWifiActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
    }

    private void setIJump(String DevType, String DevSerice, String thirdName) {
        Log.i("GGG", "跳转到下一个界面 " + "系列 " + DevType + " 类别 " + DevSerice + " 第三方注册名称 " + thirdName);
        Intent intent = new Intent();
        intent.putExtra("converttype", DevType);
        intent.putExtra("convertserice", DevSerice);
        intent.putExtra("convername", thirdName);
        intent.setClass(this, ILeadActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
    }

    /**
     * Uses its own extra keys (mDevType, mDevSerice, mTuName, mYMGid), which YMLeadActivity must
     * read by those exact names; the gid travels as an int extra.
     */
    private void setYMJump(String DevType, String DevSerice, String thirdName, int mYMGid) {
        Log.i("Gate", "雍敏绑定---------------------------------- " + "\r\n系列 " + DevType
                + "\r\n类别 " + DevSerice
                + "\r\n第三方注册名称 " + thirdName
                + "\r\nmYMGid " +mYMGid
        );
        Intent intent = new Intent();
        intent.putExtra("mDevType", DevType);
        intent.putExtra("mDevSerice", DevSerice);
        intent.putExtra("mTuName", thirdName);
        intent.putExtra("mYMGid", mYMGid);
        intent.setClass(this, YMLeadActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
    }

    private void setXJump(String DevType, String DevSerice, String thirdName) {
        Log.i("GGG", "跳转到下一个界面 " + "系列 " + DevType + " 类别 " + DevSerice + " 第三方注册名称 " + thirdName);
        Intent intent = new Intent();
        intent.putExtra("converttype", DevType);
        intent.putExtra("convertserice", DevSerice);
        intent.putExtra("convername", thirdName);
        intent.setClass(this, XLeadActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
    }


    /**
     * Only the stored values "en" and "zh" change the locale; any other value leaves the current
     * configuration as it is.
     */
    public void setLange() {
        String lan = BaseUitls.getAppLanguage(this);
        if (lan.equals("en")) {
            setLocale(Locale.US);
        } else if (lan.equals("zh")) {
            setLocale(Locale.SIMPLIFIED_CHINESE);
        }
    }

    /**
     * Changes the configuration of this activity's Resources in place and then saves the choice,
     * so the locale holds for the resources this screen loads afterwards.
     */
    public void setLocale(Locale locale) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);

        BaseUitls.saveLanguageSetting(this, locale);
    }

}
