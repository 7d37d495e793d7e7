package zlib;

import bytes.ByteData;

/**
 * Wraps one ByteData reference, which the final field keeps fixed after construction.
 */
public final class ByteStringHolder {
    public final ByteData data;

    public ByteStringHolder(ByteData data) {
        this.data = data;
    }
}
