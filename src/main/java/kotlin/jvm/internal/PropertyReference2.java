/*
 * Abstract base that ReflectionFactory.property2 returns unchanged as KProperty2.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KProperty2;

public abstract class PropertyReference2 implements KProperty2 {
}
