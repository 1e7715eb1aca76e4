/*
 * Holds an amount and a state as Number plus two strings. Unlike createRedPacket, its getters
 * return the Number objects unconverted, so null values reach the caller.
 */
package com.soltenix.fentu.bean;

public class rechargeOrder {

    /**
     * Package-private, so code in the same package can read it directly; any boxed numeric type is
     * accepted.
     */
    Number amount;
    String intro;
    Number state;
    String userID;

    public Number getAmount() {
        return amount;
    }

    public String getIntro() {
        return intro;
    }

    public Number getState() {
        return state;
    }

    public String getUserID() {
        return userID;
    }

    public void setAmount(Number amount) {
        this.amount = amount;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setState(Number state) {
        this.state = state;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }



}
