/*
 * Immutable value holding video width, height, rotation and pixel width-to-height ratio, compared
 * field by field and convertible to a Bundle. EMPTY and the two-argument constructor set rotation
 * to 0 and the ratio to 1.0. toBundle stores each field under a short key from keyFor.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public final class VideoSize implements BundleConvertible{
    /**
     * Zero width and height, with rotation 0 and ratio 1.0 through the two-argument constructor.
     */
    public static final VideoSize EMPTY=new VideoSize(0,0);

    @IntRange(from = 0)
    public final int width;

    @IntRange(from = 0)
    public final int height;

    @IntRange(from = 0,to = 359)
    public final int rotationDegrees;

    @FloatRange(from = 0.0,fromInclusive = false)
    public final float pixelWidthHeightRatio;

    /**
     * Base-36 text of the index: 0 to 3 give "0" to "3", and 36 would give "10".
     */
    public static String keyFor(int key){
        return Integer.toString(key,36);
    }

    public VideoSize(@IntRange(from = 0) final int width,@IntRange(from = 0) final int height){
        this(width,height,0,1.0f);
    }

    /**
     * The range annotations are only lint hints, and values are stored without runtime checks.
     */
    public VideoSize(@IntRange(from = 0) final int width,@IntRange(from = 0) final int height,@IntRange(from = 0,to = 359) final int rotationDegrees,@FloatRange(from = 0.0,fromInclusive = false) final float pixelWidthHeightRatio){
        this.width=width;
        this.height=height;
        this.rotationDegrees=rotationDegrees;
        this.pixelWidthHeightRatio=pixelWidthHeightRatio;
    }

    @Override
    public boolean equals(@Nullable final Object o){
        if(this==o)
            return true;

        if(o instanceof VideoSize){
            final VideoSize s=(VideoSize)o;
            return this.width==s.width&&this.height==s.height&&this.rotationDegrees==s.rotationDegrees&&this.pixelWidthHeightRatio==s.pixelWidthHeightRatio;
        }

        return false;
    }

    @Override
    public int hashCode(){
        // Standard multiply-by-31 combination seeded with 7. The float enters through its raw bit
        // pattern.
        int result=7;
        result=31*result+this.width;
        result=31*result+this.height;
        result=31*result+this.rotationDegrees;
        result=31*result+Float.floatToRawIntBits(this.pixelWidthHeightRatio);
        return result;
    }

    @Override
    public Bundle toBundle(){
        final Bundle bundle=new Bundle();
        // Each field gets its own key, "0" to "3", in declaration order.
        bundle.putInt(keyFor(0),this.width);
        bundle.putInt(keyFor(1),this.height);
        bundle.putInt(keyFor(2),this.rotationDegrees);
        bundle.putFloat(keyFor(3),this.pixelWidthHeightRatio);
        return bundle;
    }

    static{
        BundleConvertible.Factory creator=bundle->{
            final int width=bundle.getInt(keyFor(0),0);
            final int height=bundle.getInt(keyFor(1),0);
            final int rotationDegrees=bundle.getInt(keyFor(2),0);
            final float pixelWidthHeightRatio=bundle.getFloat(keyFor(3),1.0f);
            return new VideoSize(width,height,rotationDegrees,pixelWidthHeightRatio);
        };
    }
}
