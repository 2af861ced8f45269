package com.home.smart.cn.baidu;

import android.os.Handler;
import android.os.Message;

/**
 * Turns recognizer callbacks into messages for the handler given by MainActivity. what is the
 * status: 2 idle, 3 ready, 4 speaking, 5 recognizing, 6 finished. A finished message with arg2 == 1
 * carries the text in obj: "sucess:" and the recognized words, or an error description.
 */
public class MessageStatusRecogListener {
    /**
     * These are the what values of the messages; a receiver compares against these numbers.
     */
    public static final int STATUS_NONE = 2;
    public static final int STATUS_READY = 3;
    public static final int STATUS_SPEAKING = 4;
    public static final int STATUS_RECOGNITION = 5;
    public static final int STATUS_FINISHED = 6;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    public void onAsrReady() {
        send(STATUS_READY, "", false);
    }

    public void onAsrBegin() {
        send(STATUS_SPEAKING, "", false);
    }

    public void onAsrEnd() {
        send(STATUS_RECOGNITION, "", false);
    }

    public void onAsrFinalResult(String text) {
        // The "sucess:" prefix is spelled as it stands. Errors also come with arg2 1, so a reader
        // tells a result from an error only by this prefix.
        send(STATUS_FINISHED, "sucess:" + text, true);
    }

    public void onAsrFinishError(int errorCode, String errorMessage) {
        send(STATUS_FINISHED, "识别错误(" + errorCode + "): " + errorMessage, true);
    }

    /** The recognizer went back to idle. */
    public void onAsrExit() {
        send(STATUS_NONE, "", false);
    }

    private void send(int status, String text, boolean hasText) {
        // With no handler, every event is dropped.
        if (handler == null) {
            return;
        }
        // obtain takes a message from the pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = status;
        // arg1 is left unset.
        msg.arg2 = hasText ? 1 : 0;
        msg.obj = text;
        handler.sendMessage(msg);
    }
}
