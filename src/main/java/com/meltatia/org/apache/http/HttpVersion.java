/*
 * Represents an HTTP protocol version and keeps shared constants for 0.9, 1.0 and 1.1, which
 * forVersion reuses instead of allocating.
 */
package com.meltatia.org.apache.http;

public final class HttpVersion extends ProtocolVersion{
    public static final HttpVersion HTTP_0_9;
    public static final HttpVersion HTTP_1_0;
    public static final HttpVersion HTTP_1_1;

    public HttpVersion(int major, int minor) {
        super("HTTP", major, minor);
    }

    @Override
    public ProtocolVersion forVersion(int major, int minor) {
        if(major == this.major && minor == this.minor) {
            return this;
        } else if(major == 1) {
            if(minor == 0) {
                return HTTP_1_0;
            } else if(minor == 1) {
                return HTTP_1_1;
            }
        }

        // For example, forVersion(2, 0) on HTTP_1_1 passes neither check and returns a new
        // HttpVersion(2, 0).
        return major == 0 && minor == 9 ? HTTP_0_9:new HttpVersion(major, minor);
    }

    static {
        HTTP_0_9 = new HttpVersion(0, 9);
        HTTP_1_0 = new HttpVersion(1, 0);
        HTTP_1_1 = new HttpVersion(1, 1);
    }
}
