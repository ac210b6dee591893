/*
 * Encodes each accepted primitive into this stream through its encoded form, passing the map-key
 * flag through; getWriter and getSelf both return this same object.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class OutputVisitor extends EncodingOutputStream {
    public OutputVisitor(OutputStream out) {
        super(out);
    }

    @Override
    public OutputVisitor getWriter() {
        return this;
    }

    @Override
    public EncodingOutputStream getSelf() {
        return this;
    }

    @Override
    public void accept(PrimitiveObject pObj, boolean isMapKey) throws IOException {
        pObj.toEncodedForm().encodeTo(this, isMapKey);
    }
}
