/*
 * Checks the socket layer against a local SocketServer. A user-present broadcast or a screen
 * starting makes ConnectHelper connect and log in user 10, and a message the server pushes must
 * reach an EventBus subscriber exactly once as a SocketResponse. The frame codec must rebuild a
 * message split across two reads. Receiver keeps events in a CopyOnWriteArrayList because the test
 * thread reads it while events may be added from another thread.
 */
package com.ixlania.chat.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.socket.domain.SocketResponse;
import com.ixlania.chat.util.ForegroundMonitor;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.socket.SocketServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectHelperTest {

    public static class Receiver {
        final List<SocketResponse> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onSocketResponse(SocketResponse response) {
            received.add(response);
        }
    }

    private final SocketServer server = new SocketServer();
    private final Receiver receiver = new Receiver();

    /**
     * Undoes each piece of shared state the tests set: the EventBus registration, the
     * ConnectHelper singleton's connection and address, and the server.
     */
    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(receiver);
        ConnectHelper.get().onDestroy();
        ConnectHelper.setServer(null, 0);
        server.stop();
    }

    @Test
    public void pushWakeUpConnectsAndServerMessageReachesSubscriberOnce() throws Exception {
        ConnectHelper.setServer("127.0.0.1", server.start(0));
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10;
        AppManager.getInstance().setUserInfo(user);
        EventBus.getDefault().register(receiver);

        // The broadcast is delivered when the main looper is idled, starting the connection
        // attempt.
        AppManager.getInstance().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // Waits up to about 5 s for the login to reach the server.
        for (int i = 0; i < 250 && !server.isLoggedIn(10); i++) {
            Thread.sleep(20);
        }
        assertTrue(server.send(10, "{\"mid\":30005,\"content\":\"你好\",\"roomId\":7}"));
        for (int i = 0; i < 250 && receiver.received.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The extra 200 ms after the first event lets a duplicate delivery show up in the count
        // below.
        Thread.sleep(200);

        assertEquals(1, receiver.received.size());
        SocketResponse response = receiver.received.get(0);
        assertEquals(30005, response.mid);
        assertEquals("你好", response.content);
        assertEquals(7, response.roomId);
    }

    /** The start registers ForegroundMonitor: the first screen to start connects the logged-in user. */
    @Test
    public void comingToTheFrontConnectsTheLoggedInUser() throws Exception {
        // Zeroing the static counters makes the activity started below count as the first one to
        // start.
        ReflectionHelpers.setStaticField(ForegroundMonitor.class, "startedCount", 0);
        ReflectionHelpers.setStaticField(ForegroundMonitor.class, "stoppedCount", 0);
        ConnectHelper.setServer("127.0.0.1", server.start(0));
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10;
        AppManager.getInstance().setUserInfo(user);

        Robolectric.buildActivity(android.app.Activity.class).setup();
        for (int i = 0; i < 250 && !server.isLoggedIn(10); i++) {
            Thread.sleep(20);
        }
        assertTrue(server.isLoggedIn(10));
    }

    @Test
    public void encodedFrameDecodesOnceEvenWhenFooterArrivesLater() throws Exception {
        ProtocolCodecSession session = new ProtocolCodecSession();
        new ByteArrayEncoder(StandardCharsets.UTF_8).encode(session, "{\"mid\":1}", session.getEncoderOutput());
        IoBuffer frame = (IoBuffer) session.getEncoderOutputQueue().poll();
        ByteArrayDecoder decoder = new ByteArrayDecoder(StandardCharsets.UTF_8);
        decoder.setTransportMetadataFragmentation(false);

        // Feeds all but the last 2 bytes first and those 2 in a second call; a 20-byte frame, for
        // example, arrives as 18 then 2 bytes.
        int split = frame.remaining() - 2;
        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        decoder.decode(session, IoBuffer.wrap(bytes, 0, split), session.getDecoderOutput());
        decoder.decode(session, IoBuffer.wrap(bytes, split, 2), session.getDecoderOutput());

        // Exactly one message comes out of both calls, equal to the encoded text.
        assertEquals(1, session.getDecoderOutputQueue().size());
        assertEquals("{\"mid\":1}", session.getDecoderOutputQueue().poll());
    }
}
