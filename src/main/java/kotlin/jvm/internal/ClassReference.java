package kotlin.jvm.internal;

import kotlin.reflect.KClass;

/**
 * A class reference. Two references to the same class are equal.
 */
public class ClassReference implements KClass {
    private final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && jClass.equals(((ClassReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }
}
