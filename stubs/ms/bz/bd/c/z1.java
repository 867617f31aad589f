// Stand-in for the risk SDK's (ms.bz.bd.c) network-operations type z1 (type only).
package ms.bz.bd.c;

public interface z1 {
}
