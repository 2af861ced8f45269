/*
 * Stand-in for Baidu's speech recognition engine (not served here): no microphone and no recogniser.
 * What the person says is handed in by AsrEngine.hear(utterance) (a test's own call, the start's
 * "say TEXT"). An engine started (asr.start) reports asr.ready and listens; an utterance heard then
 * ends it with asr.begin, asr.end, the final result (asr.partial, result_type final_result),
 * asr.finish (error 0) and asr.exit. Nothing heard within 20 seconds, or asr.stop before, ends it with
 * asr.finish error 3 (no speech) and asr.exit; asr.cancel ends it with asr.exit. Events come on the
 * main thread.
 */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AsrEngine implements EventManager {
    private static final long LISTEN_MS = 20000;
    private static AsrEngine listening;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable noSpeech = new Runnable() {
        @Override
        public void run() {
            finish(3, "No speech");
        }
    };

    AsrEngine() {
    }

    /** The person says utterance: the engine listening now recognises it; none listening, it is lost. */
    public static void hear(final String utterance) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AsrEngine engine = listening;
                if (engine == null) {
                    Log.i("AsrEngine", "nobody listens to: " + utterance);
                    return;
                }
                engine.recognised(utterance);
            }
        });
    }

    @Override
    public void registerListener(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        if (SpeechConstant.ASR_START.equals(name)) {
            if (listening != null) {
                listening.end(null);
            }
            listening = this;
            report(SpeechConstant.CALLBACK_EVENT_ASR_READY, "{}");
            main.postDelayed(noSpeech, LISTEN_MS);
        } else if (SpeechConstant.ASR_STOP.equals(name) && listening == this) {
            finish(3, "No speech");
        } else if (SpeechConstant.ASR_CANCEL.equals(name) && listening == this) {
            end(null);
        }
    }

    private void recognised(String utterance) {
        report(SpeechConstant.CALLBACK_EVENT_ASR_BEGIN, "{}");
        report(SpeechConstant.CALLBACK_EVENT_ASR_END, "{}");
        try {
            JSONObject result = new JSONObject();
            result.put("results_recognition", new JSONArray().put(utterance));
            result.put("best_result", utterance);
            result.put("result_type", "final_result");
            report(SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL, result.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        finish(0, "Speech Recognize success.");
    }

    private void finish(int error, String desc) {
        try {
            end(new JSONObject().put("error", error).put("desc", desc).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops listening: asr.finish with its params (none: cancelled), then asr.exit. */
    private void end(String finish) {
        main.removeCallbacks(noSpeech);
        listening = null;
        if (finish != null) {
            report(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, finish);
        }
        report(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, "{}");
    }

    private void report(String name, String params) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(name, params, null, 0, 0);
        }
    }
}
