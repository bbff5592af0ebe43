package com.lm.sdk.library.constant;

/**
 * 常量：token的存储键、日志开关和服务器地址。
 */
public class Constant {
    /** PreferencesUtils中保存token的键 */
    public static final String TOKEN = "token";
    /** 日志开关（LmAPI.setDebug / LmAPILite.setDebug 设置） */
    public static boolean isShowLog;
    /** 服务器地址（可改，例如指向本机的服务） */
    public static String BASE_URL = "http://203.0.113.1:22222";
}
