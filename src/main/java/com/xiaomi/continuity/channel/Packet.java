package com.xiaomi.continuity.channel;

import android.net.Uri;
import android.os.Bundle;

import app.config.HttpUtil;

import com.xiaomi.continuity.weltara.utils.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Packet is a chunk of data that can be sent over a {@link Channel}.
 */
public interface Packet {

    /**
     * Log tag used by the static factory methods below.
     */
    String TAG = "Packet";

    /**
     * Traffic classes, from lowest to highest priority:<br>
     * Background data (BK)<br>
     * Best effort data (BE, default)<br>
     * Video (VI)<br>
     * Voice (VO)
     */
    int TRAFFIC_BK = 1,
            TRAFFIC_BE = 2,
            TRAFFIC_VI = 3,
            TRAFFIC_VO = 4;

    /**
     * Gets the message id.
     */
    int GetMsgId();

    /**
     * Sets the traffic class of the packet.
     *
     * @param trafficClass traffic class
     */
    default void setTrafficClass(int trafficClass){
        // default implementation ignored
    }

    /**
     * Get the traffic class of the packet.
     */
    default int getTrafficClass() {
        return TRAFFIC_BE; // Default to best effort traffic
    }

    /**
     * By default the packet id is 0, and setPacketId does nothing.
     */
    default int getPacketId() { return 0; }

    default void setPacketId(int packetId) {}

    /**
     * By default the exFlag is 0, and setExFlag does nothing.
     */
    default int getExFlag() { return 0; }

    default void setExFlag(int exFlag) {}

   /**
    * Whether request secure network.
    * @param security true if there is a requirement for secure network;
    *                 false if secure network is optional or no need.
    */
   void setSecurity(boolean security);

   /**
    * Whether to prefer a shared memory channel for this packet.
    *
    * @param preferSharedMemory true if shared memory should be preferred for sending this packet.
    */
   void setPreferSharedMemory(boolean preferSharedMemory);

   /**
    * Whether this packet is already received or still constructing to receive.
    * @return received or not
    */
    boolean isReceived();

    /**
    * The message type
    * @return type
    */
    int getMsgType();

   /**
    * Returns bytes content.
    *
    * @return bytes content.
    */
   byte[] asBytes();

    /**
     * Gets file stream content.
     *
     * @return stream
     */
    InputStream asInputStream();

    /**
     * Gets the native pointer of the underlying message.
     */
    long asNativePointer();

    /**
     * Write contents of this packet into a file.
     *
     * @param file file
     */
    void asFile(File file);

   /**
    * Write contents of this packet into a file.
    *
    * @param uri uri
    */
   default void asFile(Uri uri){
      // Only the path part of the uri is used. The scheme and authority are ignored.
      asFile(new File(uri.getPath()));
   }

   /**
    * Write contents of this packet into a file.
    *
    * @param fd file's descriptor
    */
   default void asFile(FileDescriptor fd){
      // Writes through a new FileOutputStream on the given descriptor.
      asOutput(new FileOutputStream(fd));
   }

   /**
    * Write contents of this packet into a output stream.
    *
    * @param out output stream
    */
   void asOutput(OutputStream out);

    /**
     * Gets the content length.
     *
     * @return the number of bytes of this packet. -1 for unknown.
     */
    long getContentLength();

   /**
    * Get the packet type.
    *
    * @return the packet type
    */
   int getPacketType();

   /**
    * Get a short description of this packet.
    *
    * @return description
    */
   String getTag();

   /**
    * get filename.
    *
    * @return File name.
    */
   String getFilename();

    /**
     * Retrieves user extra data.
     *
     */
    Bundle getExtras();

    /**
     * Carries user extra data.
     *
     * @param bundle extra data
     */
    void putExtras(Bundle bundle);


    /**
     * Discards this packet.
     */
    void discard();

    /**
     * Whether this packet has been discarded.
     *
     * @return boolean
     */
   boolean isDiscarded();

    /**
     * Constructs a packet from file.
     *
     * @param file the file to be sent.
     * @return Packet
     */
    static Packet fromFile(File file) {
        // An empty tag is used when none is given.
        return NPacket.fromFile(file, "");
    }


   /**
    * Constructs a packet from file.
    *
    * @param uri the uri of file to be sent.
    * @return Packet
    */
   static Packet fromUri(Uri uri) {
      return fromUri(uri, "");
   }

   /**
    * Constructs a packet from file.
    *
    * @param fd the file descriptor to be sent.
    * @return Packet
    */
   static Packet fromFile(FileDescriptor fd) {
      // The content length is unknown (-1). The mime type, name and tag are all empty.
      return fromFileStream(new FileInputStream(fd));
   }

   /**
    * Constructs a packet from file.
    *
    * @param file the file to be sent.
    * @param tag a tag that describe the file.
    * @return Packet
    */
   static Packet fromFile(File file, String tag) {
      return NPacket.fromFile(file, tag);
    }

   /**
    * Constructs a packet from uri.
    *
    * @param uri the file uri to be sent.
    * @param tag a tag that describe the file.
    * @return Packet, or null if the file cannot be opened.
    */
   static Packet fromUri(Uri uri, String tag) {
      // Returns null instead of throwing when the file cannot be opened.
      Log.i(TAG, "fromUri:fileUri = " + uri + ", tag = " + tag);
      try {
         String fileName = HttpUtil.getFileName(uri);
         String fileMime = HttpUtil.getMimeType(uri);
         if ("file".equals(uri.getScheme())) {
            // A length of -1 means the size is not known up front.
            return NPacket.fromInputStream(new FileInputStream(uri.getPath()), -1, fileMime, fileName, tag);
         }
         return NPacket.fromInputStream(HttpUtil.getApplication().getContentResolver().openInputStream(uri), -1, fileMime, fileName, tag);
      } catch (FileNotFoundException e) {
         Log.e(TAG, "fromUri:" + e.getMessage());
         return null;
      }
   }

   /**
    * Constructs a packet from file.
    *
    * @param fd the file descriptor to be sent.
    * @param tag a tag that describe the file.
    * @return Packet
    */
   static Packet fromFile(FileDescriptor fd, String tag) {
      return fromFileStream(new FileInputStream(fd), tag);
   }

    /**
     * Constructs a packet from file stream.
     *
     * @param ins the stream to be sent.
     * @return Packet
     */
    static Packet fromFileStream(InputStream ins) {
      return NPacket.fromInputStream(ins, -1, "", "", "");
   }


   /**
    * Constructs a packet from file stream.
    *
    * @param ins the stream to be sent.
    * @param tag a tag that describe the file.
    * @return Packet
    */
   static Packet fromFileStream(InputStream ins, String tag) {
      return NPacket.fromInputStream(ins, -1, "", "", tag);
    }


   /**
    * Constructs a packet from file stream.
    * @param ins the steam to be sent.
    * @param name file name.
    * @param tag a tag that describe the file.
    * @return Packet
    */
    static Packet fromFileStream(InputStream ins,String name,String tag) {
        return NPacket.fromInputStream(ins,-1,"",name,tag);
    }

   /**
    * Constructs a packet from bytes.
    *
    * @param bytes the bytes to be sent.
    * @param offset the offset of bytes to be sent.
    * @param len the total bytes
    * @return Packet
    */
   static Packet fromBytes(byte[] bytes, int offset, int len) {
      // offset and len pick out the slice of bytes to send. For example, offset 4 and len 10 sends
      // bytes 4 through 13.
      return NPacket.fromBytes(bytes, offset, len);
   }

   /**
    * Constructs a packet from bytes.
    *
    * @param bytes the bytes to be sent.
    * @param len the total bytes
    * @return Packet
    */
   static Packet fromBytes(byte[] bytes, int len) {
      return NPacket.fromBytes(bytes, 0, len);
   }

   /**
    * Constructs a packet from bytes.
    *
    * @param bytes the bytes to be sent.
    * @return Packet
    */
   static Packet fromBytes(byte[] bytes) {
      // A null array throws NullPointerException here, because bytes.length is read first.
      return NPacket.fromBytes(bytes, 0, bytes.length);
   }

    /**
     * Constructs a packet from message.
     *
     * @param bytes the bytes to be sent.
     * @param exFlag extra flag passed
     * @return Packet
     */
   static Packet fromMessage(byte[] bytes, int exFlag){return NPacket.fromMessage(bytes, exFlag);}

    /**
     * Converts native bytes to a java packet.
     * @param p native pointer
     * @param length length of the bytes
     * @return Packet
     */
    static Packet fromNaiveBytes(long p, int length) {
        return NPacket.fromNaiveBytes(p, length);
    }

   /**
    * Constructs a packet from message.
    *
    * @param bytes the bytes to be sent.
    * @return Packet
    */
    static Packet fromMessage(byte[] bytes){
        // An exFlag of 0 is used when none is given.
        return fromMessage(bytes, 0);
    }

    static Packet fromNaiveMessage(long p, int msgType, int exFlag) {
        return NPacket.fromNativeMessage(p, msgType, exFlag);
    }

    static Packet fromNaiveMessage(long p, int msgType) {
        // An exFlag of 0 is used when none is given.
        return fromNaiveMessage(p, msgType, 0);
    }

}
