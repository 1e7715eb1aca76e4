/*
 * Holds an amount as Number together with an intro and a red packet id. The accessors store and
 * return values unchanged, including null.
 */
package com.soltenix.fentu.bean;

public class redPacketFlow {
    /**
     * Any boxed numeric type fits here; readers choose intValue or doubleValue themselves.
     */
    Number amount;
    String intro;
    String redPacketID;

    public Number getAmount() {
        return amount;
    }

    public String getIntro() {
        return intro;
    }

    public String getRedPacketID() {
        return redPacketID;
    }

    public void setAmount(Number amount) {
        this.amount = amount;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRedPacketID(String redPacketID) {
        this.redPacketID = redPacketID;
    }

}
