/*
 * Describes an integer property as keyframes plus an initial value and turns them into a playable
 * animation. It also parses them from JSON, where each number is scaled and rounded.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class IntegerAnimation extends KeyframeAnimationSource<Integer, Integer> {

	public IntegerAnimation(List<Keyframe<Integer>> keyframes, Integer initialValue) {
		super(keyframes, initialValue);
	}
	
	public IntegerAnimation() {
		// Uses an initial value of 100 through the single-argument parent constructor.
		super(100);
	}

	@Override
	public Integer getInitialValue() {
		return initialValue;
	}

	@Override
	public KeyframeAnimation<Integer> createAnimation() {
		// With no keyframes, the result is a constant animation that always yields initialValue.
		if (!hasAnimation()) {
			return new SingleKeyframeAnimation<>(initialValue);
		}
		return new KeyframeSequenceAnimation(keyframes);
	}

	public static class IntegerValueFactory implements Animatable.Converter<Integer> {

		public static final IntegerValueFactory INSTANCE = new IntegerValueFactory();
		
		public static IntegerValueFactory getInstance() {return INSTANCE;}
		
		@Override
		public Integer valueFromObject(Object object, float scale) {
			// Math.round rounds halves up, so 2.5 at scale 1 gives 3 and 0.4 gives 0.
			return Math.round(MiscUtils.asFloat(object) * scale);
		}
		
	}
	
	public static final class IntegerAnimationFactory {
		
		public static IntegerAnimation createDefault() {
			return new IntegerAnimation();
		}
		
		public static IntegerAnimation fromJson(JSONObject obj, LottieComposition composition) {
			KeyframeParser.KeyframeResult<Integer> result = KeyframeParser.of(obj, 1f, composition, IntegerValueFactory.getInstance()).parse();
			return new IntegerAnimation(result.keyframes, result.value);
		}
	}
}
