/*
 * Abstracts console input, output and error streams, with print, println and error helpers.
 */
package unnamed;

import java.io.PrintStream;
import java.io.Reader;

public interface Console {

    Reader getIn();

    PrintStream getOut();

    void print(Object object);

    void println(Object object);

    PrintStream getErr();

    void error(Object object);

}
