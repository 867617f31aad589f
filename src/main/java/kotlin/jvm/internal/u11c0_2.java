/*
 * Declares two static methods that take an int and do nothing.
 */
package kotlin.jvm.internal;

public class u11c0_2 {
    public static void ຣ(int id) {}

    public static void Ὶ(int id) {}
}
