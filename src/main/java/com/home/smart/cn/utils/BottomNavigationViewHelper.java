/*
 * Makes a BottomNavigationView always show item labels instead of shifting them.
 */
package com.home.smart.cn.utils;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

/**
 * 解决bottomNavigation大于3childitem动画
 */
public class BottomNavigationViewHelper {
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView navigationView) {

            // The view's first child must be a BottomNavigationMenuView, or this cast throws
            // ClassCastException.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
            // 1: always show item labels
            menuView.setLabelVisibilityMode(1);
            // Rebuilds the item views so the label mode set above is applied to them.
            menuView.buildMenuView();
    }
}
