/*
 * Declares no members; TypeReference implements it and gives it value equality.
 */
package kotlin.reflect;

public interface KType {
}
