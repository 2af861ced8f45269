/* Stand-in for RxBus's Subscribe (not served here): marks a method of a registered object that
 * RxBus calls for every event posted with this code whose object fits the method's parameter. */
package com.wzgiceman.rxbuslibrary.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int code();

    ThreadMode threadMode();
}
