package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A user's voice introduction: url and length in seconds.
 */
public class AudioIntroduceBean extends BaseBean {
    public String t_audio_url;
    public int t_audio_time;
}
