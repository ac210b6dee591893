/*
 * Decoder contract: init it with an input, call read repeatedly, then reset.
 */
package unnamed;

import java.io.IOException;

public interface Decoder {
  void init(DecoderInput input);

  boolean read(ReadBuffer buffer) throws IOException;

  void reset();
}
