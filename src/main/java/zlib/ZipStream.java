package zlib;

import bytes.DataBuffer;
import bytes.InflaterInput;
import bytes.StreamUtils;

import streams.DeflaterOutput;

import java.io.Closeable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ZipStream implements Closeable {
    public final boolean nowrap;

    public final int kind;

    public final Closeable stream;
    public final DataBuffer buffer;
    public final Object codec;

    /**
     * Kind 1 builds an inflater, and any other kind builds a deflater. Both codecs always run in
     * raw mode with no zlib header or checksum. The nowrap field only records the argument.
     */
    public ZipStream(int kind, boolean nowrap) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.nowrap = nowrap;
                this.buffer = new DataBuffer();
                Inflater inflater = new Inflater(true);
                this.codec = inflater;
                this.stream = new InflaterInput(StreamUtils.wrapSource(this.buffer), inflater);
                return;
            default:
                this.nowrap = nowrap;
                this.buffer = new DataBuffer();
                // -1 is Deflater.DEFAULT_COMPRESSION; true selects raw output.
                Deflater deflater = new Deflater(-1, true);
                this.codec = deflater;
                this.stream = new DeflaterOutput(this.buffer, deflater);
                return;
        }
    }

    @Override
    public final void close() {
        // The cast must match the stream the constructor built for this kind.
        switch (this.kind) {
            case 0:
                ((DeflaterOutput) this.stream).close();
                return;
            default:
                ((InflaterInput) this.stream).close();
                return;
        }
    }
}
