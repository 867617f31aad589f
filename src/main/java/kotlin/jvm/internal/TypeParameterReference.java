/*
 * Holds a type parameter's container, name, variance and reified flag, fixed at construction; the
 * bound list is the only mutable field and is filled later.
 */
package kotlin.jvm.internal;

import java.util.List;

import kotlin.reflect.KVariance;

import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;

/**
 * A type parameter reference; its upper bounds are set after creation with setUpperBounds.
 */
public class TypeParameterReference implements KTypeParameter {
    private final Object container;
    private final String name;
    private final KVariance variance;
    private final boolean isReified;
    private List<KType> bounds;

    public TypeParameterReference(Object container, String name, KVariance variance, boolean isReified) {
        this.container = container;
        this.name = name;
        this.variance = variance;
        this.isReified = isReified;
    }

    /**
     * Stores the caller's list itself, not a copy, and replaces any earlier bounds; bounds stays
     * null until first set.
     */
    public void setUpperBounds(List<KType> bounds) {
        this.bounds = bounds;
    }
}
