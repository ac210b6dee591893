/*
 * Holds the octets of a DER octet string, taken either from raw bytes or from another object's DER
 * encoding, and writes them under tag 4.
 */
package unnamed;

import java.io.IOException;

public class DerOctetString
        extends c74
{
    /**
     * @param string the object whose DER encoding makes up the octets.
     */
    public DerOctetString(
            s64 string) throws IOException
    {
        // Any IOException from encoding the given object passes out of this constructor, so no
        // instance is built.
        super(string.toASN1Primitive().getEncoded("DER"));
    }

    public DerOctetString(
            byte[] string)
    {
        super(string);
    }

    @Override
    public void b(e74 out, boolean withTag)
            throws IOException
    {
        // 4 is the OCTET STRING tag
        out.l(withTag, 4, a);
    }

    @Override
    public int c()
    {
        // Sums one byte, p94.a of the octet count, and the octets themselves; for 3 octets the
        // result is 1 + p94.a(3) + 3.
        return 1 + p94.a(a.length) + a.length;
    }

    @Override
    public f74 d()
    {
        return this;
    }

    @Override
    public f74 e()
    {
        return this;
    }

    /**
     * Reports a primitive encoding for every instance, whatever its length.
     */
    @Override
    public boolean isConstructed()
    {
        return false;
    }

}
