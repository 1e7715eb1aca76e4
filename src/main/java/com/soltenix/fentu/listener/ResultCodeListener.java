package com.soltenix.fentu.listener;

/**
 * Result of a profile update (PersonalPresenter): 0 means saved.
 */
public interface ResultCodeListener {
    void ChangeResultCode(int finishCode);
}
