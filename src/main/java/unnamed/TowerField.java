/*
 * Describes an extension field by a subfield and a minimal polynomial, and derives each property
 * from those two. equals and hashCode both use exactly these two fields, so fields that are equal
 * hash alike.
 */
package unnamed;

import java.math.BigInteger;

/**
 * A representation of an extension field GF(q^k), consisting of a subfield GF(q) and an field
 * extension GF(q^k)/GF(q) of degree k.
 */
public class TowerField implements ai4 {
    public final vh4 subfield;
    public final zh4 minimalPolynomial;

    public TowerField(final vh4 subfield, final zh4 minimalPolynomial) {
        this.subfield = subfield;
        this.minimalPolynomial = minimalPolynomial;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TowerField)) {
            return false;
        }

        TowerField tf = (TowerField) obj;

        return this.subfield.equals(tf.subfield)
            && this.minimalPolynomial.equals(tf.minimalPolynomial);
    }

    /**
     * The characteristic is taken unchanged from the subfield.
     */
    @Override
    public BigInteger getCharacteristic() {
        return subfield.getCharacteristic();
    }

    @Override
    public int getDegree() {
        return minimalPolynomial.getDegree();
    }

    /**
     * Multiplies the subfield's dimension by the polynomial degree, so 2 and 3 give 6, while
     * getDegree returns only the 3.
     */
    @Override
    public int getDimension() {
        return subfield.getDimension() * minimalPolynomial.getDegree();
    }

    @Override
    public zh4 getMinimalPolynomial() {
        return minimalPolynomial;
    }

    @Override
    public vh4 getSubfield() {
        return subfield;
    }

    @Override
    public int hashCode() {
        return this.subfield.hashCode() ^ im4.rotateLeft(this.minimalPolynomial.hashCode(), 16);
    }

}
