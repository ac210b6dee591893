/*
 * ThreadLocal that gives each thread its own Random, created on first get.
 */
package unnamed;

import kotlin.Metadata;
import java.util.Random;

@Metadata
public final class PerThreadRandom extends ThreadLocal<Random> {

   @Override
   public Random initialValue() {
      return new Random();
   }
}
