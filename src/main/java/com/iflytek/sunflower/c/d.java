/*
 * Installs a process-wide uncaught-exception handler that turns the throwable's stack trace into
 * text and, when com.iflytek.sunflower.config.a.j is set, passes it with a time stamp to
 * com.iflytek.sunflower.f.a. a(Context) creates the single instance on its first call. The
 * constructor saves the handler that was installed before, together with the application context.
 * After recording, each crash is handed on to that saved handler when one existed, so the
 * platform's normal crash handling still follows.
 */
package com.iflytek.sunflower.c;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class d implements Thread.UncaughtExceptionHandler {

    private static d c;
    private Context b;
    private Thread.UncaughtExceptionHandler a_3;

    private d(Context context) {

        if(Thread.getDefaultUncaughtExceptionHandler()!=this){
            this.a_3 = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            this.b = context.getApplicationContext();
        }

    }

    /**
     * Returns null for a null throwable, and also null if printing the trace fails.
     */
    private String a(Throwable e){
        if(e==null){
            return null;
        }
        String str = null;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.close();
            str = sw.toString();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return str;
    }

    public static void a(Context context){
        if(c==null){
            c = new d(context);
        }
    }
    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        if (com.iflytek.sunflower.config.a.j) {
            String errorMsg = a(throwable);
            com.iflytek.sunflower.a.c crashInfo = new com.iflytek.sunflower.a.c();
            crashInfo.a = com.iflytek.sunflower.config.a.f;
            crashInfo.b = e.a(errorMsg);
            crashInfo.c = System.currentTimeMillis();
            com.iflytek.sunflower.f.a(crashInfo);
        }
        com.iflytek.sunflower.task.g uploadTask = new com.iflytek.sunflower.task.g(b);
        uploadTask.a();
        if(a_3!=null){
            a_3.uncaughtException(thread,throwable);
        }


    }
}
