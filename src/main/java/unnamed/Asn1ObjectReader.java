/*
 * Combines s64 with LoadedObjectProvider, adds readObject, and declares both getLoadedObject and
 * toASN1Primitive as returning f74.
 */
package unnamed;

import java.io.IOException;

public interface Asn1ObjectReader extends s64, LoadedObjectProvider
{

    @Override
    f74 getLoadedObject()
            throws IOException;

    s64 readObject()
            throws IOException;

    @Override
    f74 toASN1Primitive();
}
