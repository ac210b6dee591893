/*
 * Supplies a Lottie shape path for drawing and rebuilds it from a keyframe animation only when the
 * cached copy is invalid. The constructor registers the animation with the layer and listens for
 * its updates. Each value change clears pathValid and invalidates the drawable. getPath then
 * resets the cached Path, copies the current animated value, sets even-odd fill and applies any
 * simultaneous trim path.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.ShapeTrimPath;

import java.util.List;

public class PathContent
  implements Content2, BaseKeyframeAnimation.AnimationListener
{
  public final BaseKeyframeAnimation<?, Path> animation;
  public final LottieDrawable drawable;
  public final Path path = new Path();
  public boolean pathValid;
  public final String name;
  @Nullable
  public TrimPathContent trimPath;
  
  public PathContent(LottieDrawable drawable, BaseLayer layer, ShapeGroup shapeGroup)
  {
    name = shapeGroup.getName();
    this.drawable = drawable;
    animation = shapeGroup.getShapePath().createAnimation();
    layer.addAnimation(animation);
    animation.addUpdateListener(this);
  }
  
  public final void invalidatePath()
  {
    pathValid = false;
    drawable.invalidateSelf();
  }
  
  public String getName()
  {
    return name;
  }
  
  public Path getPath()
  {
    if (pathValid) {
      return path;
    }
    path.reset();
    path.set(animation.getValue());
    path.setFillType(Path.FillType.EVEN_ODD);
    TrimPathUtils.applyTrimPath(path, trimPath);
    pathValid = true;
    return path;
  }
  
  public void onValueChanged()
  {
    invalidatePath();
  }
  
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter)
  {
    for (int i = 0;; i++)
    {
      if (i >= contentsBefore.size()) {
        return;
      }
      Content content = (Content)contentsBefore.get(i);
      // If several simultaneous trims come before this path, the last one becomes trimPath, but
      // each gets this object as a listener, so any of them can invalidate the path.
      if ((content instanceof TrimPathContent))
      {
        content = (TrimPathContent)content;
        if (((TrimPathContent)content).getType() == ShapeTrimPath.Type.Simultaneously)
        {
          trimPath = ((TrimPathContent)content);
          ((TrimPathContent)content).addListener(this);
        }
      }
    }
  }
}
