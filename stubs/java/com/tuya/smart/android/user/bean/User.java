/* Stand-in for Tuya's cloud SDK User (not served here): a signed-in account; no caller reads its
 * content. */
package com.tuya.smart.android.user.bean;

public class User {
}
