// Stand-in for Tencent TUIChat's TUIChatConfigs (not served): holds the chat kit's general config and the service-chat flag.
package com.tencent.qcloud.tuikit.tuichat.config;

public class TUIChatConfigs {
    /** Set while the customer-service chat is shown. */
    public static boolean isChatService;

    private static final TUIChatConfigs CONFIGS = new TUIChatConfigs();

    private GeneralConfig generalConfig = new GeneralConfig();

    public static TUIChatConfigs getConfigs() {
        return CONFIGS;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public void setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
    }
}
