/*
 * Response typed to PwnedMapInfo, built either from a code, message and data or from an
 * EncryptedResponse plus data.
 */
package com.miui.passwords.security.entity;

public class GetPwnedResponse extends Response<PwnedMapInfo> {
    public GetPwnedResponse(int code, String msg, PwnedMapInfo data) {
        super(code, msg, data);
    }

    public GetPwnedResponse(EncryptedResponse response, PwnedMapInfo data) {
        super(response, data);
    }
}
