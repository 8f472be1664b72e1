package kotlin.jvm.internal;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * The project's merged reflection helpers under this name.
 */
public final class y_2 {

    private y_2() {
    }

    /** The type to look at: the given one, as the JVM reports it. */
    public static Type b(Type type) {
        return type;
    }

    /** The class behind a type: the raw class of a parameterized or array type, a wildcard's bound, else Object. */
    public static Class<?> f(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof GenericArrayType) {
            return Array.newInstance(f(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) return f(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }
}
