/*
 * Makes 16-character nonces from a 62-symbol alphabet with SecureRandom. All the nonce methods
 * share getRandomString. It also picks one of four fixed share descriptions at random.
 */
package com.soltenix.fentu.util;

import java.security.SecureRandom;

/**
 * Random nonces for request signs (several call-site names, one implementation) and the share
 * texts that go into WeChat share descriptions.
 */
public class NonceUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String[] SHARE_TEXTS = {
            "分图红包来啦，手快有手慢无！",
            "看图抢红包，好运马上到！",
            "我在分图藏了红包，快来找找看！",
            "红包已备好，就等你来拆！"};
    private static final SecureRandom random = new SecureRandom();

    /**
     * Each of the 16 characters is drawn uniformly from the 62 symbols, giving about 16 × 5.95 ≈
     * 95 bits of randomness.
     */
    public static String getRandomString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String generateNonce() {
        return getRandomString();
    }

    public static String generate() {
        return getRandomString();
    }

    public static String getNonce() {
        return getRandomString();
    }

    public static String createNonce() {
        return getRandomString();
    }

    public static String getDescription() {
        // Picks one of the four texts uniformly through the same SecureRandom.
        return SHARE_TEXTS[random.nextInt(SHARE_TEXTS.length)];
    }
}
