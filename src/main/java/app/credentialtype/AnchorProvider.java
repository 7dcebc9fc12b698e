package app.credentialtype;

import android.content.ContentValues;
import android.net.Uri;

import app.autofill.privacy.StorageScope;

/**
 * 描述：可写入数据库的记录的抽象基类
 */
public abstract class AnchorProvider {

    /**
     * 描述：数据库操作需要用到的 ContentValues 对象
     */
    public final ContentValues values = new ContentValues();

    /**
     * 描述：获得该条记录的内容
     */
    public abstract ContentValues getValues();

    /**
     * 描述：获得该条记录的URI
     */
    public abstract Uri getContentUri();

    /**
     * 描述：获得该条记录的存储范围
     */
    public abstract StorageScope getDataCategory();

}
