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
    public KMutableProperty0 ᇀ(MutablePropertyReference0 reference) {
        return reference;
    }

    public KFunction ᘀ(FunctionReference reference) {
        return reference;
    }

    public KDeclarationContainer ಜ(Class c, String name) {
        return new PackageReference(c, name);
    }

    public KMutableProperty2 ઽ(MutablePropertyReference2 reference) {
        return reference;
    }

    public KTypeParameter ጫ(Object containingClass, String name, KVariance variance, boolean isReified) {
        return new TypeParameterReference(containingClass,  name,  variance,  isReified);
    }

    public KProperty0 ល(PropertyReference0 reference) {
        return reference;
    }

    /**
     * The name argument is ignored; the result matches ຣ(c).
     */
    public KClass ኦ(Class c, String name) {
        return new kotlin.jvm.internal.ClassReference(c);
    }

    public KProperty2 ش(PropertyReference2 reference) {
        return reference;
    }

    public KClass ຣ(Class c) {
        return new kotlin.jvm.internal.ClassReference(c);
    }

    /**
     * typeParam must be a TypeParameterReference, as ጫ creates, or the cast throws.
     */
    public void ᥲ(KTypeParameter typeParam, List<KType> bounds) {
        ((TypeParameterReference) typeParam).setUpperBounds(bounds);
    }

    public KClass ᜢ(Class c) {
        return new kotlin.jvm.internal.ClassReference(c);
    }

    public KMutableProperty1 ȳ(MutablePropertyReference1 reference) {
        return reference;
    }

    public String Ѩ(FunctionBase f) {
        // Uses only the first generic interface and throws if the class has none.
        // "kotlin.jvm.functions.Function1<…>" becomes "Function1<…>".
        String interfaceName = f.getClass().getGenericInterfaces()[0].toString();
        return interfaceName.startsWith("kotlin.jvm.functions.") ? interfaceName.substring("kotlin.jvm.functions.".length()) : interfaceName;
    }

    public KProperty1 ܩ(PropertyReference1 reference) {
        return reference;
    }

    public KType ݺ(KClassifier classifier, List<KTypeProjection> arguments, boolean isMarkedNullable) {
        return new kotlin.jvm.internal.TypeReference(classifier, arguments, isMarkedNullable);
    }

    public KClass Ὶ(Class c, String name) {
        return new kotlin.jvm.internal.ClassReference(c);
    }

    public String ᒬ(Lambda lambda) {
        return Ѩ(lambda);
    }
}
