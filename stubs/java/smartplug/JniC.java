/* Stand-in for the native smartplug JniC library (not served here). The native packet coding is
 * replaced by a plain one that a peer can undo:
 * - PackageSendData / PackageHeartData: the text as UTF-8 bytes; AnalyzeRecvData: the first len
 *   received bytes as they are (none for a negative len, e.g. a read at end of stream).
 * - PackageConfigData: "bssid%password%timeZone" as UTF-8, sent as UDP packet lengths: first
 *   256 + the byte count, then each byte as its value + 1 (1..256), then 0, which ends the array. */
package smartplug;

import java.nio.charset.Charset;
import java.util.Arrays;

public class JniC {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** len: the number of characters of msg to send. */
    public byte[] PackageSendData(String msg, int len) {
        return msg.substring(0, Math.min(len, msg.length())).getBytes(UTF8);
    }

    public byte[] PackageHeartData(String data) {
        return data.getBytes(UTF8);
    }

    public byte[] AnalyzeRecvData(byte[] buf, int len) {
        return Arrays.copyOf(buf, Math.max(0, Math.min(len, buf.length)));
    }

    public int[] PackageConfigData(String bssid, String password, int timeZone) {
        byte[] payload = (bssid + "%" + password + "%" + timeZone).getBytes(UTF8);
        int[] lengths = new int[payload.length + 2];
        lengths[0] = 256 + payload.length;
        for (int i = 0; i < payload.length; i++) {
            lengths[i + 1] = (payload[i] & 0xff) + 1;
        }
        lengths[payload.length + 1] = 0;
        return lengths;
    }
}
