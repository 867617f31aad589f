package kotlin.jvm.internal;

import java.util.List;

import kotlin.reflect.KVariance;

import reflection.ReflectedType;
import reflection.TypeParameterInfo;

/**
 * A type parameter reference; its upper bounds are set after creation with setUpperBounds.
 */
public class TypeParameterReference implements TypeParameterInfo {
    private final Object container;
    private final String name;
    private final KVariance variance;
    private final boolean isReified;
    private List<ReflectedType> bounds;

    public TypeParameterReference(Object container, String name, KVariance variance, boolean isReified) {
        this.container = container;
        this.name = name;
        this.variance = variance;
        this.isReified = isReified;
    }

    public void setUpperBounds(List<ReflectedType> bounds) {
        this.bounds = bounds;
    }
}
