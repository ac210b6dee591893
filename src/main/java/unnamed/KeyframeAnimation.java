/*
 * An animation whose keyframe type and output type are both T.
 */
package unnamed;

import java.util.List;

public abstract class KeyframeAnimation<T> extends Animation2<T, T> {

  public KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
    super(keyframes);
  }
}
