/*
 * An ASN.1 structure made of version 0, a public seed and a root, in that order. It can be built
 * from a sequence, which must have version 0, or from the two arrays. The arrays pass through
 * ArrayUtil.clone both when stored and when returned. toASN1Primitive writes the fields in the
 * same order that the sequence constructor reads them.
 */
package unnamed;

import java.math.BigInteger;

public class XmssPublicKey
    extends EncodableObject
{
    public final byte[] root;
    public final byte[] publicSeed;

    public XmssPublicKey(Asn1Sequence keyInput)
    {
        Asn1Integer versionLong = Asn1Integer.getInstance(keyInput.getObjectAt(0));
        // Any version other than 0 is rejected before the seed or root is read.
        if (!versionLong.hasValue(BigInteger.valueOf(0)))
        {
            throw new IllegalArgumentException("unknown version of sequence");
        }

        // Element 1 is the seed and element 2 is the root, which matches the order toASN1Primitive
        // writes.
        publicSeed = ArrayUtil.clone(Asn1OctetString.getInstance(keyInput.getObjectAt(1)).getOctets());
        root = ArrayUtil.clone(Asn1OctetString.getInstance(keyInput.getObjectAt(2)).getOctets());
    }

    public XmssPublicKey(byte[] publicSeed, byte[] root)
    {
        this.publicSeed = ArrayUtil.clone(publicSeed);
        this.root = ArrayUtil.clone(root);
    }

    public static XmssPublicKey getInstance(Object o)
    {
        // An existing instance is returned as it is and null gives null; anything else is first
        // read as an ASN.1 sequence.
        if (o instanceof XmssPublicKey)
        {
            return (XmssPublicKey)o;
        }
        else if (o != null)
        {
            return new XmssPublicKey(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    public byte[] getPublicSeed()
    {
        return ArrayUtil.clone(publicSeed);
    }

    public byte[] getRoot()
    {
        return ArrayUtil.clone(root);
    }

    /**
     * <pre>
     * XmssPublicKey ::= SEQUENCE {
     *     version          INTEGER             -- 0
     *     publicSeed       OCTET STRING,
     *     root             OCTET STRING
     * }
     * </pre>
     *
     * @return an asn1 primitive.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        EncodableVector v = new EncodableVector();
        v.add(new Asn1Integer(0L));    // Version

        v.add(new DerOctetString(publicSeed));
        v.add(new DerOctetString(root));

        return new DerSequence(v);
    }
}
