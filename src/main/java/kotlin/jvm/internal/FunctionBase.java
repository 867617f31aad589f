package kotlin.jvm.internal;

/**
 * A function object; u179b_2 renders its name from its first generic interface.
 */
public interface FunctionBase {
}
