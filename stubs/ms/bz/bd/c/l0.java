// Stand-in for the risk SDK's (ms.bz.bd.c) default store configuration l0.
package ms.bz.bd.c;

public class l0 implements w1 {
}
