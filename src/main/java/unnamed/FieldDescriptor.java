/*
 * Contract exposing a BigInteger characteristic and an int dimension value.
 */
package unnamed;

import java.math.BigInteger;

public interface FieldDescriptor {
    BigInteger getCharacteristic();

    int    getDimension();
}
