/*
 * Mutable holder of red packet creation fields: texts such as intro, urls, mobile and user data,
 * plus several values stored as Number. Most Number getters convert on read and return int or
 * double rather than the stored object, and each such conversion assumes its field was set. The
 * fields are package-private, so other classes in the same package can reach them without the
 * accessors.
 */
package com.soltenix.fentu.bean;

public class createRedPacket {

    String adDetailUrl;
    String adImageUrl;
    String gps;
    String intro;
    /**
     * A plain int, unlike its Number neighbours, so it defaults to 0 rather than null.
     */
    int isShare;
    /**
     * Number lets a caller pass any boxed type, such as Integer, Long or Double; the getters
     * decide the type that comes back.
     */
    Number isUseGps;
    Number m;
    String mobile;
    String qrCode;
    String redPacketID;
    String shareUrl;
    Number singleMoney;
    Number totalCount;
    Number type;
    String userAvatar;
    String userID;
    String userName;
    Number x;
    Number y;

    public String getAdDetailUrl() {
        return adDetailUrl;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getGps() {
        return gps;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsShare() {
        return isShare;
    }

    /**
     * Unboxes with intValue, which throws NullPointerException if the field was never set and
     * truncates a fractional Number, so a Double 1.9 reads back as 1.
     */
    public int getIsUseGps() {
        return isUseGps.intValue();
    }

    public int getM() {
        return m.intValue();
    }

    public String getMobile() {
        return mobile;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRedPacketID() {
        return redPacketID;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Unlike the other Number getters, this returns the object as stored, so null passes through
     * and the caller chooses the conversion.
     */
    public Number getSingleMoney() {
        return singleMoney;
    }

    /**
     * Follows the same rule as getIsUseGps, so the field must be set first. A Long above
     * Integer.MAX_VALUE wraps: 2147483648L reads back as -2147483648.
     */
    public int getTotalCount() {
        return totalCount.intValue();
    }

    public int getType() {
        return type.intValue();
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * doubleValue keeps fractions, so a value such as 30.5 survives intact. It still throws
     * NullPointerException when x is unset.
     */
    public double getX() {
        return x.doubleValue();
    }

    public double getY() {
        return y.doubleValue();
    }

    public void setAdDetailUrl(String adDetailUrl) {
        this.adDetailUrl = adDetailUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setIsUseGps(Number isUseGps) {
        this.isUseGps = isUseGps;
    }

    public void setM(Number m) {
        this.m = m;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRedPacketID(String redPacketID) {
        this.redPacketID = redPacketID;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSingleMoney(Number singleMoney) {
        this.singleMoney = singleMoney;
    }

    public void setTotalCount(Number totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(Number type) {
        this.type = type;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setX(Number x) {
        this.x = x;
    }

    public void setY(Number y) {
        this.y = y;
    }
}
