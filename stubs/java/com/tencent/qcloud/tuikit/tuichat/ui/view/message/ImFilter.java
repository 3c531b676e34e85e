// Stand-in for the chat kit's message word filter hook (not served): turns a text into its filtered form.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

public interface ImFilter {
    String switchFilterWord(String str);
}
