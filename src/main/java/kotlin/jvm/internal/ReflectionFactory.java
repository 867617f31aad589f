/*
 * Turns Java classes and reference objects into the kotlin.reflect views the runtime asks for.
 * Property and function references already implement those interfaces, so they pass through as
 * themselves. Each call wraps a class in a fresh ClassReference, so results must be compared with
 * equals, not identity. Packages, type parameters and types likewise get new reference objects.
 */
package kotlin.jvm.internal;

import java.util.List;

import kotlin.reflect.KClass;
import kotlin.reflect.KFunction;
import kotlin.reflect.KVariance;

import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KMutableProperty2;
import kotlin.reflect.KProperty0;
import kotlin.reflect.KProperty1;
import kotlin.reflect.KProperty2;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KTypeParameter;

/**
 * Most methods return their argument unchanged; the rest build a new object from the arguments.
 */
public class ReflectionFactory {
    public KMutableProperty0 mutableProperty0(MutablePropertyReference0 reference) {
        return reference;
    }

    public KFunction function(FunctionReference reference) {
        return reference;
    }

    /**
     * Builds a new PackageReference on each call; two results for the same class are equal
     * whatever module name is passed, since equality checks only the class.
     */
    public KDeclarationContainer getOrCreateKotlinPackage(Class c, String name) {
        return new PackageReference(c, name);
    }

    public KMutableProperty2 mutableProperty2(MutablePropertyReference2 reference) {
        return reference;
    }

    /**
     * The returned reference has no upper bounds until setUpperBounds is called on it.
     */
    public KTypeParameter typeParameter(Object containingClass, String name, KVariance variance, boolean isReified) {
        return new TypeParameterReference(containingClass,  name,  variance,  isReified);
    }

    public KProperty0 property0(PropertyReference0 reference) {
        return reference;
    }

    /**
     * The name argument is ignored; the result matches createKotlinClass(c).
     */
    public KClass createKotlinClass(Class c, String name) {
        return new ClassReference(c);
    }

    public KProperty2 property2(PropertyReference2 reference) {
        return reference;
    }

    public KClass createKotlinClass(Class c) {
        return new ClassReference(c);
    }

    /**
     * typeParam must be a TypeParameterReference, as typeParameter creates, or the cast throws.
     */
    public void setUpperBounds(KTypeParameter typeParam, List<KType> bounds) {
        ((TypeParameterReference) typeParam).setUpperBounds(bounds);
    }

    /**
     * No caching: each call builds a new ClassReference, equal to earlier ones for the same class.
     */
    public KClass getOrCreateKotlinClass(Class c) {
        return new ClassReference(c);
    }

    public KMutableProperty1 mutableProperty1(MutablePropertyReference1 reference) {
        return reference;
    }

    public String renderLambdaToString(FunctionBase f) {
        // Uses only the first generic interface and throws if the class has none.
        // "kotlin.jvm.functions.Function1<…>" becomes "Function1<…>".
        String interfaceName = f.getClass().getGenericInterfaces()[0].toString();
        return interfaceName.startsWith("kotlin.jvm.functions.") ? interfaceName.substring("kotlin.jvm.functions.".length()) : interfaceName;
    }

    public KProperty1 property1(PropertyReference1 reference) {
        return reference;
    }

    /**
     * Wraps the classifier, argument list and nullability in a new TypeReference without checking
     * them.
     */
    public KType typeOf(KClassifier classifier, List<KTypeProjection> arguments, boolean isMarkedNullable) {
        return new TypeReference(classifier, arguments, isMarkedNullable);
    }

    /**
     * As with the two-argument createKotlinClass, the name is not used.
     */
    public KClass getOrCreateKotlinClass(Class c, String name) {
        return new ClassReference(c);
    }

    public String renderLambdaToString(Lambda lambda) {
        // The cast selects the FunctionBase overload, which Lambda implements, instead of
        // recursing into this method.
        return renderLambdaToString((FunctionBase) lambda);
    }
}
