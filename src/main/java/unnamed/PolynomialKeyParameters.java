/*
 * Holds three coefficient arrays for a key: two two-dimensional and one flat. It passes false and
 * the vector size to KeyParameters; the constructor and getters share the array references rather
 * than copying them.
 */
package unnamed;

public class PolynomialKeyParameters extends KeyParameters
{
    public short[][] coeffQuadratic;
    public short[][] coeffSingular;
    public short[] coeffScalar;

    public PolynomialKeyParameters(int vecSize, short[][] coef1, short[][] coef2, short[] coef3){
        super(false, vecSize);
        this.coeffQuadratic = coef1;
        this.coeffSingular = coef2;
        this.coeffScalar = coef3;
    }

    public short[][] getCoeffQuadratic() {
        return this.coeffQuadratic;
    }

    public short[] getCoeffScalar() {
        return this.coeffScalar;
    }

    public short[][] getCoeffSingular() {
        return this.coeffSingular;
    }
}
