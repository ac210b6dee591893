/*
 * Computes a keyframe's float value at a given progress by passing its start value, end value and
 * progress to MathUtils2.lerp, and throws IllegalStateException when either value is missing.
 */
package unnamed;

import java.util.List;

public class FloatAnimation extends KeyframeAnimation<Float> {
	
	public FloatAnimation(List<Keyframe<Float>> keyframes) {
		super(keyframes);
	}

	@Override
	public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
		if (keyframe.startValue == null || keyframe.endValue == null) {
			throw new IllegalStateException("Missing values for keyframe.");
		}
		
		return MathUtils2.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
	}

}
