package com.solrinor.util;

import android.content.Context;

/**
 * Looks up the host app's resource ids by name, so the SDK needs no R of its own.
 */
public class MResource {

    /**
     * @param className resource type, e.g. "string"
     * @return the id, or 0 when the app has no such resource
     */
    public static int getIdByName(Context context, String className, String name) {
        // The name must match exactly. The lookup is done on every call.
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
