/*
 * Boxes the results of Files.isSymbolicLink and Files.size for the given path.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public final class PathUtils {
    public static Boolean isSymbolicLink(Path path, LinkOption[] options) throws IOException {
        return Files.isSymbolicLink(path);
    }

    public static Long fileSize(Path path, LinkOption[] options) throws IOException {
        // Files.size throws IOException when the size cannot be read, for example for a missing
        // file.
        return Long.valueOf(Files.size(path));
    }
}
