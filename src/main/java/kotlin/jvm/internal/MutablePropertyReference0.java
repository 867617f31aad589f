/*
 * Abstract base that ReflectionFactory.mutableProperty0 returns unchanged as KMutableProperty0.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KMutableProperty0;

public abstract class MutablePropertyReference0 implements KMutableProperty0 {
}
