package com.alnorio.support.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be stopped and started again. stop keeps the time left, so a later start
 * goes on from there; reset puts the full time back. Callbacks run on the main thread.
 */
public class CountDownTimerSupport {

    private final long mMillisInFuture;
    private final long mCountDownInterval;

    private long mMillisUntilFinished;
    private long mStopTimeInFuture;
    /**
     * Read by the tick each time it runs; stop and a listener call can clear it between ticks.
     */
    private volatile boolean mRunning;

    private OnCountDownTimerListener mListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick that was already queued before stop returns here without calling the
            // listener.
            if (!mRunning)
                return;
            // Uses elapsedRealtime, so changing the wall clock does not move the deadline.
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                // Leaves zero time, so a start without reset finishes at once.
                mMillisUntilFinished = 0;
                if (mListener != null)
                    mListener.onFinish();
                return;
            }
            mMillisUntilFinished = left;
            long tickStart = SystemClock.elapsedRealtime();
            if (mListener != null)
                mListener.onTick(left);
            // The listener may have stopped or restarted the timer.
            if (!mRunning)
                return;
            // Subtracts the listener's run time. Example: interval 1000, left 2500, onTick took 30
            // gives 970. With left 400 it gives 370, so the last tick lands on the deadline. If
            // onTick overruns, whole intervals are skipped: -200 becomes 800.
            long delay = Math.min(mCountDownInterval, left) - (SystemClock.elapsedRealtime() - tickStart);
            while (delay < 0)
                delay += mCountDownInterval;
            // Keeps at most one tick queued.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, delay);
        }
    };

    /**
     * @param millisInFuture    total time
     * @param countDownInterval time between two onTick calls
     */
    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        // countDownInterval must be above zero, or the tick's catch-up loop never ends.
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
        mMillisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    /**
     * Runs the time left; does nothing while already running.
     */
    public void start() {
        if (mRunning)
            return;
        mRunning = true;
        // The deadline is rebuilt from the time left, so time spent stopped does not count.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisUntilFinished;
        mHandler.removeCallbacks(mTick);
        // Posted without delay, so the first onTick comes right away.
        mHandler.post(mTick);
    }

    /**
     * Stops without onFinish and keeps the time left.
     */
    public void stop() {
        if (mRunning) {
            // Clamped to zero for a stop that falls after the deadline but before the tick ran.
            mMillisUntilFinished = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
            mRunning = false;
        }
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Stops and puts the full time back.
     */
    public void reset() {
        stop();
        // Must come after stop, because stop overwrites the time left.
        mMillisUntilFinished = mMillisInFuture;
    }
}
