package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.GradientType;
import com.airbnb.lottie.ShapeStroke;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradientStroke {
    public final String name;

    public final GradientType gradientType;

    public final AnimatableColorValue colors;

    public final IntegerAnimation opacity;

    public final AnimatablePointValue startPoint;

    public final AnimatablePointValue endPoint;

    public final AnimatableFloatValue width;

    public final List<AnimatableFloatValue> dashPattern;

    @Nullable
    public final AnimatableFloatValue dashOffset;

    public final ShapeStroke.LineCapType capType;

    public final ShapeStroke.LineJoinType joinType;

    public GradientStroke(String name, GradientType gradientType, AnimatableColorValue colors, IntegerAnimation opacity, AnimatablePointValue startPoint, AnimatablePointValue endPoint, AnimatableFloatValue width, ShapeStroke.LineCapType capType, ShapeStroke.LineJoinType joinType, List<AnimatableFloatValue> dashPattern, @Nullable AnimatableFloatValue dashOffset) {
        this.name = name;
        this.gradientType = gradientType;
        this.colors = colors;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
    }

    public ShapeStroke.LineCapType getCapType() {
        return this.capType;
    }

    @Nullable
    public AnimatableFloatValue getDashOffset() {
        return this.dashOffset;
    }

    public AnimatablePointValue getEndPoint() {
        return this.endPoint;
    }

    public AnimatableColorValue getColors() {
        return this.colors;
    }

    public GradientType getGradientType() {
        return this.gradientType;
    }

    public ShapeStroke.LineJoinType getJoinType() {
        return this.joinType;
    }

    public List<AnimatableFloatValue> getDashPattern() {
        return this.dashPattern;
    }

    public String getName() {
        return this.name;
    }

    public IntegerAnimation getOpacity() {
        return this.opacity;
    }

    public AnimatablePointValue getStartPoint() {
        return this.startPoint;
    }

    public AnimatableFloatValue getWidth() {
        return this.width;
    }

    public static class Factory {
        public static GradientStroke create(JSONObject json, AnimationComposition composition) {
            String name = json.optString("nm");
            JSONObject jsonGradientColor = json.optJSONObject("g");
            if (jsonGradientColor != null && jsonGradientColor.has("k"))
                jsonGradientColor = jsonGradientColor.optJSONObject("k");
            AnimatableColorValue gradientColor = (jsonGradientColor != null) ? AnimatableColorValue.Factory.newInstance(jsonGradientColor, composition) : null;
            JSONObject jsonOpacity = json.optJSONObject("o");
            IntegerAnimation opacity = (jsonOpacity != null) ? IntegerAnimation.Factory.newInstance(jsonOpacity, composition) : null;
            int intTypeValue = json.optInt("t", 1);
            GradientType gradientType = (intTypeValue == 1) ? GradientType.Linear : GradientType.Radial;
            AnimatablePointValue startPoint = null;
            JSONObject jsonStart = json.optJSONObject("s");
            if (jsonStart != null)
                startPoint = AnimatablePointValue.Factory.newInstance(jsonStart, composition);
            AnimatablePointValue endPoint = null;
            JSONObject jsonEnd = json.optJSONObject("e");
            if (jsonEnd != null)
                endPoint = AnimatablePointValue.Factory.newInstance(jsonEnd, composition);
            AnimatableFloatValue widthAnimation = AnimatableFloatValue.Factory.newInstance(json.optJSONObject("w"), composition);
            ShapeStroke.LineCapType capType = ShapeStroke.LineCapType.values()[json.optInt("lc") - 1];
            ShapeStroke.LineJoinType joinType = ShapeStroke.LineJoinType.values()[json.optInt("lj") - 1];
            List<AnimatableFloatValue> dashPattern = new ArrayList<>();
            AnimatableFloatValue dashOffset = null;
            if (json.has("d")) {
                JSONArray dashArray = json.optJSONArray("d");
                for (int i = 0; i < dashArray.length(); i++) {
                    JSONObject dashObj = dashArray.optJSONObject(i);
                    String n = dashObj.optString("n");
                    if (n.equals("o")) {
                        dashOffset = AnimatableFloatValue.Factory.newInstance(dashObj.optJSONObject("v"), composition);
                        continue;
                    }
                    if (n.equals("d") || n.equals("g"))
                        dashPattern.add(AnimatableFloatValue.Factory.newInstance(dashObj.optJSONObject("v"), composition));
                }
                if (dashPattern.size() == 1)
                    dashPattern.add(dashPattern.get(0));
            }
            return new GradientStroke(name, gradientType, gradientColor, opacity, startPoint, endPoint, widthAnimation, capType, joinType, dashPattern, dashOffset);
        }
    }
}
