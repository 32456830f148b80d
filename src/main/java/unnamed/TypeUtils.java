/*
 * Static helpers that pull a type argument, or its raw class, out of a Type.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads classes and type arguments out of generic types.
 */
public final class TypeUtils {

    /** The raw class of the i-th type argument of a parameterized type, or of the type itself. */
    public static Class<?> rawClassAt(Type type, int i) {
        // For Map<String, List<Integer>> and i = 1 this gives List.class; $Gson$Types.getRawType
        // does the unwrapping.
        return $Gson$Types.getRawType(typeArgumentAt(type, i));
    }

    /** The i-th type argument of a parameterized type, or the type itself. */
    public static Type typeArgumentAt(Type type, int i) {
        // A type with no arguments comes back itself whatever i is; an i past the arguments throws
        // ArrayIndexOutOfBoundsException.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[i] : type;
    }

    public static Type genericSuperclassOf(Class<?> cls) {
        return cls.getGenericSuperclass();
    }
}
