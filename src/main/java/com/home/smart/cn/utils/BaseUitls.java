/*
 * Static helpers for an Android smart-home client. They read and write one shared preferences
 * file, show centered toasts, check strings and collections, restyle time-picker dividers through
 * reflection, and send UDP datagrams on background threads. Most of the code builds or parses the
 * JSON sent to and from devices and a server: scene, curtain, door-lock and panel commands,
 * Gson-based bean parsing, a JSON pretty-printer and an unescaper. It also switches the app
 * language. The only mutable shared state is the lazily opened preferences handle `mSp`. The scene
 * builders take a `first_action` object, which `getFristActiveArr` produces in the same
 * `devid`/`devOpt` shape each of their `actions` entries uses.
 */
package com.home.smart.cn.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.bean.AutoActiveBean;
import com.home.smart.cn.bean.CurtainStatusBean;
import com.home.smart.cn.bean.DoorBean;
import com.home.smart.cn.bean.DoorGetStudy;
import com.home.smart.cn.bean.FwCuPluginBean;
import com.home.smart.cn.bean.FwDoorBean;
import com.home.smart.cn.bean.SenceConditionBean;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.bean.TuBeean;
import com.home.smart.cn.bean.TvBean;
import com.home.smart.cn.bean.TvGetStudy;
import com.home.smart.cn.bean.TvStudy;
import com.home.smart.cn.bean.YBLSenceEntry;

import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseUitls {
    /**
     * Opened on the first `saveString` or `getString` call and then reused by both. Once it is
     * set, the Context passed to later calls is no longer used to open it.
     */
    public static SharedPreferences mSp;
    public static String SP_NAME = "config_name";
    /**
     * Name of the preferences file that `saveString` and `getString` open in private mode.
     */
    public static String SP_SPLASH = "config_splash";

    /**
     * Writes one string entry. `commit()` writes synchronously before it returns, so a call on the
     * main thread waits for the disk write; its success flag is dropped.
     */
    public static void saveString(Context contxt, String Key, String Value) {
        if (mSp == null) {
            mSp = contxt.getSharedPreferences(SP_SPLASH, Context.MODE_PRIVATE);
        }
        mSp.edit().putString(Key, Value).commit();
    }

    /**
     * Returns `defaultValue` when the key was never saved. `getDevStatus` reads its `access_token`
     * this way, with an empty default.
     */
    public static String getString(Context contxt, String Key, String defaultValue) {
        if (mSp == null) {
            mSp = contxt.getSharedPreferences(SP_SPLASH, Context.MODE_PRIVATE);
        }
        return mSp.getString(Key, defaultValue);
    }

    /**
     * Callback that `sendUdp` uses to hand back the text of the one datagram it receives. It is
     * called on that method's background thread, not the UI thread.
     */
    public interface X3ck {
        void onSuccess(String response);
    }

    //=====获取中英文房间=======
    public static ArrayList<String> getTitleArr(Context contxt) {
        // Room names come from string resources, so they follow the current locale. The list
        // always has the same nine entries in this fixed order: living room first, garage last.
        ArrayList<String> mTitleArr = new ArrayList<>();
        mTitleArr.add(contxt.getResources().getString(R.string.app_livingroom));
        mTitleArr.add(contxt.getResources().getString(R.string.app_masterbedroom));
        mTitleArr.add(contxt.getResources().getString(R.string.app_subside));
        mTitleArr.add(contxt.getResources().getString(R.string.app_toilet));
        mTitleArr.add(contxt.getResources().getString(R.string.app_kitchen));
        mTitleArr.add(contxt.getResources().getString(R.string.app_diningroom));
        mTitleArr.add(contxt.getResources().getString(R.string.app_balcony));
        mTitleArr.add(contxt.getResources().getString(R.string.app_petroom));
        mTitleArr.add(contxt.getResources().getString(R.string.app_garage));
        return mTitleArr;
    }

    //====全局长吐司==================
    public static void showLongToast(Context mContext, String message) {
        // Centered on screen rather than at the default bottom position; `showShortToast` differs
        // only in duration.
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //====全局短吐司==================
    public static void showShortToast(Context mContext, String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    //===验证当前字符串== 不为空  true 为空 false======
    public static boolean getEmptyDis(String s) {
        // `"".equals(s)` is false for null without throwing, so the null check still runs.
        // Examples: "a" gives true, while "" and null both give false.
        return !"".equals(s) && s != null;
    }

    //===验证当前字符串== 为空 true 不为空false======
    public static boolean getEmptyTrue(String s) {
        // Exact inverse of `getEmptyDis`: "" or null give true. A string of spaces counts as not
        // empty.
        return "".equals(s) || s == null;
    }

    /**
     * 去掉当前时间分割线颜色
     *
     * @param context
     * @param timePicker
     */
    public static void setDatePickerDividerColor(Context context, TimePicker timePicker) {
        // Assumes the spinner-mode layout, a LinearLayout whose first child is the LinearLayout
        // row of pickers; any other layout makes these casts throw ClassCastException.
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            // The row can hold non-picker views, such as a separator or an AM/PM control, so only
            // NumberPicker children are restyled.
            if (!(mSpinners.getChildAt(i) instanceof NumberPicker)) {
                continue;
            }
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            // `mSelectionDivider` is a private field of NumberPicker, so it is found by name among
            // the declared fields and made accessible before it is written.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // Replaces the divider drawable with a solid ColorDrawable of the app's
                        // `white` color resource. Failures are only printed, so that picker keeps
                        // its old divider.
                        pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.white)));  //设置分割线的颜色值
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // A class declares each field name once, so the search stops at the first
                    // match.
                    break;
                }
            }
        }
    }

    /**
     * 修改当前时间分割线颜色
     *
     * @param context
     * @param view
     */
    public static void setNumberPickerDividerColor(Context context, TimePicker view) {

        // Searches the declared fields of TimePicker itself rather than of its child
        // NumberPickers. When no field of that name is found, the loop ends without changing
        // anything.
        Field[] pickerFields = TimePicker.class.getDeclaredFields();

        for (Field pf : pickerFields) {

            if (pf.getName().equals("mSelectionDivider")) {

                pf.setAccessible(true);

                try {
                    // Sets the divider to the `blue_andy` color resource when the field is
                    // present.
                    pf.set(view, new ColorDrawable(context.getResources().getColor(R.color.blue_andy)));  //设置分割线的颜色值
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /**
     * 去掉当前时间分割线颜色
     *
     * @param timePicker
     */
    public static void setDatePickerDividerColor(TimePicker timePicker) {
        // Same walk over the spinner row as the Context overload, but with a fixed color parsed
        // from a hex literal, so no resources are needed.
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            if (!(mSpinners.getChildAt(i) instanceof NumberPicker)) {
                continue;
            }
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // `Color.parseColor` throws IllegalArgumentException on a malformed
                        // string, which the first catch absorbs.
                        pf.set(picker, new ColorDrawable(Color.parseColor("#0ae7d5")));  //设置分割线的颜色值
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }


    /**
     * Instance method that maps "1"–"6" to the Chinese numerals for Monday–Saturday and "7" to
     * Sunday. This is a different numbering from `getDayWeek`, where "1" means Sunday and "2"
     * means Monday.
     */
    public Map<String, String> getMap() {
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put("1", "一");
        nameValuePairs.put("2", "二");
        nameValuePairs.put("3", "三");
        nameValuePairs.put("4", "四");
        nameValuePairs.put("5", "五");
        nameValuePairs.put("6", "六");
        nameValuePairs.put("7", "日");
        return nameValuePairs;
    }


    /**
     * 选择星期
     */
    public static String getDayWeek(String lStr) {
        // Turns a comma-separated list of day codes into Chinese weekday characters, with "1" as
        // Sunday and "2"–"7" as Monday–Saturday. Unknown codes are skipped.
        String weekStr = "";
        String[] arr = lStr.split(",");
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals("2")) {
                // Only index 0 gets a plain leading space; every later item gets " 、" as a
                // separator. For example, "2,3,1" gives " 一" then " 一 、二" then " 一 、二 、日".
                if (i == 0) {
                    weekStr = weekStr + " " + "一";//星期一
                } else {
                    weekStr = weekStr + " 、" + "一";//星期一
                }
            } else if (arr[i].equals("3")) {
                if (i == 0) {
                    weekStr = weekStr + " " + "二";//星期二
                } else {
                    weekStr = weekStr + " 、" + "二";//星期二
                }
            } else if (arr[i].equals("4")) {
                if (i == 0) {
                    weekStr = weekStr + " " + "三";//星期三
                } else {
                    weekStr = weekStr + " 、" + "三";//星期三
                }
            } else if (arr[i].equals("5")) {
                if (i == 0) {
                    weekStr = weekStr + " " + "四";//星期四
                } else {
                    weekStr = weekStr + " 、" + "四";//星期四
                }
            } else if (arr[i].equals("6")) {
                if (i == 0) {
                    weekStr = weekStr + " " + "五";//星期五
                } else {
                    weekStr = weekStr + " 、" + "五";//星期五
                }
            } else if (arr[i].equals("7")) {
                if (i == 0) {
                    weekStr = weekStr + " " + "六";//星期六
                } else {
                    weekStr = weekStr + " 、" + "六";//星期六
                }
            } else if (arr[i].equals("1")) {
                if (i == 0) {
                    weekStr = weekStr + " " + "日";//星期日
                } else {
                    weekStr = weekStr + " 、" + "日";//星期日
                }
            }
        }
        return weekStr;
    }


    public static boolean isNeedPerssion() {
        // Runtime permission requests apply from API 23 (Marshmallow) upward, so below that this
        // returns false.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }


    /**
     * hex 进行补0
     */
    public static String hexAdd0Oprate(String key) {
        // Pads a hex byte string to two characters: "f" becomes "0f" and "ab" stays "ab". Any
        // other length also just gets one "0" in front, and an empty string becomes "0".
        return key.length() != 2 ? "0" + key : key;
    }

    public static String getUDPSendData(String a, String b) {
        // Quotes each argument and joins them with commas after the `sjap=` prefix. For example,
        // a="x" and b="y" give sjap="x","y". Nothing inside the arguments is escaped.
        return "sjap=" + "\"" + a + "\",\"" + b + "\"";
    }

    public static String getUDPSendData(String a, String b, String c) {
        return "sjap=" + "\"" + a + "\",\"" + b + "\",\"" + c + "\"";
    }


    public static void sendUdpData(final String message, final String ipAdrress, final int mPort, final DatagramSocket dataSocket) {
        // Each call starts a new thread so the blocking `send` stays off the caller's thread. The
        // caller owns `dataSocket` and must keep it open until the send completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("NNN", "发送的数据---message-> " + message);
                try {
                    // The message is encoded as UTF-8. An IOException from encoding or sending is
                    // only printed, and the caller is never told.
                    byte[] data = message.getBytes("UTF-8");
                    DatagramPacket datagramPacket = new DatagramPacket(data, data.length, new InetSocketAddress(ipAdrress, mPort));
                    dataSocket.send(datagramPacket);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends like `sendUdpData`, then waits on the same socket for one reply and passes its text to
     * `call`.
     */
    public static void sendUdp(final String message, final String ipAdrress, final int mPort, final DatagramSocket dataSocket, final X3ck call) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("NNN", "发送的数据---message-> " + message);
                try {
                    byte[] data = message.getBytes("UTF-8");
                    DatagramPacket datagramPacket = new DatagramPacket(data, data.length, new InetSocketAddress(ipAdrress, mPort));
                    dataSocket.send(datagramPacket);

                    // Replies longer than 4096 bytes are cut to the buffer size by DatagramPacket,
                    // and the rest of that datagram is lost.
                    byte[] RecBuf = new byte[4096];
                    DatagramPacket datagramPacket1 = new DatagramPacket(RecBuf, RecBuf.length);
                    // Blocks this thread until a datagram arrives, or until a timeout the caller
                    // set on the socket expires. A timeout arrives as an IOException, so `call` is
                    // not invoked.
                    dataSocket.receive(datagramPacket1);
                    // Only `getLength()` bytes are decoded, so stale bytes in the buffer are not
                    // included. Decoding uses the platform default charset, while the outgoing
                    // side uses explicit UTF-8.
                    String result = new String(RecBuf, 0, datagramPacket1.getLength());
                    call.onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getSysTime() {
        // The date is formatted with dashes only so `split("-")` yields exactly six fields: year,
        // month, day, hour, minute, second.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String date = sDateFormat.format(new java.util.Date());
        String[] values = date.split("-");
        // Rebuilds the fields as "yyyy 年 MM 月 dd 日 HH 时 mm 分 ss 秒 " with the Chinese unit after
        // each number and a trailing space.
        String sysTime = values[0] + " 年 " + values[1] + " 月 " + values[2] + " 日 " + values[3] + " 时 " + values[4] + " 分 " + values[5] + " 秒 ";
        return sysTime;
    }

    public static String getSystemTime() {
        SimpleDateFormat ssdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String times = ssdf.format(new java.util.Date());
        String[] value = times.split("-");
        // Produces "yyyy-MM-dd HH:mm:ss:", ending with a colon after the seconds.
        String systime = value[0] + "-" + value[1] + "-" + value[2] + " " + value[3] + ":" + value[4] + ":" + value[5] + ":";
        return systime;
    }

    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        // Returned unchanged if the app's own package cannot be looked up.
        String versionName = "0.0.0";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }


    /**
     * 获取当前App版本号
     *
     * @param context 上下文
     * @return 当前App版本号
     */
    public static int getAppVersion(Context context) {
        // Reads this app's own `versionCode` from PackageManager, using flag 0 so no extra package
        // data is requested.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            @SuppressWarnings("unused") int versionCode = pi.versionCode;
            @SuppressWarnings("unused") String verionNme = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi.versionCode;
    }

    /**
     * 获取当前的网络状态 ：WIFI | 2G | 3G | 4G
     */
    public static String getCurrentNetType(Context context) {
        // "wifi" is also the result when there is no active network, for any non-mobile network
        // type, and for mobile subtypes not listed below.
        String netType = "wifi";// wifi
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only a mobile connection is classified further, by its radio subtype.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            // CDMA, GPRS and EDGE are reported as "2G".
            if (subType == TelephonyManager.NETWORK_TYPE_CDMA
                    || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = "2G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                // UMTS, HSDPA and the three EVDO revisions are reported as "3G"; other 3G-class
                // subtypes such as HSPA+ fall through to "wifi".
                netType = "3G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                // LTE is the only subtype reported as "4G".
                netType = "4G";
            }
        }
        return netType;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取IMEI码
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {

        String IMEI = null;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Joins the manufacturer, the model and the telephony device id into one labelled
            // Chinese string. `getDeviceId` needs the phone-state permission at runtime, and the
            // lint check for it is suppressed above. Returns null when there is no telephony
            // service.
            IMEI = "手机厂商:" + android.os.Build.MANUFACTURER + " 型号:" + android.os.Build.MODEL + " IMEI:" + tm.getDeviceId();
        }
        return IMEI;
    }

    /**
     * 获取某个uri在机器上的绝对路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A URI without a scheme is treated as a plain file path.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (
                ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content URIs, the MediaStore `DATA` column holds the file path. A missing row or
            // a missing column leaves `data` null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 根据图片的路径获取该图片的content路径
     *
     * @param context
     * @param imageFile
     * @return
     */
    public static Uri getImageContentUri(Context context, File imageFile) {

        String path = imageFile.getAbsolutePath();

        // Looks up an existing MediaStore image row whose `DATA` column equals the file's absolute
        // path exactly.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {

            // If more than one row matches, only the first row's `_ID` is used.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            // The content URI is built by appending the row id to the external images base URI.
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id + "");

        } else if (imageFile.exists()) {

            ContentValues values = new ContentValues();

            // With no existing row but a file on disk, a new MediaStore row is inserted that holds
            // just the path, and the URI of that new row is returned.
            values.put(MediaStore.Images.Media.DATA, path);

            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } else {

            // Returns null when the file is neither indexed nor on disk.
            return null;

        }

    }

    /**
     * 验证手机号码格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches exactly 11 digits: "1", then a two-digit prefix from the allowed sets, then 8
        // more digits. For example, "13812345678" matches, but "14612345678" does not, because
        // after 4 only 5 or 7 is allowed. A null argument makes `matcher` throw.
        Pattern p = Pattern.compile("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static String getOptSendData(String key, String value, String affar) {
        // Joins the strings by concatenation in this order: the action, then `actionArg` holding
        // one key/value pair. Nothing is escaped, so each value is inserted verbatim between
        // quotes.
        return "{\"action\":" + "\"" + affar + "\"," + "\"actionArg\":" + "{" + "\"" + key + "\":" + "\"" + value + "\"}";
    }

    /**
     * 将 Map 转为 Json 字符串
     */
    public static String getSendMsg(Map<String, Object> map) {
        // org.json copies the map entries into a new object; nested Maps and Collections become
        // nested JSON.
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    /**
     * Serializes the map, logs it under tag GGG with the given type label, and passes the text to
     * `NettyClientIntHandler.sendMsg` with the caller's channel context.
     */
    public static void sendTcpMsg(ChannelHandlerContext ctx, String type, Map<String, Object> map) {
        String sendMsg = BaseUitls.getSendMsg(map);
        Log.i("GGG", "Tcp Send type " + type + "\r\nData : " + sendMsg + "\r\n");
        NettyClientIntHandler.sendMsg(ctx, sendMsg);
    }

    public static String getAlamJosn(String jsonString) {
        JSONObject json = null;
        String msg = "";
        try {
            // Expects a push payload with a `pushMsg` object containing a `msg` string.
            json = new JSONObject(jsonString);
            String pushMsgType = json.getString("pushMsgType");
            JSONObject pushMsg = json.getJSONObject("pushMsg");
            // `getString` and `getJSONObject` throw JSONException when a key is missing, so a
            // payload without these keys also produces the empty result.
            msg = pushMsg.getString("msg");
        } catch (JSONException e) {
            // On any parse failure the method returns "" rather than throwing.
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 解析场景条件List
     *
     * @param json
     * @return
     */
    public static List<SenceConditionBean.RspBean> getListData(String json) {
        List<SenceConditionBean.RspBean> rspBeanList = new ArrayList<>();
        // Gson maps the whole response onto SenceConditionBean; malformed JSON throws
        // JsonSyntaxException here, outside any catch.
        SenceConditionBean senceConditionBean = new Gson().fromJson(json, SenceConditionBean.class);
        // The `rsp` list is returned only when `errCode` is 0; any other code gives an empty list.
        if (senceConditionBean.getErrCode() == 0) {
            rspBeanList = senceConditionBean.getRsp();
        }
        return rspBeanList;
    }

    public static String curtainCmd(int devid, String action, String v1) {
        // Builds {"devid":…, "action":…, "actionArg":{"opt":…}}. If serialization fails, "" is
        // returned.
        JSONObject jsonObject = new JSONObject();
        String msg = "";
        try {
            jsonObject.put("devid", devid);
            jsonObject.put("action", action);
            JSONObject jsonObject2 = new JSONObject();
            // With org.json, putting a null value removes the key, so a null `v1` leaves
            // `actionArg` empty.
            jsonObject2.put("opt", v1);
            jsonObject.put("actionArg", jsonObject2);
            msg = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static String doorLockCmd(int devid, String action, String password, boolean on) {
        // Same shape as `curtainCmd`, but `actionArg` carries the boolean `on` and the `password`.
        JSONObject jsonObject = new JSONObject();
        String msg = "";
        try {
            jsonObject.put("action", action);
            jsonObject.put("devid", devid);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("on", on);
            jsonObject2.put("password", password);
            jsonObject.put("actionArg", jsonObject2);
            msg = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Builds a scene-creation body with name, icon, `default_scene_id`, the prepared
     * `first_action`, and one entry per AutoActiveBean in `actions`.
     */
    public static String getPackgMsgInfo(List<AutoActiveBean> autoActiveBeanList, String name, int iconId, int sceneId, JSONObject value) {
        JSONObject msgParent = new JSONObject();
        try {
            msgParent.put("scene_name", name);
            msgParent.put("icon_id", iconId);
            msgParent.put("default_scene_id", sceneId);
            msgParent.put("first_action", value);
            JSONArray jarr = new JSONArray();
            for (int i = 0; i < autoActiveBeanList.size(); i++) {
                AutoActiveBean autoActiveBean = autoActiveBeanList.get(i);
                String action = autoActiveBean.getAction();
                String optValue = autoActiveBean.getOpt();
                int devid = autoActiveBean.getDev_id();

                JSONObject msgSon = new JSONObject();
                // `index` records the entry's position in the list, so the order of
                // `autoActiveBeanList` is sent as the order of the actions.
                msgSon.put("index", i);
                msgSon.put("devid", devid);

                JSONObject msgSon2 = new JSONObject();
                msgSon2.put("action", action);

                JSONObject msgSon3 = new JSONObject();
                // Only the `MotorOpt` action carries its value as `opt`; every other action sends
                // it as `is_status`.
                if (action.equals("MotorOpt")) {
                    msgSon3.put("opt", optValue);
                } else {
                    msgSon3.put("is_status", optValue);
                }
                msgSon2.put("actionArg", msgSon3);
                msgSon.put("devOpt", msgSon2);
                jarr.put(msgSon);
                // `actions` is attached on the last iteration only, so an empty list produces a
                // body with no `actions` key at all.
                if (i == autoActiveBeanList.size() - 1) {
                    msgParent.put("actions", jarr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgParent.toString();
    }


    /**
     * Same body as `getPackgMsgInfo`, plus `bind_scene_id` and `bind_default_scene_id`.
     */
    public static String getPackgSenceMsgInfo(int bindSceneId, int bindDefaultSceneId, List<AutoActiveBean> autoActiveBeanList, String name, int iconId, int sceneId, JSONObject value) {
        JSONObject msgParent = new JSONObject();
        try {
            msgParent.put("scene_name", name);
            msgParent.put("bind_scene_id", bindSceneId);
            msgParent.put("bind_default_scene_id", bindDefaultSceneId);
            msgParent.put("icon_id", iconId);
            msgParent.put("default_scene_id", sceneId);
            msgParent.put("first_action", value);
            JSONArray jarr = new JSONArray();
            for (int i = 0; i < autoActiveBeanList.size(); i++) {
                AutoActiveBean autoActiveBean = autoActiveBeanList.get(i);
                String action = autoActiveBean.getAction();
                String optValue = autoActiveBean.getOpt();
                int devid = autoActiveBean.getDev_id();

                JSONObject msgSon = new JSONObject();
                msgSon.put("index", i);
                msgSon.put("devid", devid);

                JSONObject msgSon2 = new JSONObject();
                msgSon2.put("action", action);

                JSONObject msgSon3 = new JSONObject();
                if (action.equals("MotorOpt")) {
                    msgSon3.put("opt", optValue);
                } else if (action.equals("MotorOpt")) {
                    msgSon3.put("opt", optValue);
                } else {
                    msgSon3.put("is_status", optValue);
                }
                msgSon2.put("actionArg", msgSon3);
                msgSon.put("devOpt", msgSon2);
                jarr.put(msgSon);
                if (i == autoActiveBeanList.size() - 1) {
                    msgParent.put("actions", jarr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgParent.toString();
    }

    /**
     * Variant for SenceListBeanA items that sends the id as `scene_id` instead of
     * `default_scene_id`. The entry shape and the empty-list behavior are unchanged.
     */
    public static String getPackgMsgInfo2(List<SenceListBeanA> autoActiveBeanList, String name, int iconId, int sceneId, JSONObject value) {
        JSONObject msgParent = new JSONObject();
        try {

            msgParent.put("scene_name", name);
            msgParent.put("icon_id", iconId);
            msgParent.put("scene_id", sceneId);
            msgParent.put("first_action", value);
            JSONArray jarr = new JSONArray();
            for (int i = 0; i < autoActiveBeanList.size(); i++) {
                SenceListBeanA autoActiveBean = autoActiveBeanList.get(i);
                String action = autoActiveBean.getAction();
                String optValue = autoActiveBean.getOpt();
                int devid = autoActiveBean.getDev_id();

                JSONObject msgSon = new JSONObject();
                msgSon.put("index", i);
                msgSon.put("devid", devid);

                JSONObject msgSon2 = new JSONObject();
                msgSon2.put("action", action);

                JSONObject msgSon3 = new JSONObject();
                if (action.equals("MotorOpt")) {
                    msgSon3.put("opt", optValue);
                } else {
                    msgSon3.put("is_status", optValue);
                }
                msgSon2.put("actionArg", msgSon3);
                msgSon.put("devOpt", msgSon2);
                jarr.put(msgSon);
                if (i == autoActiveBeanList.size() - 1) {
                    msgParent.put("actions", jarr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgParent.toString();
    }


    /**
     * Combines `getPackgMsgInfo2`'s `scene_id` with the two bind ids; the entries are built the
     * same way.
     */
    public static String getPackgMsgPanelInfo(int bindSceneId, int bindDefaultSceneId, List<SenceListBeanA> autoActiveBeanList, String name, int iconId, int sceneId, JSONObject value) {
        JSONObject msgParent = new JSONObject();
        try {
            msgParent.put("scene_name", name);
            msgParent.put("icon_id", iconId);
            msgParent.put("bind_scene_id", bindSceneId);
            msgParent.put("bind_default_scene_id", bindDefaultSceneId);
            msgParent.put("scene_id", sceneId);
            msgParent.put("first_action", value);
            JSONArray jarr = new JSONArray();
            for (int i = 0; i < autoActiveBeanList.size(); i++) {
                SenceListBeanA autoActiveBean = autoActiveBeanList.get(i);
                String action = autoActiveBean.getAction();
                String optValue = autoActiveBean.getOpt();
                int devid = autoActiveBean.getDev_id();

                JSONObject msgSon = new JSONObject();
                msgSon.put("index", i);
                msgSon.put("devid", devid);

                JSONObject msgSon2 = new JSONObject();
                msgSon2.put("action", action);

                JSONObject msgSon3 = new JSONObject();
                if (action.equals("MotorOpt")) {
                    msgSon3.put("opt", optValue);
                } else {
                    msgSon3.put("is_status", optValue);
                }
                msgSon2.put("actionArg", msgSon3);
                msgSon.put("devOpt", msgSon2);
                jarr.put(msgSon);
                if (i == autoActiveBeanList.size() - 1) {
                    msgParent.put("actions", jarr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgParent.toString();
    }

    /**
     * 创建场景 的第一个默认Json字符串
     *
     * @param devid
     * @param action
     * @param opt
     * @return
     */
    public static JSONObject getFristActiveArr(int devid, String action, String opt) {

        // Returns one action in the same `devid`/`devOpt`/`actionArg.opt` shape that the scene
        // builders use, without an `index`. On a JSONException, the partly filled object is
        // returned.
        JSONObject msg = new JSONObject();
        try {
            msg.put("devid", devid);
            JSONObject msgV = new JSONObject();
            msgV.put("action", action);
            JSONObject msgOpt = new JSONObject();
            msgOpt.put("opt", opt);
            msgV.put("actionArg", msgOpt);
            msg.put("devOpt", msgV);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Builds a panel-button binding. The `actions` key holds a single action object rather than an
     * array.
     */
    public static JSONObject bindPanelCmd(int type, int panel_devId, int selectIndex, int devId, String action, String actionSt) {
        JSONObject msg = new JSONObject();
        try {
            JSONObject msgV = new JSONObject();
            // `msgV` and `msgSon3` are added before they are filled; org.json keeps the object
            // references, so the later `put` calls still appear in the output.
            msg.put("actions", msgV);
            JSONObject msgSon3 = new JSONObject();
            msgV.put("actionArg", msgSon3);
            msgV.put("action", action);
            // Device type 6 sends its value as `opt`; every other type sends it as `is_status`.
            if (type == 6) {
                msgSon3.put("opt", actionSt);
            } else {
                msgSon3.put("is_status", actionSt);
            }
            msg.put("button_id", selectIndex);
            msg.put("panel_devId", panel_devId);
            msg.put("bind_devId", devId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }


    /**
     * 格式化Json字符串
     *
     * @param jsonStr
     * @return
     */
    public static String format(String jsonStr) {
        // Pretty-prints JSON text: a newline after each `{`, `[` and `,`, and one tab per nesting
        // level. For example, {"a":1} becomes "{\n\t\"a\":1\n}". Characters are handled without
        // regard to quotes, so a comma or brace inside a string value also breaks the line.
        int level = 0;
        StringBuffer jsonForMatStr = new StringBuffer();
        for (int i = 0; i < jsonStr.length(); i++) {
            char c = jsonStr.charAt(i);
            // Indents the first character after a newline. The `level > 0` test also ensures the
            // buffer is non-empty before `charAt(length - 1)`, because a level is only entered
            // after `{` or `[` has been appended.
            if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(getLevelStr(level));
            }
            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c + "\n");
                    level++;
                    break;
                case ',':
                    jsonForMatStr.append(c + "\n");
                    break;
                // A closing bracket goes on its own line, one level out. The level is lowered
                // before the indent is written so it lines up with its opener.
                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    level--;
                    jsonForMatStr.append(getLevelStr(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }
        return jsonForMatStr.toString();
    }

    /**
     * Returns `level` tab characters; a level of zero or less gives "".
     */
    private static String getLevelStr(int level) {
        StringBuffer levelStr = new StringBuffer();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

    /**
     * 将unicode 转换成字符串
     *
     * @param utfString
     * @return
     */

    public static String convertUnicode(String utfString) {
        char aChar;
        int len = utfString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = utfString.charAt(x++);
            if (aChar == '\\') {
                // A backslash at the very end of the input makes `charAt` throw
                // StringIndexOutOfBoundsException.
                aChar = utfString.charAt(x++);
                if (aChar == 'u') {
                    // 读取 4 位十六进制数
                    int value = 0;
                    // Exactly four hex digits are read, each shifting the value left by one hex
                    // digit. For example, "4e2d" gives 4, then 78, then 1250, then 20013 (0x4E2D).
                    for (int i = 0; i < 4; i++) {
                        aChar = utfString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // `value << 4` multiplies by 16 before the new digit is added, so
                                // digits accumulate from most to least significant.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // Any non-hex character among the four digits aborts the whole
                                // conversion with this exception.
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    // Only these four letters are mapped to control characters; an escaped `b`,
                    // for example, is output as a literal 'b'.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }


    public static boolean isOdd(int id) {
        return ((int) id % 2) == 1 ? false : true;
    }

    public static void mOperatePanle(String dev_id, Map<String, TuBeean> tuBeanArr, String s, String loginData) {
        try {
            // Logs the device id, the raw status text and the id stored in the bean looked up by
            // `dev_id`.
            Log.i("PLAN", dev_id + " mac " + s + " result dev_id " + tuBeanArr.get(dev_id).getDev_id());

            JSONObject jsonObject = new JSONObject(s);
            // The status text must be a JSON object whose key "1" is a boolean; true becomes OPEN
            // and false becomes CLOSE.
            Boolean jsonOne = jsonObject.getBoolean("1");
            String value = jsonOne ? "OPEN" : "CLOSE";

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("devid", dev_id);
            map.put("opt", value);
            // Posts `devid` and `opt` to the scene-by-device endpoint, authorized with
            // `loginData`. Both outcomes are only logged.
            X3HttpUtils.getInstance().postJsons("http://api.smarthome.example:8084/api/scene/optByDev", map, loginData, new X3HttpUtils.X3HttpCallBack() {
                @Override
                public void onSucess(String response) {
                    Log.i("PLAN", response);
                }

                @Override
                public void onFail(String response) {
                    Log.i("PLAN", response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取电池电量
     *
     * @param value
     * @return
     */
    public static int getBattryLevel(int value, String tcpDevType) {

        // Battery types 10, 11, 14 and 16 use a 30/60 scale: up to 30 gives 1, 31–60 gives 2,
        // above 60 gives 3.
        if ("10".equals(tcpDevType) || "11".equals(tcpDevType) || "14".equals(tcpDevType) || "16".equals(tcpDevType)) {
            if (value > 30) {
                if (value > 30 && value <= 60) {
                    return 2;
                } else {
                    return 3;
                }
            } else {
                return 1;
            }
        } else if ("13".equals(tcpDevType) || "17".equals(tcpDevType) || "12".equals(tcpDevType)) {
            // Types 12, 13 and 17 use an 85/180 scale. For example, type "13" with value 100 gives
            // 2, and 200 gives 3.
            if (value > 85) {
                if (value > 85 && value <= 180) {
                    return 2;
                } else {
                    return 3;
                }
            } else {
                return 1;
            }

        } else {
            // Any other device type, including null, gives 0.
            return 0;
        }
    }

    /***
     * 拼接请求学习json字符串
     * @return
     */
    public static String ABD() {
        // The compact timestamp (yyyyMMddHHmmss) names the request, so each call within a
        // different second gets a distinct `remoteName` (with a `tv_` prefix) and `orderName`.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date now = new java.util.Date();
        String date = simpleDateFormat.format(now);

        JSONObject jsonObject = new JSONObject();
        String msg = "";
        try {
            jsonObject.put("userid", "YOUR_USER_ID");
            jsonObject.put("kid", "YOUR_KID");
            jsonObject.put("remoteType", "1");
            jsonObject.put("remoteName", "tv_" + date);
            jsonObject.put("orderName", date);
            msg = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 服务器通用接口  返回的 code码
     *
     * @param mRspBack
     */
    public static int analysesNomal(String mRspBack) {
        // 100 is returned when the text is not JSON or has no integer `errCode`, so callers that
        // treat 0 as success see a failure.
        int erroeCode = 100;
        try {
            JSONObject jsonObject = new JSONObject(mRspBack);
            erroeCode = jsonObject.getInt("errCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return erroeCode;
    }

    /***
     * 解析 电视红外转发器学习状态
     * @param mRspBack
     * @return
     */
    public static TvBean getBean(String mRspBack) {
        // Gson wrappers like this one create a new Gson per call. A null input returns null, and
        // malformed JSON throws JsonSyntaxException to the caller.
        TvBean tvBean = new Gson().fromJson(mRspBack, TvBean.class);
        return tvBean;
    }

    /**
     * 解析 返回当前插座插件Plugin
     */
    public static FwCuPluginBean getCurPluginBean(String result) {
        FwCuPluginBean fwCuPluginBean = new Gson().fromJson(result, FwCuPluginBean.class);
        return fwCuPluginBean;
    }


    /**
     * 解析 返回门禁 FwDoor
     */

    public static FwDoorBean getFwDCBean(String result) {
        FwDoorBean fwDoorBean = new Gson().fromJson(result, FwDoorBean.class);
        return fwDoorBean;
    }

    /***
     * 解析 红外转发器T 保存学习状态
     * @param mRspBack
     * @return
     */
    public static TvStudy getTvStudy(String mRspBack) {
        TvStudy tvStudy = new Gson().fromJson(mRspBack, TvStudy.class);
        return tvStudy;
    }

    /***
     * 解析 红外转发器D 保存学习状态
     * @param mRspBack
     * @return
     */
    public static DoorBean getDCStudy(String mRspBack) {
        DoorBean doorBean = new Gson().fromJson(mRspBack, DoorBean.class);
        return doorBean;
    }
    /***
     * 解析 红外转发器T 查询学习状态
     * @param mRspBack
     * @return
     */
    public static TvGetStudy getTvStudyStude(String mRspBack) {
        TvGetStudy tvGetStudy = new Gson().fromJson(mRspBack, TvGetStudy.class);
        return tvGetStudy;
    }
    /***
     * 解析 红外转发器D 查询学习状态
     * @param mRspBack
     * @return
     */
    public static DoorGetStudy getDoorStudyStude(String mRspBack) {
        DoorGetStudy doorGetStudy = new Gson().fromJson(mRspBack, DoorGetStudy.class);
        return doorGetStudy;
    }

    /**
     * 将Json字符串  转化为 泛型
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T toBean(String json, Class<T> cls) {
        // Generic form of the parsers above; `getDevStatus` uses it for CurtainStatusBean.
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }

    /**
     * 验证集合 为空
     * 为空 : true
     *
     * @param c
     * @return
     */
    public static boolean isNullOrEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    /**
     * 时间戳转化成固定时间格式
     */
    public static String timeStamp2Date(String seconds, String format) {
        // Null, empty and the literal text "null" all map to "".
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The input is in seconds; appending "000" turns it into milliseconds without arithmetic.
        // For example, "1" becomes 1000 ms after the epoch, shown in the device's default time
        // zone. Non-numeric input throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    //==============判断通知是否开启===------------>
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        // The operation check goes through reflection, so both the method name and the constant
        // are looked up by string at runtime.
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            // Reads the hidden int constant for the post-notification operation from
            // AppOpsManager.
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to `get` is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Calls `checkOpNoThrow(op, uid, package)` for this app, and returns true only for
            // MODE_ALLOWED.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any reflection failure is treated as notifications being disabled.
        return false;
    }

    /**
     * 交换集合 下标
     *
     * @param list  要操作的集合
     * @param start 要交换的下标
     * @param end   要交换的下标
     * @param <T>
     */
    public static <T> void swap1(List<T> list, int start, int end) {
        // A null list is rejected before any index is used; indices outside the list make `get` or
        // `set` throw IndexOutOfBoundsException.
        if (list == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        // Moves the element at `start` to `end` and shifts the elements between them by one,
        // rather than swapping two items.
        T temp = list.get(start);

        // Moving forward: [A,B,C,D] with start 0 and end 2 becomes [B,C,A,D].
        if (start < end) {
            for (int i = start; i < end; i++) {
                list.set(i, list.get(i + 1));//先把集合中下标为i+1位置上的元素拿出来放到下标为i的位置上，然后在把start索引上的元素拿出来，放到end位置上
            }
            list.set(end, temp);
        }

        // Moving backward: [A,B,C,D] with start 3 and end 1 becomes [A,D,B,C]. When start equals
        // end, nothing changes.
        if (start > end) {
            for (int i = start; i > end; i--) {
                list.set(i, list.get(i - 1));
            }
            list.set(end, temp);
        }
    }

    /**
     * Splits a string into two-character groups joined by "-". For example, "a1b2c3" gives
     * "a1-b2-c3", and an odd length leaves a single last char ("abc" gives "ab-c").
     */
    public static String getScoketData(String reciveData) {
        String totalValue = "";
        for (int index = 0; index < reciveData.length(); index++) {
            Log.i("GGG", "i " + index);
            char value = reciveData.charAt(index);

            // A dash goes before every even index except 0, that is, before the start of each pair
            // after the first.
            if (index % 2 == 0 && index != 0) {
                Log.i("GGG", "近 " + index);
                totalValue += "-";
            }
            totalValue += value;
        }
        return totalValue;
    }

    public static String getScoketReplace(String str) {
        String totalValue = "";
        for (int index = 0; index < str.length(); index++) {
            Log.i("GGG", "i " + index);
            char value = str.charAt(index);

            if (index % 2 == 0 && index != 0) {
                Log.i("GGG", "近 " + index);
                totalValue = "" + totalValue;
            }
            totalValue += value;
        }
        return totalValue;
    }

    /**
     * 获取设备状态
     *
     * @param mContext
     * @param devId
     * @param opt   the saved value that means open
     * @param state gets the open or closed label for opt when the device's status arrives
     * @return 0, as the status has not arrived yet
     */

    public static int getDevStatus(final Context mContext, int devId, final String opt, final TextView state) {

        // A one-element array lets the anonymous callback write a value, since captured locals
        // must be effectively final.
        final int[] mReverseValue = {0};

        Map<String, Object> map = new HashMap<String, Object>();

        // The access token is read from the shared preferences file opened by `getString`; an
        // empty token is sent when none was saved.
        String mToken = getString(mContext, "access_token", "");
        map.put("dev_id", devId);
        X3HttpUtils.getInstance().postNomalJson("http://api.smarthome.example:8084/api/ym/getDevStatus", map, mToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("Gate", response);
                CurtainStatusBean curtainStatusBean = BaseUitls.toBean(response, CurtainStatusBean.class);
                int errCode = curtainStatusBean.getErrCode();
                int status = curtainStatusBean.getStatus();
                // The label is updated only when the server reports `errCode` 0; failures are only
                // logged and leave the TextView as it was.
                if (errCode == 0) {
                    mReverseValue[0] = status;
                    // The numeric status is compared with `opt` as text. For example, status 1
                    // with `opt` "1" shows the open label; anything else shows the close label.
                    state.setText(mContext.getResources().getString(String.valueOf(status).equals(opt) ? R.string.tips_sence_open : R.string.tips_sence_close));
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("Gate", response);
            }
        });
        return mReverseValue[0];
    }

    /**
     * 封装面板按键推送服务器的数据
     *
     * @param butPosition
     * @param type
     * @param mButName
     * @param getPanleKeyV
     * @param bindDevId
     * @param senceId
     * @param mMsgSon
     * @return
     */

    public static String getYblPack(int butPosition, int type, String mButName,
                                    int getPanleKeyV, int bindDevId,
                                    int senceId, List<YBLSenceEntry> mMsgSon) {
        // Builds the body for one panel button: its position, type, name, real key value, bound
        // device and scene, plus a `dev_opt` array built from the entries.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("button_id", butPosition);
            jsonObject.put("type", type);
            jsonObject.put("button_name", mButName);
            jsonObject.put("real_panel_key", getPanleKeyV);
            jsonObject.put("bind_dev_id", bindDevId);
            jsonObject.put("scene_id", senceId);

            JSONArray jarr = new JSONArray();
            // Each entry carries device id, name, action, device type and series, and its value
            // always goes in `actionArg.is_status`.
            for (int i = 0; i < mMsgSon.size(); i++) {
                YBLSenceEntry bean = mMsgSon.get(i);
                String action = bean.getAction();
                int devid = bean.getDevid();
                String device_type = bean.getDevice_type();
                int device_series = bean.getDevice_series();
                String name = bean.getName();
                String is_status = bean.getIs_status();

                JSONObject dev_opt = new JSONObject();
                dev_opt.put("devid", devid);
                dev_opt.put("name", name);
                dev_opt.put("action", action);
                dev_opt.put("device_type", device_type);
                dev_opt.put("device_series", device_series);

                JSONObject action_arg = new JSONObject();
                action_arg.put("is_status", is_status);
                dev_opt.put("actionArg", action_arg);

                jarr.put(dev_opt);

                // `dev_opt` is added on the last iteration only, so an empty entry list leaves the
                // key out.
                if (i == mMsgSon.size() - 1) {
                    jsonObject.put("dev_opt", jarr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 根据 String类型  分割字符窜
     *
     * @param getPushDate
     * @return
     */
    public static String getSplit(String getPushDate) {
        // Takes characters 11–15. For text in "yyyy-MM-dd HH:mm:ss" form, that is the "HH:mm"
        // part; text shorter than 16 chars throws StringIndexOutOfBoundsException.
        String substring = getPushDate.substring(11, 16);
        return substring;
    }

    /**
     * The hour and the minute of an "HH:mm" time, such as getSplit gives.
     */
    public static int[] getHourMinute(String time) {
        // Whitespace around the whole text and around each part is ignored, so " 08 : 30 " gives
        // [8, 30].
        String[] parts = time.trim().split(":");
        // Only the first two parts are used, so "08:30:15" also gives [8, 30]. A missing colon
        // throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    /**
     * 切换语言
     */
    public static void updateActivity(String language, Context context) {
        // Applies the language to this Context's Resources only; nothing is persisted.
        Locale locale = new Locale(language);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        configuration.locale = locale;

        // Already-inflated views keep their text; new resource lookups on these Resources use the
        // new locale.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static void changeAppLanguage(Context context, Locale locale, boolean updateAppSetting) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // `setLocale` is used from API 17; older versions assign the public `locale` field
        // directly.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, metrics);
        // When asked, the language code is also saved so `getAppLanguage` and `getAppLocale`
        // return it later.
        if (updateAppSetting) {
            saveLanguageSetting(context, locale);
        }
    }

    /**
     * Key under which SPUtils stores the chosen language code.
     */
    private static final String KEY_APP_LANGUAGE = "KEY_APP_LANGUAGE";

    /**
     * Judge whether app language setting is same with the current configuration.
     *
     * @return true for same, false for different
     */
    public static boolean isSameWithSetting(Context context) {
        // Compares only the language part of the configuration locale, ignoring country, with the
        // saved setting, which falls back to the device default language.
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = config.locale;
        String sysLanguage = sysLocale.getLanguage();
        return sysLanguage.equals(getAppLanguage(context));
    }

    /**
     * Save language setting.
     */
    public static void saveLanguageSetting(Context context, Locale locale) {
        // Only the language code is stored, such as "zh" or "en"; the country part of `locale` is
        // not saved.
        SPUtils.put(context, KEY_APP_LANGUAGE, locale.getLanguage());
    }

    /**
     * Get app language setting.
     */
    public static String getAppLanguage(Context context) {
        // Falls back to the device's default language when nothing has been saved.
        return (String) SPUtils.get(context, KEY_APP_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static Locale getAppLocale(Context context) {
        // Any saved language other than the codes for simplified Chinese ("zh") or US English
        // ("en") is replaced by "zh"; for example, "fr" becomes "zh".
        String language = (String) SPUtils.get(context, KEY_APP_LANGUAGE, Locale.getDefault().getLanguage());
        // Set simplified Chinese by default.
        if (!(language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                || language.equals(Locale.US.getLanguage())))
            language = Locale.SIMPLIFIED_CHINESE.getLanguage();
        // The returned Locale has a language only, with no country.
        Locale appLocale = new Locale(language);
        return appLocale;
    }

    public static String inTop(int host) {
        return (host & 0xFF) + "." + ((host >> 8) & 0xFF) + "." + ((host >> 16) & 0xFF) + "." + (host >> 24 & 0xFF);
    }
}
