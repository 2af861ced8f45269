package com.home.smart.cn.utils;

import android.util.Log;

import com.home.smart.cn.MainActivity;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

/**
 * TCP client for the push server. Messages are plain UTF-8 JSON texts without framing; the caller
 * joins texts that arrive in pieces.
 */
public class NettyClient {
    private static final String TAG = "NettyClient";
    /**
     * After 10 s a connect attempt fails. sync() then throws, and the finally block still
     * schedules the next attempt.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /** MainActivity's handler reconnects on this message. */
    private static final int MSG_RECONNECT = 14;
    private static final long RECONNECT_DELAY_MS = 5000;

    /**
     * Connects and blocks until the connection is closed. Afterwards, unless TCP is switched off
     * (CommonUtils.IS_ALLOW_TCP_CONNECT), asks MainActivity to reconnect after a pause. The system
     * property smarthome.tcp.host replaces the host (runs and tests point it at this machine).
     */
    public void connect(String host, int port, final NettyClientIntHandler handler) throws Exception {
        // A set property always wins over the host argument, and the port is always the one passed
        // in.
        host = System.getProperty("smarthome.tcp.host", host);
        // One loop thread is enough for this single connection. The group is made per call and
        // shut down in finally, so every attempt starts fresh.
        EventLoopGroup group = new NioEventLoopGroup(1);
        try {
            Bootstrap bootstrap = new Bootstrap();
            bootstrap.group(group)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MS)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) throws Exception {
                            Charset utf8 = Charset.forName("UTF-8");
                            // Order matters: inbound bytes reach the handler only after the
                            // decoder has turned them into Strings, and the handler's writes
                            // travel back out through the encoder.
                            ch.pipeline().addLast(new StringEncoder(utf8));
                            ch.pipeline().addLast(new StringDecoder(utf8));
                            ch.pipeline().addLast(handler);
                        }
                    });
            // sync() rethrows a failed connect to the caller. The finally block runs either way.
            ChannelFuture future = bootstrap.connect(host, port).sync();
            Log.i(TAG, "connected to " + host + ":" + port);
            // Blocks the calling thread for as long as the connection lives, so this must not run
            // on the main thread.
            future.channel().closeFuture().sync();
        } finally {
            // Waits until the loop has run what is left (the handler's disconnect report), so that the
            // caller's clean-up after this returns comes last.
            group.shutdownGracefully(0, 2, TimeUnit.SECONDS).syncUninterruptibly();
            // Runs after every end of a connection, failed ones too, so a server that stays down
            // is retried every 5 s while TCP stays allowed.
            if (CommonUtils.IS_ALLOW_TCP_CONNECT && MainActivity.myHandler != null) {
                MainActivity.myHandler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_DELAY_MS);
            }
        }
    }
}
