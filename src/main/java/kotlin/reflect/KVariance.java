package kotlin.reflect;

/**
 * Variance of a type parameter.
 */
public enum KVariance {
    INVARIANT,
    IN,
    OUT
}
