package zlib;

import bytes.ByteData;

/**
 * Pairs a size with byte data; nothing checks that the two agree.
 */
public final class SegmentEntry {
    public final int size;
    public final ByteData data;

    public SegmentEntry(int size, ByteData data) {
        this.size = size;
        this.data = data;
    }
}
