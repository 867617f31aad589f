/*
 * Marker class letting a function reference serve as a KFunction.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KFunction;

public class FunctionReference implements KFunction {
}
