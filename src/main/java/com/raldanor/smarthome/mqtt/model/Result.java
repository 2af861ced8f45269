/*
 * Generic holder of one package-private value of type T.
 */
package com.raldanor.smarthome.mqtt.model;

public class Result<T> {
    T data;
}
