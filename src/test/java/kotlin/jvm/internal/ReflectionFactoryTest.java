/*
 * Checks that ReflectionFactory gives class references that are equal whether they are created or
 * looked up, with or without an internal name. It also checks that package and type references
 * equal ones built directly. Last, it checks that a lambda is rendered as the generic interface it
 * implements.
 */
package kotlin.jvm.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import kotlin.reflect.KClass;
import kotlin.reflect.KVariance;

import org.junit.Test;

import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

public class ReflectionFactoryTest {

    /** A lambda whose first generic interface is its function type. */
    static class Length extends Lambda implements Function<String, Integer> {
        @Override
        public Integer apply(String s) {
            return s.length();
        }
    }

    @Test
    public void buildsReferencesAndRendersLambdaName() {
        ReflectionFactory factory = new ReflectionFactory();
        KClass string = factory.createKotlinClass(String.class);
        // Equality here cannot rest on object identity: a created reference and a looked-up
        // reference for String must compare equal.
        assertEquals(string, factory.getOrCreateKotlinClass(String.class));
        // The extra internal-name argument must not change which reference comes back or how it
        // compares.
        assertEquals(string, factory.createKotlinClass(String.class, "kotlin.String"));
        assertEquals(string, factory.getOrCreateKotlinClass(String.class, "kotlin.String"));
        assertNotEquals(string, factory.createKotlinClass(Integer.class));
        assertEquals(new PackageReference(ReflectionFactory.class, "main"), factory.getOrCreateKotlinPackage(ReflectionFactory.class, "main"));

        List<KTypeProjection> none = Collections.emptyList();
        KType type = factory.typeOf(string, none, true);
        assertEquals(new TypeReference(new ClassReference(String.class), none, true), type);
        // Nullability takes part in a type reference's equality, so the same class with the
        // nullable flag false must differ.
        assertNotEquals(factory.typeOf(string, none, false), type);
        // Nothing is asserted here; the step passes as long as setting bounds on a new OUT
        // parameter with no container does not throw.
        factory.setUpperBounds(factory.typeParameter(null, "T", KVariance.OUT, false), Collections.singletonList(type));

        // Length's first generic interface is Function<String, Integer>, so the rendering is that
        // interface's generic name with fully qualified type arguments.
        assertEquals("java.util.function.Function<java.lang.String, java.lang.Integer>", factory.renderLambdaToString(new Length()));
    }
}
