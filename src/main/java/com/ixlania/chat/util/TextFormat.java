package com.ixlania.chat.util;

/**
 * Small text formats shared by lists and uploads.
 */
public class TextFormat {

    /**
     * "25岁" for 25, as the age labels elsewhere in the app.
     */
    public static String formatAge(int age) {
        return String.format("%s岁", age);
    }

    /**
     * The upload object name, marked as sent from Android: "a.jpg" -> "android_a.jpg".
     */
    public static String prefixAndroid(String name) {
        return "android_" + name;
    }
}
