package app.services;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per service type.
 */
public final class ServiceRegistry {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * null until an instance of the type is registered.
     */
    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }
}
