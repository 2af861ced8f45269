package com.home.smart.cn.utils;

import android.util.Log;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Inbound handler of the TCP connection. Reports to the listener with a type:
 * 0 connection lost or failed, 1 connected, 2 text received from the server.
 */
public class NettyClientIntHandler extends SimpleChannelInboundHandler<String> {
    private static final String TAG = "NettyClient";

    public static final int TYPE_DISCONNECTED = 0;
    public static final int TYPE_CONNECTED = 1;
    public static final int TYPE_MESSAGE = 2;

    /**
     * Must be set before connecting, because reports made while it is null are dropped.
     */
    private OnMessageListener listener;

    public interface OnMessageListener {
        void onMessage(ChannelHandlerContext ctxs, int type, String data);
    }

    public void setOnMessageListener(OnMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Writes a text message on the connection of ctx; does nothing when there is no open connection.
     */
    public static void sendMsg(ChannelHandlerContext ctx, String msg) {
        // A null context, as before any connection, or a closed channel logs the message instead
        // of writing it.
        if (ctx == null || !ctx.channel().isActive()) {
            Log.i(TAG, "not connected, message dropped: " + msg);
            return;
        }
        // Writing through ctx starts at this handler's place in the pipeline, so the text still
        // passes the encoder placed before it.
        ctx.writeAndFlush(msg);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // super comes first so the event keeps moving down the pipeline before the listener runs.
        super.channelActive(ctx);
        // Connect and disconnect reports carry an empty string, never null.
        report(ctx, TYPE_CONNECTED, "");
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        report(ctx, TYPE_DISCONNECTED, "");
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        // msg is whatever one read decoded: possibly part of a message, or several messages run
        // together.
        report(ctx, TYPE_MESSAGE, msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        Log.i(TAG, "connection error: " + cause);
        // Closing leads to channelInactive, which reports the loss.
        ctx.close();
    }

    private void report(ChannelHandlerContext ctx, int type, String data) {
        if (listener != null) {
            listener.onMessage(ctx, type, data);
        }
    }
}
