/*
 * Repeatedly sends configuration bursts over UDP to port 15000 until stopConfThread is called or
 * WifiUtil reports an empty BSSID. run computes the local time zone index the same way as
 * ApConfMannager and asks JniC.PackageConfigData for an array of lengths. sendMsg turns each
 * length into a packet of that many zero bytes. The bStartConf and bConfStop flags are static, and
 * KeepliveThread clears this thread through stopConfThread when a device answers.
 */
package com.norvoro.smartconf;

import android.content.Context;
import android.text.TextUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Locale;

import smartplug.JniC;

public class SmartConfThread extends Thread {
    private static String TAG = SmartConfThread.class.getName();
    private String password;
    private String ssid,deviceType;
    private DatagramSocket confSocket;
    private Context mContext;
    /**
     * The flag is static, so once a k2pro or kit run clears it, later instances keep the
     * per-packet pacing too.
     */
    private static boolean bMiniSeries = true;
    public static boolean bConfStop;
    public static boolean bStartConf;

    public SmartConfThread(String password, String deviceType, Context context){
        this.password = password;
        mContext = context;
        this.deviceType = deviceType;
        bConfStop = false;
    }

    public static void stopConfThread(){
        bConfStop = true;
        bStartConf = false;
    }

    private void sendMsg(int[] gds , InetAddress gatewayAddress) throws Exception{
        for(int gd : gds){
            // A zero length ends the array early; only packet sizes vary, since every payload is
            // zeros.
            if(gd == 0){
                break;
            }

            byte[] ipData = new byte[gd];

            DatagramPacket ipPkt = new DatagramPacket(ipData,gd,gatewayAddress,15000);
            confSocket.send(ipPkt);
            // Non-mini targets wait 20 ms after each packet; mini targets send the whole burst
            // back to back and wait 20 ms once.
            if(!bMiniSeries)
                sleep(20);
        }

        if(bMiniSeries)
            sleep(20);
    }

    @Override
    public void run() {
        try {
            bStartConf = true;
            confSocket = new DatagramSocket();
            confSocket.setSoTimeout(3000);
            InetAddress gatewayAddress = InetAddress.getByName(DataUtil.getGateWay(mContext));

            // k2pro 与 kit 通过广播地址配网
            if("k2pro".equals(deviceType) || "kit".equals(deviceType)){
                gatewayAddress = DataUtil.getBroadcastAddress(mContext);
                confSocket.setBroadcast(true);
                bMiniSeries = false;
            }

            JniC jniC = new JniC();
            String curTimeZone;
            int timeZone = 0;

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            int offtime = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
            int off = offtime / 1000 / 3600;
            int tempoff = offtime / 1000 % 3600 / 60;
            String signal = "+";
            if(off < 0){
                signal = "-";
            }
            String off_d = Math.abs(off) < 10 ? "0" + Math.abs(off) : Math.abs(off) + "";
            String off_mi = Math.abs(tempoff) < 10 ? "0" + Math.abs(tempoff) : Math.abs(tempoff) + "";
            curTimeZone = "GMT" + signal + off_d + off_mi;

            while (timeZone < CommonMap.TIME_ZONES.length) {
                if (curTimeZone.equals(CommonMap.TIME_ZONES[timeZone])) {
                    break;
                }

                timeZone++;
            }

            // bConfStop is checked only between bursts, so a stop takes effect after the current
            // burst finishes.
            while (!bConfStop){
                WifiUtil tempWifiUtil = new WifiUtil(mContext);
                ssid = tempWifiUtil.getBSSID();
                if(TextUtils.isEmpty(ssid)){
                    break;
                }

                int[] gds = jniC.PackageConfigData(ssid,password,timeZone);

                sendMsg(gds,gatewayAddress);
            }
        } catch (Exception e) {e.printStackTrace();
        } finally {
            if (confSocket != null) {
                confSocket.close();
            }
        }
    }

}
