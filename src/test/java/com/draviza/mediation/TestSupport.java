package com.draviza.mediation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TestSupport {

    /** Puts the static state of singletons and stand-ins back as at the start of a run. */
    public static void resetStatics(Class<?>... types) throws ReflectiveOperationException {
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // A static final field cannot be set, so it must be a collection and is emptied;
                // any other type throws ClassCastException.
                if (Modifier.isFinal(field.getModifiers())) {
                    ((Collection<?>) field.get(null)).clear();
                } else {
                    // Null makes lazy getters such as Instance() build a new object on the next
                    // call.
                    field.set(null, null);
                }
            }
        }
    }

    /** A listener that adds each call, as its method name and arguments, to calls. */
    public static <T> T recorder(Class<T> type, List<List<Object>> calls) {
        // Records every method called through the proxy and returns null, so use it only with
        // interfaces whose methods return void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>(List.of(method.getName()));
            // args is null for a method without arguments.
            call.addAll(Arrays.asList(args == null ? new Object[0] : args));
            calls.add(call);
            return null;
        }));
    }
}
