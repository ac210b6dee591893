package unnamed;

public abstract class FieldElement
{

    /**
    length of the element */
    public int length;

    /**
    returns the element as a byte array */
    public abstract byte[] getEncoded();

    /**
    @return returns length of FieldElement */

    public final int getLength()
    {
        // length is a public field, so it can change without this getter.
        return length;
    }

    /**
    * Is it a zero element
    * @return if it is zero or not*/
    public abstract boolean isZero();

    /**
     * Subclasses must keep hashCode consistent with equals, since hash-based collections rely on
     * that.
     */
    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract String toString();

    public abstract FieldElement add(FieldElement v);
    public abstract FieldElement multiply(Scalar k);

}
