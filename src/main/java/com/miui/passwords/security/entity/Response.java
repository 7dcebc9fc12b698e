package com.miui.passwords.security.entity;

/**
 * A decrypted password-security server answer: the result code (0 = success), its description
 * and the typed data.
 */
public class Response<T> {
    private final int code;
    private final String desc;
    private final T data;

    public Response(int code, String desc, T data) {
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    /** Keeps the envelope's code and description with the decrypted data. */
    public Response(EncryptedResponse response, T data) {
        this(response.getCode(), response.getDesc(), data);
    }

    public boolean isSucceed() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", desc=" + desc + "}";
    }
}
