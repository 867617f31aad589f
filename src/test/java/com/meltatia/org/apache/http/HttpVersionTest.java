/*
 * Checks which instance HttpVersion.forVersion hands back, depending on the version asked for and
 * on the receiver's own version.
 */
package com.meltatia.org.apache.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HttpVersionTest {

    @Test
    public void forVersionSharesKnownVersionsAndMakesOthers() {
        HttpVersion two = new HttpVersion(2, 0);
        assertSame(HttpVersion.HTTP_0_9, two.forVersion(0, 9));
        assertSame(HttpVersion.HTTP_1_0, two.forVersion(1, 0));
        assertSame(HttpVersion.HTTP_1_1, two.forVersion(1, 1));
        // Asking a version for its own numbers returns that same object.
        assertSame(two, two.forVersion(2, 0));

        // Asking the 1.1 constant for 2.0 must still give an HttpVersion, printed as HTTP/2.0.
        ProtocolVersion other = HttpVersion.HTTP_1_1.forVersion(2, 0);
        assertTrue(other instanceof HttpVersion);
        assertEquals("HTTP/2.0", other.toString());
    }
}
