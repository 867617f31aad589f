package kotlin.reflect;

/**
 * A function as the reflection factory hands it out.
 */
public interface KFunction {
}
