// Stand-in for the risk SDK's (ms.bz.bd.c) device-token callback: the SDK hands it a token and the
// source of the preferences to keep it in.
package ms.bz.bd.c;

public interface r0 {

    void a(String token, x0 prefsSource);
}
