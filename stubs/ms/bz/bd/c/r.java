// Stand-in for the risk SDK's (ms.bz.bd.c) base class r, which app.device.SilentLogger extends.
package ms.bz.bd.c;

public class r {
}
