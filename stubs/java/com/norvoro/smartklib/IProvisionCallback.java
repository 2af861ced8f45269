/* Stand-in for the smartklib Wi-Fi provisioning library's IProvisionCallback (not served here). */
package com.norvoro.smartklib;

public interface IProvisionCallback {
    /** s: JSON with mac, devpassword and type of the provisioned device. */
    void success(String s);

    void fail(String s);
}
