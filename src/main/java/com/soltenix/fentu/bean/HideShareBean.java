/*
 * Holds share data: an icon Bitmap, an icon url, a share url, a red packet id, a title, content
 * text and an int flag.
 */
package com.soltenix.fentu.bean;

import android.graphics.Bitmap;

public class HideShareBean {
    private Bitmap icon;
    /**
     * Five String fields share one declaration and each starts null; names such as icon_urll and
     * shareConent are used as they stand by their accessors.
     */
    private String icon_urll, shareUrl, redpacketId, sharetitle, shareConent;
    /**
     * An int rather than a boolean, defaulting to 0; the code here gives no meaning to other
     * values.
     */
    private int isUserIcon;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getIcon_urll() {
        return icon_urll;
    }

    public void setIcon_urll(String icon_urll) {
        this.icon_urll = icon_urll;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getShareConent() {
        return shareConent;
    }

    public void setShareConent(String shareConent) {
        this.shareConent = shareConent;
    }

    public int getIsUserIcon() {
        return isUserIcon;
    }

    public void setIsUserIcon(int isUserIcon) {
        this.isUserIcon = isUserIcon;
    }
}
