/*
 * AbstractRandom whose getImpl returns the calling thread's own Random from a PerThreadRandom.
 */
package unnamed;

import kotlin.Metadata;
import java.util.Random;

@Metadata
public final class PlatformRandom extends AbstractRandom {
   public final PerThreadRandom implStorage = new PerThreadRandom();

   @Override
   public Random getImpl() {
      return this.implStorage.get();
   }
}
