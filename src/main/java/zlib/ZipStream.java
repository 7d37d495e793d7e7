/*
 * Sets up raw deflate compression or decompression over an in-memory okio Buffer. Kind 1 builds an
 * InflaterSource that reads compressed bytes from the buffer. Any other kind builds a DeflaterSink
 * that writes compressed bytes into it. close switches on the same kind to close whichever stream
 * was built.
 */
package zlib;

import okio.Buffer;
import okio.DeflaterSink;
import okio.InflaterSource;
import okio.Okio;
import okio.Source;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ZipStream implements Closeable {
    public final boolean nowrap;

    public final int kind;

    public final Closeable stream;
    /**
     * For kind 1 this holds the compressed input; for other kinds it receives the compressed
     * output.
     */
    public final Buffer buffer;
    /**
     * The Inflater or Deflater that stream uses; its type follows kind.
     */
    public final Object codec;

    public ZipStream(int kind, boolean nowrap) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.nowrap = nowrap;
                this.buffer = new Buffer();
                // true means the input is raw deflate data with no zlib header or checksum.
                Inflater inflater = new Inflater(true);
                this.codec = inflater;
                this.stream = new InflaterSource(Okio.buffer((Source) this.buffer), inflater);
                return;
            default:
                this.nowrap = nowrap;
                this.buffer = new Buffer();
                // -1 is Deflater.DEFAULT_COMPRESSION; true leaves out the zlib header and trailer.
                Deflater deflater = new Deflater(-1, true);
                this.codec = deflater;
                this.stream = new DeflaterSink(this.buffer, deflater);
                return;
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.kind) {
            default:
                ((DeflaterSink) this.stream).close();
                return;
            case 1:
                ((InflaterSource) this.stream).close();
                return;
        }
    }
}
