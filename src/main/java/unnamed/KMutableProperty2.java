/*
 * Declares a mutable property read and written through two receivers, using Kotlin reflection
 * types for parameters and visibility. Reads go through get or invoke with both receivers, and
 * writes go through set with both receivers and a value. The nested interface a describes the
 * setter as a callable that takes the receivers and the value.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KParameter;
import kotlin.reflect.KVisibility;

@hg3
public interface KMutableProperty2 extends go3, do3 {
    @Override
    Object call(Object... args);

    @Override
    Object callBy(Map args);

    @Override
    Object get(Object receiver1, Object receiver2);

    @Override
    List<Annotation> getAnnotations();

    @Override
    Object getDelegate(Object receiver1, Object receiver2);

    /**
     * There are two getter accessors: getGetter returns the do3 form and getGetter_2 returns the
     * go3 form.
     */
    @Override
    do3.a getGetter();

    @Override
    go3.a getGetter_2();

    @Override
    String getName();

    @Override
    List<KParameter> getParameters();

    @Override
    ho3 getReturnType();

    /**
     * There are also two setter accessors: getSetter_2 returns the nested a type and getSetter
     * returns zn3.
     */
    KMutableProperty2.a getSetter_2();

    zn3 getSetter();

    @Override
    List<io3> getTypeParameters();

    @Override
    KVisibility getVisibility();

    @Override
    Object invoke(Object receiver1, Object receiver2);

    @Override
    boolean isAbstract();

    @Override
    boolean isConst();

    @Override
    boolean isFinal();

    @Override
    boolean isLateinit();

    @Override
    boolean isOpen();

    @Override
    boolean isSuspend();

    /**
     * Takes both receivers first, then the new value.
     */
    void set(Object receiver1, Object receiver2, Object value);

    /**
     * Setter view of the property: getProperty links it back to a do3.
     */
    @hg3
    interface a<D, E, V> extends zn3<V>, hl3 {
        @Override
        Object call(Object... args);

        @Override
        Object callBy(Map args);

        @Override
        List<Annotation> getAnnotations();

        @Override
        String getName();

        @Override
        List<KParameter> getParameters();

        @Override
        do3<V> getProperty();

        @Override
        ho3 getReturnType();

        @Override
        List<io3> getTypeParameters();

        @Override
        KVisibility getVisibility();

        /**
         * Uses the same argument order as set: the first receiver, the second receiver, then the
         * value.
         */
        @Override
        Object invoke(Object receiver1, Object receiver2, Object value);

        @Override
        boolean isAbstract();

        @Override
        boolean isExternal();

        @Override
        boolean isFinal();

        @Override
        boolean isInfix();

        @Override
        boolean isInline();

        @Override
        boolean isOpen();

        @Override
        boolean isOperator();

        @Override
        boolean isSuspend();
    }
}
