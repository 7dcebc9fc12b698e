/*
 * Immutable, serializable display entry for one stored credential record. Besides the record type,
 * id, names and last-used time, it carries the credential option the entry belongs to and an
 * optional map from FidoTransport to a Bundle. The short constructor delegates to the full one
 * with no map.
 */
package com.miui.credential.provider;

import options.CredentialOption;

import android.os.Bundle;

import com.miui.credential.RecordType;

import credential.FidoTransport;

import java.io.Serializable;
import java.util.Map;

public class GetDisplayResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public final RecordType recordType;
    public final String uniqueId;
    public final String userName;

    public final String displayName;

    public final long lastUsedTime;

    public final CredentialOption option;

    /**
     * May be null: the six-argument constructor passes null here, so readers must check before
     * iterating.
     */
    public final Map<FidoTransport, Bundle> supportPlatformTypes;


    /**
     * The last parameter is stored in the option field; the transport map is left null.
     */
    public GetDisplayResponse(RecordType recordType, String uniqueId, String userName, String displayName, long lastUsedTime, CredentialOption fidoType) {
        this(recordType, uniqueId, userName, displayName, lastUsedTime, fidoType, null);
    }

    public GetDisplayResponse(RecordType recordType,
                              String uniqueId,
                              String userName,
                              String displayName,
                              long lastUsedTime,
                              CredentialOption option,
                              Map<FidoTransport, Bundle> supportPlatformTypes) {
        this.recordType = recordType;
        this.uniqueId = uniqueId;
        this.userName = userName;
        this.displayName = displayName;
        this.lastUsedTime = lastUsedTime;
        this.option = option;
        this.supportPlatformTypes = supportPlatformTypes;
    }

    @Override
    public String toString() {
        // Only the id, names and time are printed; the record type, option and transport map are
        // left out.
        return "GetDisplayResponse{" +
                "uniqueId='" + uniqueId + '\'' +
                ", userName='" + userName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", lastUsedTime='" + lastUsedTime + '\'' +
                '}';
    }
}
