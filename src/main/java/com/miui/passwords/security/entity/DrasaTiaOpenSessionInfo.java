/*
 * Immutable pair of an integer result and a session id string, both set in the constructor and
 * exposed only through getters.
 */
package com.miui.passwords.security.entity;

public class DrasaTiaOpenSessionInfo {
    private final int result;
    private final String session_id;

    public DrasaTiaOpenSessionInfo(int result, String session_id) {
        this.result = result;
        this.session_id = session_id;
    }
    public int getResult() {
        return this.result;
    }
    public String getSession_id() {
        return this.session_id;
    }
}
