package kotlin.jvm.internal;

/**
 * A function object; ReflectionFactory renders its name from its first generic interface.
 */
public interface FunctionBase {
}
