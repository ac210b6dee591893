package unnamed;

import java.io.IOException;

/** Extracts data from the AC-3 bytestream. */
public final class Ac3Extractor implements Extractor2 {

  /** Factory for {@link Ac3Extractor} instances. */
  public static final ExtractorsFactory FACTORY =
      () -> new Extractor2[] {new Ac3Extractor()};

  public final ElementaryReader elementaryReader;
  public final IcyMetadata scratch;

  public boolean packetStarted;

  /** Creates a new extractor for AC-3 bitstreams. */
  public Ac3Extractor() {
    elementaryReader = new ElementaryReader();
    scratch = new IcyMetadata(2786);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // A local 10-byte buffer, separate from the scratch field used by read. Each ID3 tag is a
    // 10-byte header plus its synchsafe length, so a length of 100 moves the start by 110.
    IcyMetadata scratch = new IcyMetadata(10);
    int startPosition = 0;
    while (true) {
      input.peekFully(scratch.getData(), 0, 10);
      scratch.setPosition(0);
      // 4801587 is the "ID3" tag.
      if (scratch.readUnsignedInt24() != 4801587) {
        break;
      }
      scratch.skipBytes(3);
      int length = scratch.readSynchSafeInt();
      startPosition += 10 + length;
      input.advancePeekPosition(length);
    }
    // The frame search begins after all leading tags.
    input.resetPeekPosition();
    input.advancePeekPosition(startPosition);

    // Skip past any leading data to try and find the frame sync word (0x0B77).
    int headerPosition = startPosition;
    int validFramesCount = 0;
    while (true) {
      // Try to locate a valid frame. Once one is found, try to find 3 more contiguous frames.
      input.peekFully(scratch.getData(), 0, 6);
      scratch.setPosition(0);
      int syncBytes = scratch.readUnsignedShort();
      // On a mismatch the frame count restarts and the search shifts one byte. It gives up after
      // scanning 8192 bytes past the tags.
      if (syncBytes != 2935) {
        validFramesCount = 0;
        input.resetPeekPosition();
        headerPosition++;
        if ((headerPosition - startPosition) >= 8192) {
          return false;
        }
        input.advancePeekPosition(headerPosition);
        continue;
      }

      // We have syncBytes at peekPosition. Try to parse this as a frame.
      if (++validFramesCount >= 4) {
        return true;
      }
      int frameSize = Ac3Util.parseAc3SyncframeSize(scratch.getData());
      if (frameSize == -1) {
        return false;
      }
      // Six header bytes were already peeked, so only the rest of the frame is skipped.
      input.advancePeekPosition(frameSize - 6);
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    elementaryReader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
    output.endTracks();
    output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
  }

  @Override
  public void release() {
    // Do nothing
  }

  @Override
  public void seek(long position, long timeUs) {
    // Forces the next read to start a new packet.
    packetStarted = false;
    elementaryReader.seek();
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    // Returns -1 at end of input. Otherwise it returns 0 so reading continues.
    int bytesRead = input.read(scratch.getData(), 0, 2786);
    if (bytesRead == -1) {
      return -1;
    }

    scratch.setPosition(0);
    scratch.setLimit(bytesRead);
    if (!packetStarted) {
      // Pass data to the reader as though it's contained within a single infinitely long packet.
      elementaryReader.packetStarted(/* pesTimeUs= */ 0L, 4);
      packetStarted = true;
    }
    elementaryReader.consume(scratch);
    return 0;
  }

}
