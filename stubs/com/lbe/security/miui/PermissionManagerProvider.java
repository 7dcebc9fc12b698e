// Stand-in for the security center's permission manager provider (authority com.lbe.security.miui.autostartmgr), a device part.
package com.lbe.security.miui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Answers call "getPermissionState": "flag" is the calling app's state of the named permission,
 * 0 when granted and -1 when denied.
 */
public final class PermissionManagerProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getPermissionState".equals(method) || extras == null) {
            return null;
        }
        Bundle reply = new Bundle();
        reply.putInt("flag", getContext().checkCallingOrSelfPermission(extras.getString("permissionName")));
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
