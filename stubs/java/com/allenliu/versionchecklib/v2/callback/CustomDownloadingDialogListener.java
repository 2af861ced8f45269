/* Stand-in for AllenVersionChecker's CustomDownloadingDialogListener (not served here): makes the
 * dialog shown while the apk downloads and updates it with the progress (0..100). */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadingDialogListener {
    Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle);

    void updateUI(Dialog dialog, int progress, UIData versionBundle);
}
