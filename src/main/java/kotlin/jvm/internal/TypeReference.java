/*
 * Wraps a classifier, its list of type arguments and a nullability flag as a KType value, and
 * compares and hashes on all three so that equal references behave as the same key in hash maps.
 */
package kotlin.jvm.internal;

import java.util.List;

import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlin.reflect.KClassifier;

/**
 * A type reference: classifier, type arguments and nullability. Equal when all three are.
 */
public class TypeReference implements KType {
    private final KClassifier classifier;
    private final List<KTypeProjection> arguments;
    private final boolean isMarkedNullable;

    public TypeReference(KClassifier classifier, List<KTypeProjection> arguments, boolean isMarkedNullable) {
        this.classifier = classifier;
        this.arguments = arguments;
        this.isMarkedNullable = isMarkedNullable;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TypeReference)) {
            return false;
        }
        TypeReference type = (TypeReference) other;
        // This side's classifier and argument list must be non-null. Only a TypeReference or a
        // subclass can match, and a null other fails the instanceof check and gives false.
        return classifier.equals(type.classifier) && arguments.equals(type.arguments) && isMarkedNullable == type.isMarkedNullable;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (c·31 + a)·31 + n, where n is 1 or 0. For example, hashes 2 and 3
        // with the nullable flag set give (62 + 3)·31 + 1 = 2016.
        return (classifier.hashCode() * 31 + arguments.hashCode()) * 31 + (isMarkedNullable ? 1 : 0);
    }
}
