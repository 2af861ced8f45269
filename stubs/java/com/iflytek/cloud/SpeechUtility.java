/* Stand-in for iFlytek's SpeechUtility (not served here): there is no speech engine here, so
 * createUtility only logs that and hands back the one utility object. */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            Log.i("SpeechUtility", "no speech engine here; not initialised with " + params);
            utility = new SpeechUtility();
        }
        return utility;
    }
}
