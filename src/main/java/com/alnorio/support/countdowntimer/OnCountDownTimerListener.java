package com.alnorio.support.countdowntimer;

/**
 * Callbacks of CountDownTimerSupport, on the main thread.
 */
public interface OnCountDownTimerListener {

    /**
     * Once at start and then every interval while running.
     */
    void onTick(long millisUntilFinished);

    /**
     * When the time has run out; not after stop.
     */
    void onFinish();
}
