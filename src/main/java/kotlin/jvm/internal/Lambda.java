package kotlin.jvm.internal;

/**
 * Base of lambda objects; a subclass names its function type as its first interface.
 */
public abstract class Lambda implements FunctionBase {
}
