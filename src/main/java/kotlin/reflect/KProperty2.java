/*
 * Declares no members, so implementing it adds no methods to write.
 */
package kotlin.reflect;

public interface KProperty2 {
}
