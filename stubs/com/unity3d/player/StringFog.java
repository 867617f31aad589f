// Stand-in for the class the StringFog build plugin generates to decode the app's hidden strings.
// It decodes nothing: each call gives an opaque token made from the bytes it is handed ("fog:" and
// the hex of the data), the same token for the same bytes, never empty and never null.
package com.unity3d.player;

public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        StringBuilder sb = new StringBuilder("fog:");
        if (data != null) {
            for (byte b : data) {
                sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
        }
        return sb.toString();
    }
}
