/*
 * Holds the newest version's name, description and download URL as strings.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The newest app version.
 */
public class UpdateBean extends BaseBean {
    public String t_version;
    public String t_version_depict;
    public String t_download_url;
}
