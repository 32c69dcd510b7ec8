/*
 * Static facade for Kotlin reflection entry points. The static initializer picks one
 * ReflectionFactory at class load, and every static method forwards to it. If the full reflection
 * implementation can be loaded and instantiated, it is used. Otherwise the plain ReflectionFactory
 * is used, and its methods build simple references or return the given reference unchanged.
 */
package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public class Reflection {
    /**
     * Set once in the static block and shared by all calls; being final, it is never replaced.
     */
    private static final ReflectionFactory factory;
    private static final kotlin.reflect.KClass[] EMPTY_K_CLASS_ARRAY;

    static {
        ReflectionFactory impl = null;
        try {
            // The full reflection implementation is loaded by name so it can be absent at runtime;
            // a missing class, failed instantiation or wrong type all leave impl null.
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        // fall back to the default factory when the full reflection implementation is unavailable
        if (impl == null) {
            impl = new ReflectionFactory();
        }
        factory = impl;
        // Shared zero-length KClass array, allocated once at class load.
        EMPTY_K_CLASS_ARRAY = new kotlin.reflect.KClass[0];
    }

    /**
     * With the default factory, each call wraps the class and name in a new PackageReference.
     */
    public static kotlin.reflect.KDeclarationContainer getOrCreateKotlinPackage(Class jClass, String str) {
        return factory.getOrCreateKotlinPackage(jClass, str);
    }

    public static kotlin.reflect.KClass getOrCreateKotlinClass(Class cls) {
        return factory.getOrCreateKotlinClass(cls);
    }

    /**
     * The lambda's type string comes from the chosen factory; the default one drops the function
     * package prefix.
     */
    @SinceKotlin(version = "1.1")
    public static String renderLambdaToString(Lambda lambda) {
        return factory.renderLambdaToString(lambda);
    }

    /**
     * This and the property methods below return whatever the factory returns; the default factory
     * hands back the reference it was given.
     */
    public static kotlin.reflect.KFunction function(FunctionReference functionReference) {
        return factory.function(functionReference);
    }

    public static kotlin.reflect.KProperty0 property0(PropertyReference0 propertyReference0) {
        return factory.property0(propertyReference0);
    }

    public static kotlin.reflect.KMutableProperty0 mutableProperty0(MutablePropertyReference0 mutablePropertyReference0) {
        return factory.mutableProperty0(mutablePropertyReference0);
    }

    public static kotlin.reflect.KProperty1 property1(PropertyReference1 propertyReference1) {
        return factory.property1(propertyReference1);
    }

    public static kotlin.reflect.KMutableProperty1 mutableProperty1(MutablePropertyReference1 mutablePropertyReference1) {
        return factory.mutableProperty1(mutablePropertyReference1);
    }

    public static kotlin.reflect.KProperty2 property2(PropertyReference2 propertyReference2) {
        return factory.property2(propertyReference2);
    }

    public static kotlin.reflect.KMutableProperty2 mutableProperty2(MutablePropertyReference2 mutablePropertyReference2) {
        return factory.mutableProperty2(mutablePropertyReference2);
    }
}
