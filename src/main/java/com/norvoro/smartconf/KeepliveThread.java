/*
 * Broadcasts a time-stamped heartbeat over UDP to port 27431 every two seconds. RecvThread listens
 * on the same socket for a device reply that contains config. Such a reply stops both this thread
 * and SmartConfThread, and its fields are turned into a JSON string posted as SEARCH_SUCCESS. The
 * stop flags are static, so stopKeepliveThread affects every instance, and a new instance clears
 * them in its constructor.
 */
package com.norvoro.smartconf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import smartplug.JniC;

public class KeepliveThread extends Thread {
    private static final int port = 27431;
    /**
     * bSendStop ends the send loop and, through RecvThread's check, the receive loop; bRecvStop
     * ends only the receive loop.
     */
    public static boolean bSendStop;
    private static boolean bRecvStop;
    private Context mContext;
    private Handler mHandler;
    private DatagramSocket udpSocket;
    private static boolean bBusiness;
    private static final String TAG = "KeepliveThread";
    public KeepliveThread(Context context,Handler handler){
        mContext = context;
        mHandler = handler;
        bSendStop = false;
        bRecvStop = false;
        try {
            udpSocket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }

    }

    public static void stopKeepliveThread(){
        bSendStop = true;
        bRecvStop = true;
    }

    /**
     * Posts CONFIG_TIMEOUT only while no stop has been requested, so a normal stop or a second
     * error posts nothing. It then stops this thread and SmartConfThread.
     */
    private void sendMsgError(){
        if(!bSendStop){
            Message message = new Message();
            message.what = CommonMap.CONFIG_TIMEOUT;
            mHandler.sendMessage(message);
            stopKeepliveThread();
            SmartConfThread.stopConfThread();
        }
    }

    @Override
    public void run() {
        try{
            // 组播ip为广播ip
            InetAddress bcAddress = new WifiUtil(mContext).getBroadcastAddr();

            boolean bRecvThread = false;
            while(!bSendStop) {
                String dataStr = DateUtil.getFormatDate("yyyy-MM-dd-HH:mm:ss");
                byte[] data = new JniC().PackageHeartData(dataStr);
                DatagramPacket datagramPacket = new DatagramPacket(data, data.length,
                        bcAddress, port);
                try {
                    udpSocket.send(datagramPacket);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendMsgError();
                    return;
                }

                // The receiver starts once, after the first successful send, and shares udpSocket
                // with the sender.
                if(!bRecvThread){
                    bRecvThread = true;
                    RecvThread recvThread = new RecvThread();
                    recvThread.start();
                }

                sleep(2000);
            }
        }catch (Exception e){
            e.printStackTrace();
            sendMsgError();
        }finally {
            if (udpSocket != null) {
                udpSocket.close();
            }
        }
    }

    /**
     * 处理接收到的设备心跳信息
     */
    void dealRecvDevHeart(String infoStr) {
        // Fields are %-separated: the MAC is in field 1, the device password in field 2 and a
        // #-separated hardware string in field 3. A message with fewer than four fields is
        // ignored.
        String[] strs = infoStr.split("%");
        if (strs.length < 4)
            return;

        String qtype = "";
        String[] temps = strs[3].split("#");
        if(temps.length < 1)
            return;
        String status = "";
        String hv = strs[3];
        // Order matters, because the specific markers are checked before the generic hv test: a
        // string with #pro# is classed k2pro even if it also contains hv. With bBusiness false the
        // CommonMap numeric codes are used; otherwise text names are used.
        if(hv.contains("klight_hv")){
            qtype = bBusiness ? "klight" : CommonMap.DeviceType_KLIGHT;
            status = temps[0];
        }else if(hv.contains("kbulb_hv")){
            qtype = bBusiness ? "kbulb" : CommonMap.DeviceType_KBULB;
            status = temps[0];
        }else if(hv.toLowerCase().contains("#pro#")){
            qtype = bBusiness?"k2pro":CommonMap.DeviceType_K2_PRO;
            status = temps[0];
        }else if(hv.contains("doorbell_hv")){
            qtype = bBusiness?"doorbell":CommonMap.DeviceType_DOORBELL;
        }else if(hv.contains("h8002_hv")){
            qtype = "h8002";
        }else if(hv.contains("transparent")){
            // For transparent devices the type is the part of the second #-field before the first
            // underscore; x#abc_1 gives abc.
            qtype = bBusiness ? temps[1].split("_")[0]:temps[1].split("_")[0];
        }else if(hv.contains("bridge")){
            qtype = "kit";
        }else if(hv.toLowerCase().contains("hv")){
            // A string with hv but neither hv1 nor hv2 keeps qtype empty while still taking
            // status.
            if(hv.toLowerCase().contains("hv1"))
                qtype = bBusiness? "mini_w":CommonMap.DeviceType_MINI;
            else if(hv.toLowerCase().contains("hv2"))
                qtype = bBusiness? "mini_b":CommonMap.DeviceType_MINI_PRO;

            status = temps[0];
        } else
            qtype = "unknown";
        String passwd = strs[2];
        Message message = Message.obtain();
        message.obj = "{\"mac\":\"" + strs[1] + "\",\"type\":\""
                + qtype + "\",\"devpassword\":\"" + passwd + "\",\"status\":\"" + status + "\"}";
        //表示配置成功
        message.what = CommonMap.SEARCH_SUCCESS;
        mHandler.sendMessage(message);
    }

    class RecvThread extends Thread {
        @Override
        public void run() {
            while (true) {
                // Exits when bRecvStop is set, or when only bSendStop is set, in which case it
                // also sets bRecvStop.
                if (!bRecvStop) {
                    if (bSendStop) {
                        bRecvStop = true;
                        break;
                    }
                } else {
                    break;
                }

                byte[] buf = new byte[1024];
                DatagramPacket datagramPacket = new DatagramPacket(buf, buf.length);
                try {
                    udpSocket.receive(datagramPacket);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A receive error on an open socket is skipped; a closed socket ends the loop.
                    if (udpSocket.isClosed()) {
                        break;
                    }
                    continue;
                }
                int realDataLength = datagramPacket.getLength();
                // 接收到的数据进行解码
                byte[] realData = new JniC().AnalyzeRecvData(buf, realDataLength);
                String str = "";
                try {
                    str = new String(realData, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only decoded replies containing config are handled; anything else is ignored.
                if (!str.contains("config")) {
                    continue;
                }
                SmartConfThread.stopConfThread();
                KeepliveThread.stopKeepliveThread();
                // 处理接收到的设备信息
                dealRecvDevHeart(str);
            }
        }
    }

}
