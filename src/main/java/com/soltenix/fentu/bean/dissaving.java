/*
 * Mutable holder of four strings: amount, code, payee account and user name. The amount is kept as
 * text, so parsing and validating it is left to whoever reads it, and no accessor checks or
 * converts anything.
 */
package com.soltenix.fentu.bean;

public class dissaving {
    /**
     * Kept as a String rather than a number, so "10.00" and "10" remain different values here.
     */
    private String amount;
    private String code;
    private String payeeAccount;
    private String userName;

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
