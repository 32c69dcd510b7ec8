package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public class u {
    public kotlin.reflect.d a(Class jClass, String str) {
        return new s(jClass, str);
    }

    public kotlin.reflect.c a(Class cls) {
        return new m(cls);
    }

    @SinceKotlin(version = "1.1")
    public String a(Lambda lambda) {
        // Uses the first generic interface of the lambda's class, so a lambda class that
        // implements no interface makes this throw.
        String genericInterfaces = lambda.getClass().getGenericInterfaces()[0].toString();
        // The kotlin.jvm.functions. prefix is stripped, so
        // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> becomes
        // Function1<java.lang.String, kotlin.Unit>; other names are returned unchanged.
        return genericInterfaces.startsWith("kotlin.jvm.functions.") ? genericInterfaces.substring("kotlin.jvm.functions.".length()) : genericInterfaces;
    }

    /**
     * This factory returns each reference as it is, without wrapping it.
     */
    public kotlin.reflect.e a(FunctionReference functionReference) {
        return functionReference;
    }

    public kotlin.reflect.k a(PropertyReference0 propertyReference0) {
        return propertyReference0;
    }

    public kotlin.reflect.g a(MutablePropertyReference0 mutablePropertyReference0) {
        return mutablePropertyReference0;
    }

    public kotlin.reflect.l a(PropertyReference1 propertyReference1) {
        return propertyReference1;
    }

    public kotlin.reflect.h a(MutablePropertyReference1 mutablePropertyReference1) {
        return mutablePropertyReference1;
    }

    public kotlin.reflect.m a(PropertyReference2 propertyReference2) {
        return propertyReference2;
    }

    public kotlin.reflect.i a(MutablePropertyReference2 mutablePropertyReference2) {
        return mutablePropertyReference2;
    }
}
