/*
 * Two-method interface: one receives an id string, the other an int state.
 */
package com.soltenix.fentu.callback;

public interface RechargeCallback {
    void getWeChatPayId(String id);
    void getRechargeState(int state);
}
