package com.iflytek.sunflower.task;

import android.content.Context;
import android.util.Log;

import com.iflytek.sunflower.f;

import java.util.List;

/**
 * Upload of the waiting crash records. No collection server is named anywhere in the app, so the
 * records are taken and written to the log.
 */
public class g {

    private final Context context;

    public g(Context context) {
        this.context = context;
    }

    public void a() {
        // Taking empties the queue, so each record is logged once. With none waiting, nothing is
        // written.
        List<com.iflytek.sunflower.a.c> records = f.a();
        for (com.iflytek.sunflower.a.c record : records) {
            Log.e("sunflower", context.getPackageName() + " crash at " + record.c + ": " + record.b);
        }
    }
}
