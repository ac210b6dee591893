package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the initial value and the keyframes for a property that can be animated.
 *
 * @param <V> The value type.
 * @param <O> The output type.
 */
public abstract class KeyframeAnimationSource<V, O> implements Animatable<O> {
    /**
     * An empty list means a fixed value: hasAnimation() is false and toString omits values.
     */
    public final List<Keyframe<V>> keyframes;
    public final V initialValue;

    public KeyframeAnimationSource(V parseInitialValue) {
        this(Collections.<Keyframe<V>>emptyList(), parseInitialValue);
    }

    public KeyframeAnimationSource(List<Keyframe<V>> keyframes, V initialValue) {
        // The list is stored as given, so later changes by the caller are visible here.
        this.keyframes = keyframes;
        this.initialValue = initialValue;
    }

    public O getInitialValue() {
        return convert(initialValue);
    }

    /**
     * By default this just casts the value to the output type.
     */
    @SuppressWarnings("unchecked")
    public O convert(V value) {
        // Unchecked cast; a subclass whose V differs from O must override this, or callers get a
        // ClassCastException where they use the result.
        return (O) value;
    }

    @Override
    public abstract Animation2<?, O> createAnimation();

    @Override
    public boolean hasAnimation() {
        return !keyframes.isEmpty();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("parseInitialValue=").append(initialValue);
        if (!keyframes.isEmpty()) {
            sb.append(", values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
