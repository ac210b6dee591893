/*
 * Declares one method that yields an f74 and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface LoadedObjectProvider
{
    f74 getLoadedObject()
            throws IOException;
}
