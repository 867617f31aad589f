// Stand-in for the risk SDK's (ms.bz.bd.c) event sequence q1: each config gets its own.
package ms.bz.bd.c;

public class q1 {
}
