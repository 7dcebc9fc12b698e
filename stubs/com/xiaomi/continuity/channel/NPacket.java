// Stand-in for the continuity SDK's native-backed packet (kept in Java memory here).
package com.xiaomi.continuity.channel;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * The packet behind the {@link Packet} factories: bytes, a message, a file or a stream, held in
 * Java memory. Streams are read in full the first time their content is asked for. There is no
 * native memory here, so the native-pointer factories are not supported.
 */
final class NPacket implements Packet {
    static final int TYPE_BYTES = 1;
    static final int TYPE_FILE = 2;
    static final int TYPE_STREAM = 3;
    static final int TYPE_MESSAGE = 4;

    private final int packetType;
    private final int msgType;
    private final String tag;
    private final String filename;
    private final String mimeType;
    private byte[] bytes;
    private File file;
    private InputStream stream;
    private long length;
    private int exFlag;
    private int packetId;
    private int trafficClass = TRAFFIC_BE;
    private boolean security;
    private boolean preferSharedMemory;
    private boolean discarded;
    private Bundle extras;

    private NPacket(int packetType, int msgType, String tag, String filename, String mimeType) {
        this.packetType = packetType;
        this.msgType = msgType;
        this.tag = tag;
        this.filename = filename;
        this.mimeType = mimeType;
    }

    static Packet fromBytes(byte[] bytes, int offset, int len) {
        NPacket packet = new NPacket(TYPE_BYTES, 0, "", "", "");
        packet.bytes = Arrays.copyOfRange(bytes, offset, offset + len);
        packet.length = len;
        return packet;
    }

    static Packet fromMessage(byte[] bytes, int exFlag) {
        NPacket packet = new NPacket(TYPE_MESSAGE, 0, "", "", "");
        packet.bytes = bytes.clone();
        packet.length = bytes.length;
        packet.exFlag = exFlag;
        return packet;
    }

    static Packet fromFile(File file, String tag) {
        NPacket packet = new NPacket(TYPE_FILE, 0, tag, file.getName(), "");
        packet.file = file;
        packet.length = file.length();
        return packet;
    }

    static Packet fromInputStream(InputStream in, long len, String mimeType, String name, String tag) {
        NPacket packet = new NPacket(TYPE_STREAM, 0, tag, name, mimeType);
        packet.stream = in;
        packet.length = len;
        return packet;
    }

    static Packet fromNaiveBytes(long pointer, int length) {
        throw new UnsupportedOperationException("no native packet memory");
    }

    static Packet fromNativeMessage(long pointer, int msgType, int exFlag) {
        throw new UnsupportedOperationException("no native packet memory");
    }

    /** The content as bytes; a file or stream is read in full once. */
    private synchronized byte[] content() {
        if (this.bytes == null) {
            try (InputStream in = this.file != null ? new FileInputStream(this.file) : this.stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while (in != null && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                this.bytes = out.toByteArray();
                this.length = this.bytes.length;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this.bytes;
    }

    @Override
    public int GetMsgId() {
        return this.packetId;
    }

    @Override
    public void setTrafficClass(int trafficClass) {
        this.trafficClass = trafficClass;
    }

    @Override
    public int getTrafficClass() {
        return this.trafficClass;
    }

    @Override
    public int getPacketId() {
        return this.packetId;
    }

    @Override
    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    @Override
    public int getExFlag() {
        return this.exFlag;
    }

    @Override
    public void setExFlag(int exFlag) {
        this.exFlag = exFlag;
    }

    @Override
    public void setSecurity(boolean security) {
        this.security = security;
    }

    @Override
    public void setPreferSharedMemory(boolean preferSharedMemory) {
        this.preferSharedMemory = preferSharedMemory;
    }

    /** Packets built here are outgoing ones. */
    @Override
    public boolean isReceived() {
        return false;
    }

    @Override
    public int getMsgType() {
        return this.msgType;
    }

    @Override
    public byte[] asBytes() {
        return content();
    }

    @Override
    public InputStream asInputStream() {
        return new ByteArrayInputStream(content());
    }

    @Override
    public long asNativePointer() {
        return 0L;
    }

    @Override
    public void asFile(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void asOutput(OutputStream out) {
        try {
            out.write(content());
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public long getContentLength() {
        return this.length;
    }

    @Override
    public int getPacketType() {
        return this.packetType;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public String getFilename() {
        return this.filename;
    }

    @Override
    public Bundle getExtras() {
        return this.extras;
    }

    @Override
    public void putExtras(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public void discard() {
        this.discarded = true;
        this.bytes = null;
        this.stream = null;
    }

    @Override
    public boolean isDiscarded() {
        return this.discarded;
    }

    @Override
    public String toString() {
        return "NPacket{type=" + this.packetType + ", length=" + this.length + ", tag=" + this.tag + "}";
    }
}
