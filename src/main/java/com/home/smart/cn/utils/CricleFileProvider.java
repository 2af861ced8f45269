/*
 * Subclass of the support FileProvider that adds no behaviour of its own.
 */
package com.home.smart.cn.utils;

import android.support.v4.content.FileProvider;

public class CricleFileProvider extends FileProvider {

}
