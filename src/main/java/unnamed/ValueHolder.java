/*
 * Immutable wrapper around one value; the source argument is accepted but not stored.
 */
package unnamed;

public final class ValueHolder {
   public final Object value;

   public ValueHolder(ValueSource source, Object value) {
      this.value = value;
   }
}
