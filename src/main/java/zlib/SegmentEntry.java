/*
 * Pairs an int size with an okio ByteString, both fixed at construction.
 */
package zlib;

import okio.ByteString;

public final class SegmentEntry {
    public final int size;
    public final ByteString data;

    public SegmentEntry(int size, ByteString data) {
        this.size = size;
        this.data = data;
    }
}
