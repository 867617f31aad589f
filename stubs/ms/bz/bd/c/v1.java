// Stand-in for the risk SDK's (ms.bz.bd.c) logger interface: a(msg) message, a(msg, SecurityException)
// warning, a(msg, Throwable) error, b(msg) debug, c(msg) info.
package ms.bz.bd.c;

public interface v1 {

    void a(String msg);

    void a(String msg, SecurityException e);

    void a(String msg, Throwable e);

    void b(String msg);

    void c(String msg);
}
