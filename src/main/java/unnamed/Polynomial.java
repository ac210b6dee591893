package unnamed;

/**
 * <p>A polynomial described by the exponents of its terms.</p>
 *
 * <p>The exponents are stored in the {@code coefficients} array; its last
 * entry is the degree of the polynomial.</p>
 */
public class Polynomial
    implements FieldPolynomial
{
    /**
     * Holds exponents, not coefficient values.
     */
    public final int[] coefficients;

    public Polynomial(int[] coefficients) {
        this.coefficients = ArrayUtils.clone(coefficients);
    }

    @Override
    public boolean equals(Object rhs)
    {
        if (this == rhs)
        {
            return true;        // Same instance
        } else if (!(rhs instanceof Polynomial)) {
            return false;       // Not an instance of Polynomial
        }

        Polynomial that = (Polynomial) rhs;
        return ArrayUtils.areEqual(this.coefficients, that.coefficients);
    }

    /**
     * @return the degree of this polynomial, taken from the last stored exponent.
     */
    @Override
    public int getDegree() {
        // The array must be non-empty and end with the highest exponent. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        return coefficients[coefficients.length - 1];
    }

    /**
     * @return a copy of the exponents present in this polynomial.
     */
    @Override
    public int[] getExponentsPresent()
    {
        return ArrayUtils.clone(coefficients);
    }

    @Override
    public int hashCode()
    {
        // Built from the same array as equals, so equal polynomials hash alike.
        return ArrayUtils.hashCode(coefficients);
    }

}
