/*
 * Immutable, serializable display summary of one stored record: its record type, unique id, user
 * name, display name and last-used time, each set once by the single constructor and never
 * changed.
 */
package com.miui.credential.provider;

import com.miui.credential.RecordType;

import java.io.Serializable;

public class ContinuityDisplayResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public final RecordType recordType;
    public final String uniqueId;
    public final String userName;

    public final String displayName;

    public final long lastUsedTime;

    public ContinuityDisplayResponse(RecordType recordType, String uniqueId, String userName, String displayName, long lastUsedTime) {
        this.recordType = recordType;
        this.uniqueId = uniqueId;
        this.userName = userName;
        this.displayName = displayName;
        this.lastUsedTime = lastUsedTime;
    }

    @Override
    public String toString() {
        // Prints the id, both names and the time, the time quoted like the strings; the record
        // type is not printed.
        return "GetDisplayResponse{" +
                "uniqueId='" + uniqueId + '\'' +
                ", userName='" + userName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", lastUsedTime='" + lastUsedTime + '\'' +
                '}';
    }
}
