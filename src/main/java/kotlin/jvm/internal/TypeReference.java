package kotlin.jvm.internal;

import java.util.List;

import reflection.ReflectedType;
import reflection.TypeArgument;
import reflection.TypeClassifier;

/**
 * A type reference: classifier, type arguments and nullability. Equal when all three are.
 */
public class TypeReference implements ReflectedType {
    private final TypeClassifier classifier;
    private final List<TypeArgument> arguments;
    private final boolean isMarkedNullable;

    public TypeReference(TypeClassifier classifier, List<TypeArgument> arguments, boolean isMarkedNullable) {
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
        return classifier.equals(type.classifier) && arguments.equals(type.arguments) && isMarkedNullable == type.isMarkedNullable;
    }

    @Override
    public int hashCode() {
        return (classifier.hashCode() * 31 + arguments.hashCode()) * 31 + (isMarkedNullable ? 1 : 0);
    }
}
