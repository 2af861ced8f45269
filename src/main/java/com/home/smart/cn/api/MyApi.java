/*
 * Sets up the app process. onCreate stores a static Context and runs the UOAManager setup only in
 * the main process. It then initialises xUtils, SpUtil, speech, location, OkGo, activity tracking
 * and the Tuya SDK in sequence. A process-wide lifecycle observer follows moves between foreground
 * and background, posting code 1020 on RxBus and updating mfrontlater, which other code can read
 * through isMfrontlater.
 */
package com.home.smart.cn.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.home.smart.cn.R;
import com.home.smart.cn.recevier.LocationService;
import com.home.smart.cn.ui.LoginActivity;
import com.iflytek.cloud.SpeechUtility;
import com.solrinor.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.UOAManager;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.xutils.x;

public class MyApi extends MultiDexApplication {

    public LocationService locationService;
    /**
     * Set at the start of onCreate, so getAppContext returns null if called before the application
     * is created.
     */
    private static Context context;

    /**
     * True once the whole app has gone to the background (process ON_STOP), and false again after
     * it resumes; it starts false.
     */
    public boolean mfrontlater;

    public boolean isMfrontlater() {
        return mfrontlater;
    }

    public void setMfrontlater(boolean mfrontlater) {
        this.mfrontlater = mfrontlater;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Runs before the other SDK setup; the main-process check happens inside mBgFront.
        mBgFront();

        x.Ext.init(MyApi.this);
        // Hands every check to the platform's default HTTPS hostname verifier, so xUtils requests
        // get the same host matching as HttpsURLConnection.
        x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        SpUtil.config(this);

        // The speech SDK takes its application id from the app_id string resource.
        SpeechUtility.createUtility(MyApi.this, "appid=" + getString(R.string.app_id));
        locationService = new LocationService(getApplicationContext());

        OkGo.getInstance().init(MyApi.this);// 初始化OkGo
        com.alnorio.manager.ActivityManager.getInstance().register(MyApi.this);//统计所有的界面  started  resumed  paused destoryed


        // ProcessLifecycleOwner reports on the app as a whole rather than on single activities.
        // ON_START comes when the first activity starts, and ON_STOP comes a short delay after the
        // last one stops, so quick switches between activities do not count as going to the
        // background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MyLifecycleObserver());

        L.setSendLogOn(true);

        TuyaSdk.init(this);
        TuyaSdk.setOnNeedLoginListener(new INeedLoginListener() {

            @Override
            public void onNeedLogin(Context context) {
                Intent intent = new Intent(context, LoginActivity.class);
                // Starting an activity from a non-Activity context, such as the application, needs
                // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

        });

        TuyaHomeSdk.setDebugMode(true);
    }

    public class MyLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void create() {
            Log.i("IUI", "create");
            System.out.println("create");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void start() {
            // app moved to foreground
            Log.i("IUI", "start");
            System.out.println("start");

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void resume() {
            Log.i("IUI", "resume");
            System.out.println("resume");
            // Event 1020 carries 0 here for foreground and 1 in stop for background; the flag is
            // updated only after the post.
            RxBus.getDefault().post(1020, 0);
            setMfrontlater(false);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void pause() {
            Log.i("IUI", "pause");
            System.out.println("pause");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void stop() {
            // app moved to background
            Log.i("IUI", "stop");
            System.out.println("stop");
            RxBus.getDefault().post(1020, 1);
            setMfrontlater(true);
        }
    }

    // 当前进程是否为应用主进程
    public boolean isMainProcess() {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String packageName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            // Android names the default main process after the package, so a match on both the
            // current pid and that name identifies it. Secondary processes, which also run
            // Application.onCreate, fall through to false.
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void mBgFront() {
        // Only the UOAManager setup is guarded this way; everything else in onCreate runs in every
        // process of the app.
        if (isMainProcess()) {
            initYongmin();
        }
    }

    private void initYongmin() {
        // Both callbacks only log; the result code and message are neither kept nor acted on.
        UOAManager.init(
                this, true, new UCallback() {
                    @Override
                    public void onSuccess(int i, String s) {
                        Log.i("Gate", "YM  init  Success   \r\n" + i + " " + s);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.i("Gate", "init Failure" + i);
                    }
                }
        );
    }

    private void closeAndroidPDialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return context;
    }
}
