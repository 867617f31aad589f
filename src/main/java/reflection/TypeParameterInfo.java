package reflection;

/**
 * A type parameter; it can classify a type.
 */
public interface TypeParameterInfo extends TypeClassifier {
}
