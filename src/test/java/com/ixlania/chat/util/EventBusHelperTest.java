/*
 * Checks that EventBusHelper tolerates a subscriber registered twice and unregistered twice. A
 * post after the double register is delivered once, and a post after the double unregister is not
 * delivered, so received ends at 1.
 */
package com.ixlania.chat.util;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class EventBusHelperTest {

    public static class Screen {
        int received;

        @Subscribe
        public void onMessageEvent(Triple<String> event) {
            received++;
        }
    }

    @Test
    public void registeringOnEveryStartDeliversEachEventOnce() {
        Screen screen = new Screen();
        EventBusHelper.register(screen);
        EventBusHelper.register(screen);

        EventBus.getDefault().post(new Triple<>(1002, Screen.class, "key"));
        EventBusHelper.unregister(screen);
        EventBusHelper.unregister(screen);
        EventBus.getDefault().post(new Triple<>(1002, Screen.class, "key"));

        assertEquals(1, screen.received);
    }
}
