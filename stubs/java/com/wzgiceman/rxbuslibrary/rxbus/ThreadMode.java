/* Stand-in for RxBus's ThreadMode (not served here): where a @Subscribe method is called. Only the
 * mode the project uses. */
package com.wzgiceman.rxbuslibrary.rxbus;

public enum ThreadMode {
    /** On the Android main thread. */
    MAIN
}
