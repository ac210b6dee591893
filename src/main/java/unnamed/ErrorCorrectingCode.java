/*
 * Holds a code's length n, error count t and a new Matrix built from g; k is read from g's row
 * count, and DigestHolder receives false plus the digest name.
 */
package unnamed;

public class ErrorCorrectingCode
    extends DigestHolder
{
    public Matrix g;
    public int  n;
    public int t;

    public ErrorCorrectingCode(int n, int t, Matrix g, String defaultDigestName)
    {
        super(false, defaultDigestName);
        this.n = n;
        this.t = t;
        this.g = new Matrix(g);
    }

    public Matrix getG()
    {
        return g;
    }

    public int getK()
    {
        return g.getNumRows();
    }

    public int getN()
    {
        return n;
    }

    public int getT()
    {
        return t;
    }
}
