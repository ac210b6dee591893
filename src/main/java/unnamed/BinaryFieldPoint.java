/*
 * Point arithmetic on a curve over a binary field, with each point held as a raw x, a raw y value
 * and one z coordinate. getYCoord derives the Y coordinate as (y + x)·x, divided by z unless z is
 * one. add, twice and twicePlus build results in the same raw form, treat a zero x as the point of
 * order two, and pass special cases to each other or to the curve's infinity. negate and
 * getCompressionYTilde read the raw values directly, while detach goes through the affine
 * coordinates.
 */
package unnamed;

public class BinaryFieldPoint extends ECPoint.AbstractF2m {
    public BinaryFieldPoint(ECCurve curve, ECFieldElement X, ECFieldElement Y)
    {
        super(curve, X, Y);
    }

    public BinaryFieldPoint(ECCurve curve, ECFieldElement X, ECFieldElement Y, ECFieldElement[] zs)
    {
        super(curve, X, Y, zs);
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        // Infinity is the identity, so the other operand is returned unchanged.
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        ECCurve cc = getCurve();
        ECFieldElement S = this.x;
        ECFieldElement xS = b.getRawXCoord();
        // A zero x marks the order-two point: if b has zero x too, the two cancel; otherwise the
        // sum is computed from b's side, where b's x is non-zero.
        if (S.isZero())
        {
            if (xS.isZero())
            {
                return cc.getInfinity();
            }
            return b.add(this);
        }


        ECFieldElement L1 = this.y, Z1 = this.zs[0];
        ECFieldElement T = b.getRawYCoord(), L2 = b.getZCoord(0);

        // Each operand's x and y are multiplied by the other's z so both pairs share a common
        // denominator; a multiplication is skipped when that z is one.
        boolean Z1IsOne = Z1.isOne();
        ECFieldElement U2 = xS, S2 = T;
        if (!Z1IsOne)
        {
            U2 = U2.multiply(Z1);
            S2 = S2.multiply(Z1);
        }

        boolean Z2IsOne = L2.isOne();
        ECFieldElement U1 = S, S1 = L1;
        if (!Z2IsOne)
        {
            U1 = U1.multiply(L2);
            S1 = S1.multiply(L2);
        }

        // A compares the scaled y values and B the scaled x values; in characteristic two addition
        // is subtraction, so zero means the two are equal.
        ECFieldElement A = S1.add(S2);
        ECFieldElement B = U1.add(U2);

        // Equal x with equal y means the points coincide, so doubling is used; equal x with
        // different y means the sum is infinity.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return twice();
            }

            return cc.getInfinity();
        }

        ECFieldElement X, L, Z;
        // Reached only when b's x is zero and this x is non-zero; the sum is computed on this
        // point's normalized affine coordinates and returned with z set to one.
        if (xS.isZero())
        {
            // The other point has X = 0, so add using this point in affine coordinates.
            ECPoint p = this.normalize();
            ECFieldElement X1 = p.getXCoord();

            ECFieldElement p2 = p.getYCoord();
            ECFieldElement X2 = p2, L2S = p2.add(T), L2L = L2S.divide(X1);

            X = L2L.square().add(L2L).add(X1);
            // A zero result x gives a point with zero x and the curve's b as its raw y.
            if (X.isZero())
            {
                return new BinaryFieldPoint(cc, X, cc.getB());
            }

            ECFieldElement L2T = L2L.multiply(X1.add(X)).add(X).add(X2).divide(X).add(X);

            Z = cc.fromBigInteger(ECConstants.ONE);
            L = L2T;
        }
        else
        {
            // B is squared here; the result x is A·U1·A·U2, and z is A·B² times each input z that
            // is not one.
            B = B.square();

            ECFieldElement AU1 = A.multiply(U1);
            ECFieldElement AU2 = A.multiply(U2);

            X = AU1.multiply(AU2);
            if (X.isZero())
            {
                return new BinaryFieldPoint(cc, X, cc.getB());
            }

            ECFieldElement ABZ2 = A.multiply(B);
            if (!Z2IsOne)
            {
                ABZ2 = ABZ2.multiply(L2);
            }

            L = AU2.add(B).squarePlusProduct(ABZ2, L1.add(Z1));
            Z = ABZ2;
            if (!Z1IsOne)
            {
                Z = Z.multiply(Z1);
            }
        }

        return new BinaryFieldPoint(cc, X, L, new ECFieldElement[]{ Z });
    }

    @Override
    public ECPoint detach()
    {
        // The detached point has no curve and takes the affine x and y, so its z plays no part.
        return new BinaryFieldPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public boolean getCompressionYTilde()
    {
        ECFieldElement X = getRawXCoord();
        // False when x is zero; otherwise true when the lowest bits of raw y and raw x differ.
        return !X.isZero() && getRawYCoord().testBitZero() != X.testBitZero();
    }

    @Override
    public ECFieldElement getYCoord()
    {
        ECFieldElement S = this.x, L = this.y;
        // At infinity, or when x is zero, the raw y is returned without conversion.
        if (this.isInfinity() || S.isZero())
        {
            return L;
        }

        ECFieldElement Y = L.add(S).multiply(S);
        ECFieldElement Z = this.zs[0];
        if (!Z.isOne())
        {
            Y = Y.divide(Z);
        }
        return Y;
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        ECFieldElement S = this.x;
        // A zero-x point is returned as its own negation.
        if (S.isZero())
        {
            return this;
        }

        ECFieldElement L = this.y, Z = this.zs[0];

        // Negation keeps x and z and adds z to the raw y; for example with z = 1, a raw y of y
        // becomes y + 1.
        return new BinaryFieldPoint(curve, S, L.add(Z), new ECFieldElement[]{ Z });
    }

    @Override
    public ECPoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        ECCurve cc = getCurve();

        ECFieldElement S = this.x;
        if (S.isZero())
        {
            // A point with zero X coordinate is a point of order 2.
            return cc.getInfinity();
        }

        ECFieldElement L1 = this.y, Z1 = this.zs[0];

        boolean Z1IsOne = Z1.isOne();
        ECFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
        // T is y² + y·z, which reduces to y² + y when z is one; a zero T gives a result with zero
        // x and the curve's b as raw y.
        ECFieldElement T = Z1IsOne ? L1.square().add(L1) : L1.add(Z1).multiply(L1);
        if (T.isZero())
        {
            return new BinaryFieldPoint(cc, T, cc.getB());
        }

        // The result x is T² and the result z is T·z²; the raw y combines R = (y + x)², T, z², z⁴
        // and those two values.
        ECFieldElement X = T.square();
        ECFieldElement L2Z2 = Z1IsOne ? T : T.multiply(Z1Sq);
        ECFieldElement R = L1.add(S).square();
        ECFieldElement Z1Pow4 = Z1IsOne ? Z1 : Z1Sq.square();
        ECFieldElement U = R.add(T).add(Z1Sq).multiply(R).add(Z1Pow4).add(X).add(L2Z2);
        return new BinaryFieldPoint(cc, X, U, new ECFieldElement[]{ L2Z2 });
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        ECCurve cc = getCurve();
        ECFieldElement S = this.x;
        if (S.isZero())
        {
            // A point with zero X coordinate is a point of order two.
            return b;
        }

        ECFieldElement xS = b.getRawXCoord(), L2 = b.getZCoord(0);
        // The combined formula needs b with a non-zero x and a z of one; otherwise it doubles and
        // then adds separately.
        if (xS.isZero() || !L2.isOne())
        {
            return twice().add(b);
        }

        ECFieldElement L1 = this.y, Z1 = this.zs[0];
        ECFieldElement T = b.getRawYCoord();

        ECFieldElement S2 = S.square();
        ECFieldElement L1Sq = L1.square();
        ECFieldElement T1 = Z1.square();
        ECFieldElement L1Z1 = L1.multiply(Z1);

        ECFieldElement L1Z1Plus = L1Sq.add(L1Z1);
        ECFieldElement H = T.addOne();
        ECFieldElement D = H.multiply(T1).add(L1Sq).multiplyPlusProduct(L1Z1Plus, S2, T1);
        ECFieldElement X2Z1Sq = xS.multiply(T1);
        ECFieldElement X = X2Z1Sq.add(L1Z1Plus).square();

        // A zero X with a zero D returns b doubled; a zero X with a non-zero D returns infinity.
        if (X.isZero())
        {
            if (D.isZero())
            {
                return b.twice();
            }

            return cc.getInfinity();
        }

        // A zero D gives a result with zero x and the curve's b as its raw y.
        if (D.isZero())
        {
            return new BinaryFieldPoint(cc, D, cc.getB());
        }

        ECFieldElement X3 = D.square().multiply(X2Z1Sq);
        ECFieldElement L2Z2 = D.multiply(X).multiply(T1);
        ECFieldElement L1Z1L2Z2 = D.add(X).square().multiplyPlusProduct(L1Z1Plus, H, L2Z2);
        return new BinaryFieldPoint(cc, X3, L1Z1L2Z2, new ECFieldElement[]{ L2Z2 });
    }
}
