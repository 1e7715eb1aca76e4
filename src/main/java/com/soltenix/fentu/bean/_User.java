/*
 * Empty class with only a public no-argument constructor; its instances hold no state.
 */
package com.soltenix.fentu.bean;

public class _User {
    public _User() {
    }
}
