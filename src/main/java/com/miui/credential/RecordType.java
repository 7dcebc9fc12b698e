/*
 * Three record kinds, each pairing a stored value string with a one-letter index name, both kept
 * as public final fields.
 */
package com.miui.credential;

public enum RecordType {
    PASSWORD("appPwd", "A"),
    VERSION("spaceVersion", "B"),
    FIDO("fido", "C");

    public final String value;
    public final String indexName;

    RecordType(String value, String indexName) {
        this.value = value;
        this.indexName = indexName;
    }
}
