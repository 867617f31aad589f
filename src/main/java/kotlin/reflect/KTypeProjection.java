/*
 * Declares no members; TypeReference keeps a list of these as its type arguments.
 */
package kotlin.reflect;

public interface KTypeProjection {
}
