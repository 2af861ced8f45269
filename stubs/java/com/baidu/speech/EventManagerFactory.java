/* Stand-in for Baidu's speech SDK EventManagerFactory (not served here): "asr" gives the recognition
 * engine stand-in (AsrEngine). */
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    public static EventManager create(Context context, String name) {
        // The SDK's factory also builds other engines, such as wakeup ("wp"); this stub throws for
        // them.
        if (!"asr".equals(name)) {
            throw new IllegalArgumentException("no engine " + name + " here");
        }
        return new AsrEngine();
    }
}
