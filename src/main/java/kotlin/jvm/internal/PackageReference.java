package kotlin.jvm.internal;

import kotlin.reflect.KDeclarationContainer;

/**
 * A package reference: the class holding the package's top-level members, and its module name.
 * Two references to the same class are equal.
 */
public class PackageReference implements KDeclarationContainer {
    private final Class jClass;
    private final String moduleName;

    public PackageReference(Class jClass, String moduleName) {
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackageReference && jClass.equals(((PackageReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }
}
