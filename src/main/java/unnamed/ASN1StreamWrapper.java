package unnamed;

import java.io.IOException;

public class ASN1StreamWrapper implements ASN1ObjectParser {
    public ObjectStreamParser parser;

    public ASN1StreamWrapper(ObjectStreamParser parser) {
        this.parser = parser;
    }

    @Override
    public PrimitiveObject getLoadedObject() throws IOException {
        return new ASN1OctetStringParser(this.parser.readElements());
    }

    @Override
    public Encodable readObject() throws IOException {
        return parser.readObject();
    }

    @Override
    public PrimitiveObject toASN1Primitive() {
        try {
            return getLoadedObject();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
