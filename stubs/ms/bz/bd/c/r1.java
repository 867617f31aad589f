// Stand-in for the risk SDK's (ms.bz.bd.c) encryptor type r1 (type only).
package ms.bz.bd.c;

public interface r1 {
}
