/*
 * Abstract base that ReflectionFactory.mutableProperty2 returns unchanged as KMutableProperty2.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KMutableProperty2;

public abstract class MutablePropertyReference2 implements KMutableProperty2 {
}
