package kotlin.reflect;

/**
 * A type parameter; it can classify a type.
 */
public interface KTypeParameter extends KClassifier {
}
