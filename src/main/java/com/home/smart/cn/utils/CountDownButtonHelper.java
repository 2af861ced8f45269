/*
 * Runs a countdown on a button alongside a ripple animation. start() starts the ripple, disables
 * the button and starts the timer. When the timer finishes, it stops the ripple, re-enables the
 * button, restores its default text and calls the optional finish listener.
 */
package com.home.smart.cn.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;

import com.home.smart.cn.R;
import com.home.smart.cn.view.WaterRippleView;

public class CountDownButtonHelper {
    private CountDownTimer countDownTimer;
    WaterRippleView mWaterWrv;
    private Button button;

    /**
     * @param button         将要进行倒计时的button
     * @param defaultString  当倒计时完成后button里显示的默认文字
     * @param totalSecond    总时长 :秒
     * @param intervalSecond 间隔时长:秒
     */
    public CountDownButtonHelper(final Context context, Button button, WaterRippleView wrv, final String defaultString, int totalSecond, int intervalSecond) {
        this.mWaterWrv = wrv;
        this.button = button;
        // The int product overflows above about 2147483 seconds; ticks come 10 ms early, so 60 and
        // 1 give a 60000 ms countdown that ticks every 990 ms.
        countDownTimer = new CountDownTimer(totalSecond * 1000, intervalSecond * 1000 - 10) {

            public void onTick(long millisUntilFinished) {
                // Each tick writes the same fixed string; the remaining seconds appear only in the
                // log, where (59990 + 15) / 1000 gives 60.
                CountDownButtonHelper.this.button.setText(context.getResources().getString(R.string.xpower_lead_pic2));
                Log.i("WWW", "time = " + millisUntilFinished + " text = " + (millisUntilFinished + 15) / 1000);
            }

            public void onFinish() {
                mWaterWrv.stop();
                CountDownButtonHelper.this.button.setEnabled(true);
                CountDownButtonHelper.this.button.setText(defaultString);

                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    /**
     * 开始倒计时
     */
    public void start() {
        mWaterWrv.start();
        button.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * 设置倒计时结束后的回调
     *
     * @param listener
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setOnFinishListener is called, in which case onFinish skips the callback.
     */
    private OnFinishListener listener;

    public interface OnFinishListener {
        void finish();
    }

}
