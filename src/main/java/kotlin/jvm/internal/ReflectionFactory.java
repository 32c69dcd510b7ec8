/*
 * Default factory behind Reflection. Package and class lookups create new PackageReference and
 * ClassReference objects. The function and property methods return their argument unchanged,
 * because the reference types already implement the matching reflection interfaces.
 */
package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public class ReflectionFactory {
    public kotlin.reflect.KDeclarationContainer getOrCreateKotlinPackage(Class jClass, String str) {
        return new PackageReference(jClass, str);
    }

    public kotlin.reflect.KClass getOrCreateKotlinClass(Class cls) {
        return new ClassReference(cls);
    }

    @SinceKotlin(version = "1.1")
    public String renderLambdaToString(Lambda lambda) {
        // Takes the first generic interface of the lambda's class; if the class implements none,
        // the array index throws.
        String genericInterfaces = lambda.getClass().getGenericInterfaces()[0].toString();
        // Strips the package prefix, e.g. "kotlin.jvm.functions.Function1<java.lang.String,
        // kotlin.Unit>" becomes "Function1<java.lang.String, kotlin.Unit>"; other strings are
        // returned as they are.
        return genericInterfaces.startsWith("kotlin.jvm.functions.") ? genericInterfaces.substring("kotlin.jvm.functions.".length()) : genericInterfaces;
    }

    public kotlin.reflect.KFunction function(FunctionReference functionReference) {
        return functionReference;
    }

    public kotlin.reflect.KProperty0 property0(PropertyReference0 propertyReference0) {
        return propertyReference0;
    }

    public kotlin.reflect.KMutableProperty0 mutableProperty0(MutablePropertyReference0 mutablePropertyReference0) {
        return mutablePropertyReference0;
    }

    public kotlin.reflect.KProperty1 property1(PropertyReference1 propertyReference1) {
        return propertyReference1;
    }

    public kotlin.reflect.KMutableProperty1 mutableProperty1(MutablePropertyReference1 mutablePropertyReference1) {
        return mutablePropertyReference1;
    }

    public kotlin.reflect.KProperty2 property2(PropertyReference2 propertyReference2) {
        return propertyReference2;
    }

    public kotlin.reflect.KMutableProperty2 mutableProperty2(MutablePropertyReference2 mutablePropertyReference2) {
        return mutablePropertyReference2;
    }
}
