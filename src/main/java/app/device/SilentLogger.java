/*
 * Subclass of r whose constructor ignores its flag.
 */
package app.device;

import ms.bz.bd.c.r;

public final class SilentLogger extends r {

    public SilentLogger(boolean flag) {}
}
