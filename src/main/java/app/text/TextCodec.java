package app.text;

import java.nio.charset.StandardCharsets;

import app.bytes.ByteSequence;

/**
 * Text to bytes for the punycode code: a string's UTF-8 bytes as a byte sequence. An instance only
 * records the table kind it was made for.
 */
public final class TextCodec {
    public final int kind;

    public TextCodec(int kind) {
        this.kind = kind;
    }

    public static ByteSequence stringToBytes(String text) {
        return new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
    }
}
