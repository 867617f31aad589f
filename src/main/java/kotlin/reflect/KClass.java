package kotlin.reflect;

/**
 * A class as the reflection factory hands it out; it can classify a type.
 */
public interface KClass extends KClassifier {
}
