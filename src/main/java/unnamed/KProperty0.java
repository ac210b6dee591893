package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KParameter;
import kotlin.reflect.KVisibility;

/**
 * Represents a property whose value is obtained without arguments.
 *
 * @param <V> the type of the property
 */
public interface KProperty0<V> extends KProperty<V>, kotlin.jvm.functions.Function0<V> {
    /**
     * Returns the value of this property.
     */
    abstract public V invoke();

    /**
     * Returns the value of this property.
     */
    abstract public V get();

    /**
     * Calls this callable with the given arguments.
     */
    abstract public Object call(Object... args);

    /**
     * The getter of this property.
     */
    abstract public Getter<V> getGetter();

    /**
     * Returns the delegate of this property.
     */
    abstract public Object getDelegate();

    /**
     * Returns a name of this element.
     */
    abstract public String getName();

    /**
     * Returns a list of [KParameter] instances of this element.
     */
    abstract public List<KParameter> getParameters();

    /**
     * Returns a [KType] instance corresponding to the type of this element.
     */
    abstract public KType getReturnType();

    /**
     * Returns a list of type parameters of this element.
     */
    abstract public List<KTypeParameter> getTypeParameters();

    /**
     * Returns a visibility modifier of this declaration.
     */
    abstract public KVisibility getVisibility();

    /**
     * Whether this property is a _lateinit_ property or not.
     */
    abstract public boolean isLateinit();

    /**
     * Whether this property is a _const_ property or not.
     */
    abstract public boolean isConst();

    /**
     * Returns `true` if this callable is `abstract`.
     */
    abstract public boolean isAbstract();

    /**
     * Returns `true` if this callable is `final`.
     */
    abstract public boolean isFinal();

    /**
     * Returns `true` if this callable is `open`.
     */
    abstract public boolean isOpen();

    /**
     * Calls this callable with the given map of arguments.
     */
    abstract public Object callBy(Map args);

    /**
     * Returns annotations of this element.
     */
    abstract public List<Annotation> getAnnotations();

    /**
     * Whether this callable is `suspend` or not.
     */
    abstract public boolean isSuspend();

    /**
     * Represents a getter of this property.
     */
    public interface Getter<V> extends KProperty.Getter<V>, kotlin.jvm.functions.Function0<V> {
        /**
         * Returns the value of the property.
         */
        abstract public V invoke();

        /**
         * The property for which this getter is defined.
         */
        abstract public KProperty<V> getProperty();

        /**
        * Calls this callable with the given arguments.*/
        abstract public Object call(Object... args);

        /**
        * Calls this callable with the given map of arguments.
        */
        abstract public Object callBy(Map args);

        /**
        * Returns a name of this element.
        */
        abstract public String getName();

        /**
        * Returns a list of [KParameter] instances of this element.
        */
        abstract public List<KParameter> getParameters();

        /**
        * Returns a [KType] instance corresponding to the type of this element.
        */
        abstract public KType getReturnType();

        /**
        * Returns a list of type parameters of this element.
        */
        abstract public List<KTypeParameter> getTypeParameters();

        /**
        * Returns a visibility modifier of this declaration.
        */
        abstract public KVisibility getVisibility();

        /**
        * Returns `true` if this callable is `abstract`.
        */
        abstract public boolean isAbstract();

        /**
        * Returns `true` if this callable is `final`.
        */
        abstract public boolean isFinal();

        /**
        * Returns `true` if this callable is `open`.
        */
        abstract public boolean isOpen();

        /**
        * Returns true if this callable is `operator`.
        */
        abstract public boolean isOperator();

        /**
        * Returns true if this callable is `infix`.
        */
        abstract public boolean isInfix();

        /**
        * Returns true if this property accessor has `external` modifier.
        */
        abstract public boolean isExternal();

        /**
        * Returns true if this property accessor has `inline` modifier.
        */
        abstract public boolean isInline();

        /**
        * Returns annotations of this element.
        */
        abstract public List<Annotation> getAnnotations();

        /**
        * Whether this callable is `suspend` or not.
        */
        abstract public boolean isSuspend();
    }
}
