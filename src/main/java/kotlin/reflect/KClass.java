package kotlin.reflect;

import reflection.TypeClassifier;

/**
 * A class as the reflection factory hands it out; it can classify a type.
 */
public interface KClass extends TypeClassifier {
}
