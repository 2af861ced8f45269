/*
 * Forwards the MQTT service's trace callbacks to the Logger library, writing debug traces at info
 * level and errors and exceptions at error level, with the exception passed along.
 */
package com.raldanor.smarthome.mqtt;

import com.orhanobut.logger.Logger;

import org.eclipse.paho.android.service.MqttTraceHandler;

/**
 * Log框架，日志方面的
 */
public class LogTraceHandler implements MqttTraceHandler {

    @Override
    public void traceDebug(String tag, String message) {
        Logger.i(tag, message);
    }

    @Override
    public void traceError(String tag, String message) {
        Logger.e(tag, message);
    }

    @Override
    public void traceException(String tag, String message, Exception e) {
        Logger.e(tag, message, e);
    }
}
