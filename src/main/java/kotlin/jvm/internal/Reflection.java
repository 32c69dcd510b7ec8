package kotlin.jvm.internal;

import kotlin.SinceKotlin;

/**
 * Each static method forwards to the factory chosen once, when this class is initialized.
 */
public class t {
    private static final u a;
    private static final kotlin.reflect.c[] b;

    static {
        u factory = null;
        try {
            // The full reflection implementation is loaded by name so it can be absent at runtime;
            // a missing class, failed instantiation or wrong type all leave factory null.
            factory = (u) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        // fall back to the default factory when the full reflection implementation is unavailable
        if (factory == null) {
            factory = new u();
        }
        a = factory;
        // An empty array, created once with the class.
        b = new kotlin.reflect.c[0];
    }

    public static kotlin.reflect.d a(Class jClass, String str) {
        return a.a(jClass, str);
    }

    public static kotlin.reflect.c a(Class cls) {
        return a.a(cls);
    }

    @SinceKotlin(version = "1.1")
    public static String a(Lambda lambda) {
        return a.a(lambda);
    }

    public static kotlin.reflect.e a(FunctionReference functionReference) {
        return a.a(functionReference);
    }

    public static kotlin.reflect.k a(PropertyReference0 propertyReference0) {
        return a.a(propertyReference0);
    }

    public static kotlin.reflect.g a(MutablePropertyReference0 mutablePropertyReference0) {
        return a.a(mutablePropertyReference0);
    }

    public static kotlin.reflect.l a(PropertyReference1 propertyReference1) {
        return a.a(propertyReference1);
    }

    public static kotlin.reflect.h a(MutablePropertyReference1 mutablePropertyReference1) {
        return a.a(mutablePropertyReference1);
    }

    public static kotlin.reflect.m a(PropertyReference2 propertyReference2) {
        return a.a(propertyReference2);
    }

    public static kotlin.reflect.i a(MutablePropertyReference2 mutablePropertyReference2) {
        return a.a(mutablePropertyReference2);
    }
}
