// Stand-in for the chat kit's custom IM message body (not served): the JSON carried in custom elements (gift and room notices).
package com.tencent.qcloud.tuikit.tuiconversation.bean;

public class ImCustomMessage {
    /** Notice kind: "1" gift, "kickUser", "joined", "leaved". */
    public String type;
    /** The digest shown for the message in lists. */
    public String imType;
    public int otherId;
    public String otherName;
    public String gift_name;
    public String gift_still_url;

    public String getImType() {
        return imType;
    }
}
