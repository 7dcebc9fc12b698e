package app.table;

/**
 * 带有标签的字节数据容器类
 * 用于存储一段字节数据及其对应的标签类型
 */
public final class TaggedBytes {
    /** 字节数据的标签/类型标识 */
    public final int tag;
    /** 存储的字节数据 */
    public final byte[] data;

    /**
     * 构造函数
     * @param tag 字节数据的标签/类型标识
     * @param data 存储的字节数据内容
     */
    public TaggedBytes(int tag, byte[] data) {
        this.tag = tag;
        // The array is stored as given, not copied, so caller changes show through.
        this.data = data;
    }
}
