/*
 * Encodes an ASN.1 SET in DER and caches the total content length, so encode and encodedLength do
 * not walk the elements again. cachedLength stays -1 until computeLength or the small-set path of
 * encode fills it, and no code here resets it.
 */
package unnamed;

import java.io.IOException;

public class DerSet extends ASN1Set
{
    /**
     * Sum of the DER-encoded lengths of all elements, or -1 while not yet computed.
     */
    public int cachedLength;
    
    public DerSet() {
        this.cachedLength = -1;
    }
    
    public DerSet(final ASN1Object asn1Object) {
        super(asn1Object);
        this.cachedLength = -1;
    }
    
    public DerSet(final ASN1ObjectVector vector) {
        super(vector, false);
        this.cachedLength = -1;
    }
    
    public DerSet(final boolean b, final ASN1Object[] array) {
        super(b, array);
        this.cachedLength = -1;
    }
    
    public DerSet(final ASN1Object[] array) {
        super(array, false);
        this.cachedLength = -1;
    }
    
    @Override
    public void encode(final ASN1OutputStream out, final boolean withTag) throws IOException {
        if (withTag) {
            // 49 is the constructed SET tag
            out.write(49);
        }
        final ASN1OutputStream derOut = out.getDerSubStream();
        final int length = this.elements.length;
        // When the length is already known, or the set has more than 16 elements, each element is
        // converted to a primitive as it is written instead of being kept in an array.
        if (this.cachedLength >= 0 || length > 16) {
            out.writeLength(this.computeLength());
            for (int i = 0; i < length; ++i) {
                derOut.writePrimitive(this.elements[i].toASN1Primitive(), true);
            }
            return;
        }
        // Small sets are converted once, so the same DER primitives supply both the length and the
        // bytes that are written.
        final ASN1Primitive[] array = new ASN1Primitive[length];
        int totalLength = 0;
        for (int j = 0; j < length; ++j) {
            array[j] = this.elements[j].toASN1Primitive().toDerForm();
            totalLength += array[j].encodedLength();
        }
        this.cachedLength = totalLength;
        out.writeLength(totalLength);
        for (int k = 0; k < length; ++k) {
            derOut.writePrimitive(array[k], true);
        }
    }
    
    @Override
    public int encodedLength() throws IOException {
        final int computeLength = this.computeLength();
        // One tag byte, then the bytes that encode the length, then the content.
        return LengthEncoding.byteCount(computeLength) + 1 + computeLength;
    }
    
    @Override
    public ASN1Primitive toDerForm() {
        return this;
    }
    
    /**
     * Fills cachedLength lazily from each element's DER-form encodedLength and returns the cached
     * value on later calls.
     */
    public final int computeLength() throws IOException {
        if (this.cachedLength < 0) {
            int cachedLength = 0;
            for (int length = this.elements.length, i = 0; i < length; ++i) {
                cachedLength += this.elements[i].toASN1Primitive().toDerForm().encodedLength();
            }
            this.cachedLength = cachedLength;
        }
        return this.cachedLength;
    }
}
