package com.meltatia.org.apache.http;

/**
 * A protocol name with a major and minor version number, such as HTTP/1.1. Versions with the same
 * name and numbers are equal.
 */
public class ProtocolVersion {
    protected final String protocol;
    protected final int major;
    protected final int minor;

    public ProtocolVersion(String protocol, int major, int minor) {
        this.protocol = protocol;
        this.major = major;
        this.minor = minor;
    }

    /**
     * Returns this for the same numbers, else a version of the same protocol with the given numbers.
     */
    public ProtocolVersion forVersion(int major, int minor) {
        if (major == this.major && minor == this.minor) {
            return this;
        }
        return new ProtocolVersion(protocol, major, minor);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ProtocolVersion)) {
            return false;
        }
        ProtocolVersion version = (ProtocolVersion) other;
        return protocol.equals(version.protocol) && major == version.major && minor == version.minor;
    }

    @Override
    public int hashCode() {
        return (protocol.hashCode() * 31 + major) * 31 + minor;
    }

    @Override
    public String toString() {
        return protocol + "/" + major + "." + minor;
    }
}
