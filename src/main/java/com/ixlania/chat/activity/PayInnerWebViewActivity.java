package com.ixlania.chat.activity;

/**
 * The pay page a pay server returns (pay types -3 and -10), with the extras "title" and "url".
 */
public class PayInnerWebViewActivity extends PayWebViewActivity {
}
