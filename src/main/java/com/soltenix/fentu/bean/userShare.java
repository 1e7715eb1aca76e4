package com.soltenix.fentu.bean;

/**
 * One shared template of the user's wallet: its text, view count and share price.
 */
public class userShare {
    private String shareText;
    private Integer count;
    private Double sharePrice;

    public String getShareText() {
        return shareText;
    }

    public Integer getCount() {
        return count;
    }

    public Double getSharePrice() {
        return sharePrice;
    }
}
