/*
 * Keeps payment-related labels (WeChat pay, getting a code, WeChat share) and a key prefix as
 * mutable public static strings.
 */
package com.soltenix.fentu.Application;

/**
 * @Description：配置一些支付相关的参数
 */
public class PayConstants {
    public static String wechatPayName = "微信支付";
    public static String getCodeName = "获取code";
    public static String wechatShareName = "微信分享";
    public static String keyPrefix = "MIIEvQIBADANBgkqhkiG9w0B";

}
