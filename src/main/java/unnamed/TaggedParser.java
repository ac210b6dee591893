/*
 * Pairs a tag number with a stream parser. getLoadedObject builds a TaggedPrimitiveObject from the
 * tag and parser.readContents(). toASN1Primitive does the same but rethrows any IOException as the
 * unchecked ASN1ParsingException, keeping the original message and cause.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ParsingException;

public class TaggedParser implements Encodable, LoadedObjectProvider {

    public final int tagNumber;
    public final ObjectStreamParser parser;

    public TaggedParser(int tagNumber, ObjectStreamParser p) {
        this.tagNumber = tagNumber;
        this.parser = p;
    }

    @Override
    public PrimitiveObject getLoadedObject() throws IOException {
        return new TaggedPrimitiveObject(tagNumber, parser.readContents());
    }

    /**
     * Reads from the same parser that getLoadedObject reads its contents from.
     */
    public Encodable readObject() throws IOException {
        return parser.readObject();
    }

    @Override
    public PrimitiveObject toASN1Primitive() {
        try {
            return getLoadedObject();
        } catch (IOException e) {
            throw new ASN1ParsingException(e.getMessage(), e);
        }
    }


}
