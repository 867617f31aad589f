/*
 * Abstract base that ReflectionFactory.mutableProperty1 returns unchanged as KMutableProperty1.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KMutableProperty1;

public abstract class MutablePropertyReference1 implements KMutableProperty1 {
}
