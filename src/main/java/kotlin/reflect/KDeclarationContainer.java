/*
 * Declares no members, so any class can implement it with no added obligations.
 */
package kotlin.reflect;

public interface KDeclarationContainer {
}
