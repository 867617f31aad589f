package kotlin.jvm.internal;

import java.util.List;

import kotlin.reflect.KClass;
import kotlin.reflect.KFunction;
import kotlin.reflect.KVariance;

import reflection.DeclarationContainer;
import reflection.MutableProperty0;
import reflection.MutableProperty1;
import reflection.MutableProperty2;
import reflection.Property0;
import reflection.Property1;
import reflection.Property2;
import reflection.ReflectedType;
import reflection.TypeArgument;
import reflection.TypeClassifier;
import reflection.TypeParameterInfo;

/**
 * Most methods return their argument unchanged; the rest build a new object from the arguments.
 */
public class u179b_2 {
    public MutableProperty0 ᇀ(MutablePropertyReference0 reference) {
        return reference;
    }

    public KFunction ᘀ(FunctionReference reference) {
        return reference;
    }

    public DeclarationContainer ಜ(Class c, String name) {
        return new PackageReference(c, name);
    }

    public MutableProperty2 ઽ(MutablePropertyReference2 reference) {
        return reference;
    }

    public TypeParameterInfo ጫ(Object containingClass, String name, KVariance variance, boolean isReified) {
        return new TypeParameterReference(containingClass,  name,  variance,  isReified);
    }

    public Property0 ល(PropertyReference0 reference) {
        return reference;
    }

    /**
     * The name argument is ignored; the result matches ຣ(c).
     */
    public KClass ኦ(Class c, String name) {
        return new kotlin.jvm.internal.ClassReference(c);
    }

    public Property2 ش(PropertyReference2 reference) {
        return reference;
    }

    public KClass ຣ(Class c) {
        return new kotlin.jvm.internal.ClassReference(c);
    }

    /**
     * typeParam must be a TypeParameterReference, as ጫ creates, or the cast throws.
     */
    public void ᥲ(TypeParameterInfo typeParam, List<ReflectedType> bounds) {
        ((TypeParameterReference) typeParam).setUpperBounds(bounds);
    }

    public KClass ᜢ(Class c) {
        return new kotlin.jvm.internal.ClassReference(c);
    }

    public MutableProperty1 ȳ(MutablePropertyReference1 reference) {
        return reference;
    }

    public String Ѩ(FunctionBase f) {
        // Uses only the first generic interface and throws if the class has none.
        // "kotlin.jvm.functions.Function1<…>" becomes "Function1<…>".
        String interfaceName = f.getClass().getGenericInterfaces()[0].toString();
        return interfaceName.startsWith("kotlin.jvm.functions.") ? interfaceName.substring("kotlin.jvm.functions.".length()) : interfaceName;
    }

    public Property1 ܩ(PropertyReference1 reference) {
        return reference;
    }

    public ReflectedType ݺ(TypeClassifier classifier, List<TypeArgument> arguments, boolean isMarkedNullable) {
        return new kotlin.jvm.internal.TypeReference(classifier, arguments, isMarkedNullable);
    }

    public KClass Ὶ(Class c, String name) {
        return new kotlin.jvm.internal.ClassReference(c);
    }

    public String ᒬ(Lambda lambda) {
        return Ѩ(lambda);
    }
}
