// Stand-in for the risk SDK's (ms.bz.bd.c) store-configuration type w1 (type only).
package ms.bz.bd.c;

public interface w1 {
}
