/*
 * Network-state checks and reflection helpers for generic types. The two checks query
 * ConnectivityManager's active network: one asks whether it is available, the other whether it is
 * connected. The type helpers take a type and an argument index and walk parameterized arguments,
 * first bounds of type variables and generic array components down to a class or type, recursing
 * through bounds. Two null guards throw NullPointerException.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 网络相关工具类
 */
public class NetUtils {

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Uses the application context; a missing ConnectivityManager counts as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Needs an active network that reports itself available; whether it is connected is
            // not checked here.
            return info != null && info.isAvailable();
        }
    }

    /**
     * 检测网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            // Stays false when there is no active network; otherwise takes the network's own
            // connected flag.
            isConnected = activeNetworkInfo.isConnected();
        }

        return isConnected;
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }

    /**
     * Returns the class of argument valueArgumentIndex, e.g. index 1 of Map<String, List<Integer>>
     * gives List.class. A type variable T extends List<String> resolves through its first bound at
     * index 0 to String.class, and the given index is dropped.
     */
    public static Class<?> getRawClass(Type type, int valueArgumentIndex) {
        if (type instanceof ParameterizedType) {
            return getArgumentClass((ParameterizedType) type, valueArgumentIndex);
        } else if (type instanceof TypeVariable) {
            return getRawClass(((TypeVariable<?>) type).getBounds()[0], 0);
        } else {
            return (Class<?>) type;
        }
    }


    public static Class<?> getArgumentClass(ParameterizedType type, int valueArgumentIndex) {
        // The index must lie within the argument list, or the array access throws.
        Type argumentType = type.getActualTypeArguments()[valueArgumentIndex];
        if (argumentType instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) argumentType).getRawType();
        } else if (argumentType instanceof GenericArrayType) {
            return (Class<?>) ((GenericArrayType) argumentType).getGenericComponentType();
        } else if (argumentType instanceof TypeVariable) {
            return getRawClass(((TypeVariable<?>) argumentType).getBounds()[0], 0);
        } else {
            return (Class<?>) argumentType;
        }
    }

    /**
     * Follows the same steps as getArgumentClass but returns a Type, so a plain argument such as
     * String comes back unchanged.
     */
    public static Type getArgumentType(ParameterizedType type, int valueArgumentIndex) {
        Type argumentType = type.getActualTypeArguments()[valueArgumentIndex];
        if (argumentType instanceof ParameterizedType) {
            return ((ParameterizedType) argumentType).getRawType();
        } else if (argumentType instanceof GenericArrayType) {
            return ((GenericArrayType) argumentType).getGenericComponentType();
        } else if (argumentType instanceof TypeVariable) {
            return getRawClass(((TypeVariable<?>) argumentType).getBounds()[0], 0);
        } else {
            return argumentType;
        }
    }

    public static Type resolveTypeArgument(Type type, int valueArgumentIndex) {
        if (type instanceof ParameterizedType) {
            return getArgumentType((ParameterizedType) type, valueArgumentIndex);
        }
        if (type instanceof TypeVariable) {
            // A type variable is replaced by its first bound, and argument 0 of that bound is
            // taken, e.g. <T extends List<String>> gives String.
            return resolveTypeArgument(((TypeVariable<?>) type).getBounds()[0], 0);
        }
        return type;
    }
}
