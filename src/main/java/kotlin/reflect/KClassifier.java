/*
 * Declares no members; KClass and KTypeParameter both extend it, and TypeReference holds one.
 */
package kotlin.reflect;

public interface KClassifier {
}
