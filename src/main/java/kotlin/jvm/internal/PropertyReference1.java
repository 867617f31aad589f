/*
 * Abstract base that ReflectionFactory.property1 returns unchanged as KProperty1.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KProperty1;

public abstract class PropertyReference1 implements KProperty1 {
}
