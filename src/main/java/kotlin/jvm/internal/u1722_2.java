package kotlin.jvm.internal;

import kotlin.reflect.KClass;

/**
 * A class reference. Two references to the same class are equal.
 */
public class u1722_2 implements KClass {
    private final Class jClass;

    public u1722_2(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof u1722_2 && jClass.equals(((u1722_2) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }
}
