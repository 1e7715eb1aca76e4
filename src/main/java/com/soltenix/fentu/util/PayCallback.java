package com.soltenix.fentu.util;

/**
 * Result of a payment: status 1 = paid (for WeChat Pay: the request went out), 0 = not paid.
 */
public interface PayCallback {
    void postExec(int status, String message);
}
