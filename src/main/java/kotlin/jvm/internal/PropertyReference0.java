/*
 * Abstract base that ReflectionFactory.property0 returns unchanged as KProperty0.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KProperty0;

public abstract class PropertyReference0 implements KProperty0 {
}
