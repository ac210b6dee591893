package unnamed;

import java.util.List;

public class PointKeyframeAnimation extends KeyframeAnimation<FloatSize> {

    public PointKeyframeAnimation(List<Keyframe<FloatSize>> keyframes) {
        super(keyframes);
    }

    @Override
    public FloatSize getValue(Keyframe<FloatSize> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        FloatSize startPoint = (FloatSize) keyframe.startValue;
        return new FloatSize(
                MathUtils2.lerp(startPoint.getWidth(), ((FloatSize) keyframe.endValue).getWidth(), keyframeProgress),
                MathUtils2.lerp(startPoint.getHeight(), ((FloatSize) keyframe.endValue).getHeight(), keyframeProgress)
        );
    }
}
