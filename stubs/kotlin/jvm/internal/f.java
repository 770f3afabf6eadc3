// Stand-in for the Kotlin runtime's class reference (a KClass over a Java class).
package kotlin.jvm.internal;

public final class f {
    private final Class<?> jClass;

    public f(Class<?> jClass) {
        this.jClass = jClass;
    }

    public boolean isInstance(Object value) {
        return jClass.isInstance(value);
    }
}
