/*
 * Single-method interface delivering a BasicBean to whoever implements getChangeResult.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.BasicBean;

public interface ChangeCallback {
    void getChangeResult(BasicBean bean);
}
