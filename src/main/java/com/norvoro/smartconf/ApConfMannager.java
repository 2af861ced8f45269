/*
 * Sends Wi-Fi credentials to a device over a direct TCP connection and reports the device's reply
 * to a Handler. The constructor stores its arguments and at once starts ConfigThread, so each
 * object makes exactly one attempt. The thread picks the device address by product id and writes
 * the packet built by getSendMsg. It then waits up to five seconds for one reply and posts either
 * what=1 with a JSON string holding the MAC, or CommonMap.AP_CONFIG_FAIL.
 */
package com.norvoro.smartconf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Locale;

import smartplug.JniC;

public class ApConfMannager {

    private String ssid;
    private Context context;
    private String passwd;
    private String productId;
    private Handler handler;
    private JniC jni;

    public ApConfMannager(Context context,Handler handler,String ssid,String passwd,String productId){
        this.ssid = ssid;
        this.context = context;
        this.passwd = passwd;
        this.productId = productId;
        this.handler = handler;
        jni = new JniC();
        ConfigThread thread = new ConfigThread();
        thread.start();
    }

    private byte[] getSendMsg(){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Offset from UTC in milliseconds, daylight saving included. Example: UTC+5:30 gives
        // 19800000, so off = 5 and tempoff = 19800 % 3600 / 60 = 30, producing GMT+0530.
        int offtime = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        int off = offtime / 1000 / 3600;
        int tempoff = offtime / 1000 % 3600 / 60;
        String signal = "+";
        if(off < 0){
            signal = "-";
        }
        String off_d = Math.abs(off) < 10 ? "0" + Math.abs(off) : Math.abs(off) + "";
        String off_mi = Math.abs(tempoff) < 10 ? "0" + Math.abs(tempoff) : Math.abs(tempoff) + "";
        String curTimeZone = "GMT" + signal + off_d + off_mi;
        int timeZone = 0;
        // Finds the index of curTimeZone in CommonMap.TIME_ZONES; GMT+0530 gives 7, and an offset
        // missing from the table leaves the index at TIME_ZONES.length.
        for(; timeZone < CommonMap.TIME_ZONES.length ; timeZone++){
            if(curTimeZone.equals(CommonMap.TIME_ZONES[timeZone])){
                break;
            }
        }
        String msg = "";
        // K1 devices receive the numeric table index, the others the GMT text itself.
        if(productId.equals(CommonMap.DeviceType_K1)){
            msg = "phone%" + ssid + "%" + passwd + "%nopassword%name" + timeZone;
        }else {
            msg = "phone%" + ssid + "%" + passwd + "%nopassword%name" + curTimeZone;
        }
        byte[] bytes = jni.PackageSendData(msg,msg.length());
        return bytes;
    }

    private class  ConfigThread extends Thread{
        @Override
        public void run() {
            String ip;
            if(productId.equals(CommonMap.DeviceType_K1)){
                ip = CommonMap.DEVICEIP_GENERATION_2;
            }else {
                ip = CommonMap.DEVICEIP_GENERATION_1;
            }
            try {
                Socket socket = new Socket(ip,CommonMap.DEVICE_PORT);
                socket.setSoTimeout(5000);
                socket.getOutputStream().write(getSendMsg());
                // Shutting down output marks the end of the request before the single read of up
                // to 512 bytes.
                socket.shutdownOutput();
                InputStream inputStream = socket.getInputStream();
                byte[] buffer = new byte[512];
                int leg = 0;
                leg = inputStream.read(buffer);
                if(leg < 0){
                    throw new IOException("Connection closed without reply");
                }
                String str = new String(jni.AnalyzeRecvData(buffer,leg));
                String[] data = str.split("%");
                // The decoded reply is %-separated and its second field is taken as the MAC; a
                // reply without any % is reported as failure.
                if(data.length > 1){
                    Message message = Message.obtain();
                    message.obj = "{\"mac\":\"" + data[1] + "\"}";
                    message.what = 1;
                    handler.sendMessage(message);
                }else{
                    handler.sendEmptyMessage(CommonMap.AP_CONFIG_FAIL);
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = CommonMap.AP_CONFIG_FAIL;
                handler.sendMessage(message);
            }
        }
    }
}
