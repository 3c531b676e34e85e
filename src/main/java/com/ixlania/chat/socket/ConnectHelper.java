/*
 * Keeps one MINA socket connection to a message server open for the logged-in user, doing all
 * connecting on a single background thread. connect() queues openSession, which builds a fresh
 * connector, waits for the connection and stores its session. A failed connect or a closed session
 * schedules another attempt, unless onDestroy has run or the connector has since been replaced.
 * The server address is read again on each attempt.
 */
package com.ixlania.chat.socket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.socket.domain.ReceiveFloatingBean;
import com.ixlania.chat.socket.domain.SocketResponse;
import com.ixlania.chat.util.StubLogger;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.greenrobot.eventbus.EventBus;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The logged-in user's socket connection to the message server (Apache MINA, frames of
 * ByteArrayEncoder/ByteArrayDecoder, UTF-8 JSON). On opening it logs in with the user id; every
 * message goes to EventBus once: a ReceiveFloatingBean when it carries the floating notice's
 * participants (t_left_id), else a SocketResponse with sourceData = the raw JSON. A dropped link is
 * connected again until onDestroy.
 * The server comes from the system property "chat.socket" (host:port) or setServer; with no host
 * set nothing connects.
 */
public class ConnectHelper {

    /** Wait before connecting again after the link dropped. */
    private static final long RECONNECT_DELAY_MS = 3000;

    private static ConnectHelper instance;
    /**
     * Set by setServer and read by buildConfig, both under the class lock; once set they take
     * precedence over the chat.socket property.
     */
    private static String serverIp;
    private static int serverPort;

    /**
     * One thread runs every openSession, including delayed reconnects, so two connection attempts
     * never overlap.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * connector, session and destroyed are guarded by this object's lock; a new connector per
     * attempt lets scheduleReconnect tell the current one from a stale one.
     */
    private NioSocketConnector connector;
    private IoSession session;
    private boolean destroyed;

    public static synchronized ConnectHelper get() {
        if (instance == null) {
            instance = new ConnectHelper();
        }
        return instance;
    }

    public static synchronized void setServer(String ip, int port) {
        serverIp = ip;
        serverPort = port;
    }

    private static synchronized ConnectConfig buildConfig() {
        ConnectConfig.Builder builder = new ConnectConfig.Builder(AppManager.getInstance());
        String property = System.getProperty("chat.socket");
        // The property is used only while setServer has not been called and only with a colon
        // after its first character; e.g. "myhost:9000" gives host "myhost" and port 9000, and
        // lastIndexOf keeps any earlier colons in the host.
        if (serverIp == null && !TextUtils.isEmpty(property) && property.lastIndexOf(':') > 0) {
            int colon = property.lastIndexOf(':');
            builder.setIp(property.substring(0, colon)).setPort(Integer.parseInt(property.substring(colon + 1)));
        } else if (serverIp != null) {
            builder.setIp(serverIp).setPort(serverPort);
        }
        return builder.build();
    }

    /**
     * Connects in the background when a user is logged in and no connection is open.
     */
    public synchronized void connect() {
        // Clearing destroyed re-enables reconnects after onDestroy; the real checks run later in
        // openSession on the executor thread.
        destroyed = false;
        executor.execute(this::openSession);
    }

    /**
     * Closes the connection and stops connecting again, until the next connect().
     */
    public synchronized void onDestroy() {
        // Set before closing, so the sessionClosed callback triggered by closeNow finds destroyed
        // true and schedules nothing.
        destroyed = true;
        closeSession();
    }

    /**
     * Drops the current link and connects again at once (e.g. after an invite changed the state).
     */
    public synchronized void forceReConnect() {
        // closeSession nulls connector first, so the old connector's close callback fails the
        // connector == from test in scheduleReconnect.
        closeSession();
        connect();
    }

    private void closeSession() {
        if (session != null) {
            session.closeNow();
            session = null;
        }
        if (connector != null) {
            connector.dispose();
            connector = null;
        }
    }

    private void openSession() {
        // Read outside the lock; a user id of 0 means nobody is logged in, and the attempt ends
        // without scheduling a retry.
        int userId = AppManager.getInstance().getUserInfo().t_id;
        ConnectConfig config = buildConfig();
        NioSocketConnector current;
        synchronized (this) {
            // The attempt ends with no retry after onDestroy, with no user, with no host or while
            // a session is still connected; a disconnected leftover is closed below.
            if (destroyed || userId == 0 || TextUtils.isEmpty(config.getIp())
                    || (session != null && session.isConnected())) {
                return;
            }
            closeSession();
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(config.getConnectionTimeout());
            connector.getSessionConfig().setReadBufferSize(config.getReadBufferSize());
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ByteArrayCodecFactory(StandardCharsets.UTF_8)));
            // The handler keeps the user id read for this attempt, so its login message uses that
            // id.
            connector.setHandler(new MessageHandler(userId));
            current = connector;
        }
        // The blocking wait runs outside the lock, so onDestroy and forceReConnect on other
        // threads are not held up by it.
        ConnectFuture future = current.connect(new InetSocketAddress(config.getIp(), config.getPort()));
        future.awaitUninterruptibly();
        synchronized (this) {
            // If the connector was disposed or replaced during the wait, its session is not kept,
            // and scheduleReconnect below declines as well.
            if (future.isConnected() && connector == current) {
                session = future.getSession();
                return;
            }
        }
        StubLogger.logError("socket connect failed: " + config.getIp() + ":" + config.getPort());
        scheduleReconnect(current);
    }

    private synchronized void scheduleReconnect(NioSocketConnector from) {
        // Only the connector in use reconnects; one closed on purpose does not.
        if (!destroyed && connector == from) {
            executor.schedule(this::openSession, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private static void dispatch(String message) {
        JSONObject json = JSON.parseObject(message);
        if (json == null) {
            return;
        }
        if (json.containsKey("t_left_id")) {
            EventBus.getDefault().post(json.toJavaObject(ReceiveFloatingBean.class));
        } else {
            SocketResponse response = json.toJavaObject(SocketResponse.class);
            response.sourceData = message;
            EventBus.getDefault().post(response);
        }
    }

    private class MessageHandler extends IoHandlerAdapter {
        private final int userId;

        MessageHandler(int userId) {
            this.userId = userId;
        }

        @Override
        public void sessionOpened(IoSession session) {
            JSONObject login = new JSONObject();
            login.put("userId", userId);
            // The first message on every new session, including each reconnect.
            session.write(login.toJSONString());
        }

        @Override
        public void messageReceived(IoSession session, Object message) {
            // Runs on a MINA I/O thread, so EventBus subscribers receive the post on that thread
            // unless they ask for another thread mode.
            dispatch(String.valueOf(message));
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            StubLogger.logError("socket: " + cause);
            // Closing after an error leads to sessionClosed, which is where the reconnect is
            // scheduled.
            session.closeNow();
        }

        @Override
        public void sessionClosed(IoSession session) {
            // Hands over the connector that owned the closed session for the check in
            // scheduleReconnect.
            scheduleReconnect(session.getService() instanceof NioSocketConnector
                    ? (NioSocketConnector) session.getService() : null);
        }
    }

    /**
     * Every session gets the same encoder and decoder instances, built once for the given charset.
     */
    private static class ByteArrayCodecFactory implements ProtocolCodecFactory {
        private final ByteArrayEncoder encoder;
        private final ByteArrayDecoder decoder;

        ByteArrayCodecFactory(Charset charset) {
            encoder = new ByteArrayEncoder(charset);
            decoder = new ByteArrayDecoder(charset);
        }

        @Override
        public ProtocolEncoder getEncoder(IoSession session) {
            return encoder;
        }

        @Override
        public ProtocolDecoder getDecoder(IoSession session) {
            return decoder;
        }
    }
}
