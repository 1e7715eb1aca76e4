/*
 * Single-method interface that hands a HelpInfo to its implementer.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.HelpInfo;

public interface HelpCallback {
    void getHelpData(HelpInfo bean);
}
