// Stand-in for the risk SDK's (ms.bz.bd.c) j1 and its listener type j1.a_2 (types only).
package ms.bz.bd.c;

public class j1 {

    public interface a_2 {
    }
}
