/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package com.ixlania.chat.jpush;

public class MyJPushMessageReceiver {
}
