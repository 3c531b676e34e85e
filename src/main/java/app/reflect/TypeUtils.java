package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 工具类。
 */
public final class TypeUtils {

    /**
     * 从指定的 {@code type} 中获取对应的 {@code Class} 对象。
     * 若指定的 {@code type} 为泛型类型，返回的 {@code Class} 将是非泛型的。
     * @param type 类型
     * @return java.lang.Class
     */
    public static Class<?> toRawClass(Type type) {
        Class<?> rawClass;
        // Unwraps parameterized types to their raw class, e.g. List<String> gives List.class. Any
        // other Type, such as a type variable, a wildcard or null, throws
        // IllegalArgumentException.
        while (true) {
            if (type instanceof Class<?>) {
                // 这里直接跳出！
                rawClass = (Class<?>) type;
                break;
            }
            if (!(type instanceof ParameterizedType)) {
                throw new IllegalArgumentException("TODO");
            }
            ParameterizedType parameterizedType = (ParameterizedType) type;
            type = parameterizedType.getRawType();
        }
        return rawClass;
    }

    /**
     * 判断指定的类型是否为“简单”类型
     * <p>
     * 基本数据类型，基本数据类型对应的包装类型，{@link String} 类型，{@link Void} 类型
     * @param clz 类型
     * @return java.lang.Boolean, 若为“简单”类型，返回 {@code true}；否则，返回 {@code false}
     */
    public static boolean isSimpleType(Class<?> clz) {
        // isPrimitive is also true for void.class, which pairs with Void below. A null clz throws
        // NullPointerException. Other number types such as BigDecimal are not simple.
        if (clz.isPrimitive()) {
            return true;
        }
        if (clz.equals(String.class)) {
            return true;
        }
        if (clz.equals(Integer.class)) {
            return true;
        }
        if (clz.equals(Long.class)) {
            return true;
        }
        if (clz.equals(Double.class)) {
            return true;
        }
        if (clz.equals(Float.class)) {
            return true;
        }
        if (clz.equals(Boolean.class)) {
            return true;
        }
        if (clz.equals(Short.class)) {
            return true;
        }
        if (clz.equals(Character.class)) {
            return true;
        }
        if (clz.equals(Byte.class)) {
            return true;
        }
        if (clz.equals(Void.class)) {
            return true;
        }
        return false;
    }
}
