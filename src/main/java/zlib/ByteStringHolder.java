/*
 * Wraps one okio ByteString in a final field set at construction.
 */
package zlib;

import okio.ByteString;

public final class ByteStringHolder {
    public final ByteString data;

    public ByteStringHolder(ByteString data) {
        this.data = data;
    }
}
