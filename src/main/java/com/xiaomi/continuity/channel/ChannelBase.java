/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.xiaomi.continuity.channel;

public abstract class ChannelBase {
}
