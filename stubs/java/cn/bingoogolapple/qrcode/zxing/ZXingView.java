/* Stand-in for BGAQRCode's ZXingView (not served here): the QRCodeView used from XML; with no
 * camera frames there is nothing for it to decode (see QRCodeView). */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
