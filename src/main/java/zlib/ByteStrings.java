package zlib;

import app.ads.AdUtils;

import bytes.ByteData;

public abstract class ByteStrings {
    public static final ByteData PREFIX;

    static {
        // ByteData is initialized before the prefix is decoded
        ByteData defaultValue = ByteData.DEFAULT;
        // Decoded once at class load, and every reader shares this one PREFIX value.
        PREFIX = AdUtils.hexToBytes("000000ffff");
    }
}
