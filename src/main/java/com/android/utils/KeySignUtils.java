/*
 * Hands out one shared instance whose getA builds a string by joining entries taken from four
 * static string tables at fixed positions, and whose getB returns a string produced by
 * StringFog.decrypt. Callers obtain the object through getInstance and then call either method.
 * Neither method reads or changes instance state, so the result does not depend on which instance
 * is used.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

public class KeySignUtils {
    /**
     * The four tables are the only source of getA's characters, and their entries are picked
     * purely by position.
     */
    private static final String[] tableW = {};
    private static final String[] tableD = {};
    private static final String[] tableN = {};
    private static final String[] tableF = {};
    public static KeySignUtils instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; because the
     * field is public, code elsewhere can also replace it.
     */
    public static KeySignUtils getInstance() {
        if (instance == null) {
            instance = new KeySignUtils();
        }
        return instance;
    }

    /**
     * The result depends only on the exact sequence of table and index pairs below, so reordering
     * any append or changing any index changes the returned string.
     */
    public String getA() {
        StringBuilder s = new StringBuilder();
        // Assemble the key from fixed positions of the lookup tables
        s.append(tableW[19]).append(tableW[25]).append(tableD[16]).append(tableD[3]).append(tableW[7]).append(tableF[1]);
        s.append(tableD[2]).append(tableD[11]).append(tableD[22]).append(tableD[19]).append(tableD[17]).append(tableW[24]).append(tableW[24]);
        s.append(tableD[1]).append(tableD[19]).append(tableD[0]).append(tableF[1]);
        s.append(tableW[7]).append(tableW[15]).append(tableD[4]).append(tableW[8]).append(tableW[16]).append(tableD[1]).append(tableD[18]);
        s.append(tableD[7]).append(tableW[23]).append(tableW[12]).append(tableN[0]).append(tableN[5]).append(tableW[15]).append(tableD[2]);
        s.append(tableW[21]).append(tableW[11]).append(tableN[7]).append(tableW[12]).append(tableW[16]).append(tableD[19]).append(tableW[19]);
        s.append(tableN[9]).append(tableW[17]).append(tableD[7]).append(tableD[9]).append(tableW[23]).append(tableW[7]).append(tableW[10]);
        s.append(tableW[25]).append(tableW[19]).append(tableD[25]).append(tableW[16]).append(tableN[9]).append(tableW[4]).append(tableD[3]);
        s.append(tableW[16]).append(tableW[18]).append(tableD[21]).append(tableD[2]).append(tableW[19]).append(tableW[11]).append(tableW[7]);
        s.append(tableN[7]).append(tableD[8]).append(tableD[4]).append(tableD[4]).append(tableD[15]).append(tableN[6]);
        s.append(tableN[5]).append(tableD[10]).append(tableW[6]).append(tableD[10]).append(tableD[22]).append(tableW[5]);
        s.append(tableW[20]).append(tableW[4]).append(tableD[6]).append(tableW[13]).append(tableW[11]).append(tableW[0]).append(tableW[16]);
        s.append(tableD[9]).append(tableD[19]).append(tableW[7]).append(tableW[8]).append(tableW[2]).append(tableN[4]).append(tableD[13]).append(tableW[13]);

        // Logging runs after the string is fully built and has no effect on the returned value.
        LogOut.debug(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        return s.toString();
    }

    /**
     * Uses none of the tables; the value comes entirely from the decrypt call.
     */
    public String getB() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

}
