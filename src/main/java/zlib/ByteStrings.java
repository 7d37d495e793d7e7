package zlib;

import app.ads.AdUtils;

import okio.ByteString;

public abstract class ByteStrings {
    public static final ByteString PREFIX;

    static {
        // ByteData is initialized before the prefix is decoded
        ByteString defaultValue = ByteString.EMPTY;
        // Decoded once at class load, and every reader shares this one PREFIX value.
        PREFIX = AdUtils.hexToBytes("000000ffff");
    }
}
