package com.miui.passwords.security.entity;

/**
 * The password-security server's answer envelope as it arrives: a result code (0 = success), a
 * description and the session-encrypted data (JSON once decrypted).
 */
public class EncryptedResponse {
    private int code;
    private String desc;
    private String data;

    public EncryptedResponse() {
    }

    public EncryptedResponse(int code, String desc, String data) {
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getData() {
        return data;
    }
}
