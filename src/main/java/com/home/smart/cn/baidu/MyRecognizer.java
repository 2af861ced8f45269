/*
 * Wraps one speech engine instance created for the "asr" event type: start sends the caller's
 * parameter map as JSON, release sends a cancel, and every engine event is routed through handle.
 * handle parses the event's JSON parameters and maps the ready, begin, end, final-result, error
 * and exit events onto the matching listener calls, ignoring the rest. Parse failures are reported
 * through the same error path.
 */
package com.home.smart.cn.baidu;

import android.content.Context;
import android.util.Log;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Voice recognition wrapper used by the home screen's microphone button: it drives Baidu's speech
 * engine ("asr") and passes the engine's states and its final result to the listener.
 */
public class MyRecognizer {
    private static final String TAG = "MyRecognizer";

    private final EventManager asr;
    private final MessageStatusRecogListener listener;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.listener = listener;
        // One engine per wrapper; the listener registered below receives every event it emits.
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                // The binary payload (data, offset, length) is not used; only the event name and
                // its JSON text are.
                handle(name, params);
            }
        });
    }

    public void start(Map<String, Object> params) {
        Log.i(TAG, "start " + params);
        // The map becomes the JSON parameters of the start command.
        asr.send(SpeechConstant.ASR_START, new JSONObject(params).toString(), null, 0, 0);
    }

    /**
     * Ends a recognition under way. MainActivity drops the (static) instance after release, so
     * the next MainActivity makes one with its own listener.
     */
    public void release() {
        Log.i(TAG, "release");
        // Cancel takes an empty JSON object as its parameters.
        asr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
    }

    private void handle(String name, String params) {
        Log.i(TAG, name + " " + params);
        try {
            // Null or empty params become an empty object, so the opt lookups below return their
            // defaults instead of failing.
            JSONObject json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
            if (SpeechConstant.CALLBACK_EVENT_ASR_READY.equals(name)) {
                listener.onAsrReady();
            } else if (SpeechConstant.CALLBACK_EVENT_ASR_BEGIN.equals(name)) {
                listener.onAsrBegin();
            } else if (SpeechConstant.CALLBACK_EVENT_ASR_END.equals(name)) {
                listener.onAsrEnd();
            } else if (SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL.equals(name)
                    && "final_result".equals(json.optString("result_type"))) {
                // Partial events also carry intermediate text; only those whose result_type is
                // final_result are passed on, using the first candidate of results_recognition.
                listener.onAsrFinalResult(json.getJSONArray("results_recognition").getString(0));
            } else if (SpeechConstant.CALLBACK_EVENT_ASR_FINISH.equals(name) && json.optInt("error") != 0) {
                listener.onAsrFinishError(json.optInt("error"), json.optString("desc"));
            } else if (SpeechConstant.CALLBACK_EVENT_ASR_EXIT.equals(name)) {
                listener.onAsrExit();
            }
        } catch (JSONException e) {
            // A malformed params string, or a missing or empty results_recognition array, is
            // reported as error -1 with the parser's message.
            listener.onAsrFinishError(-1, e.getMessage());
        }
    }
}
