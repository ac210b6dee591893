package unnamed;

public class ExtendedLayer extends AbstractTrackable {
    @Override
    public int getType() {
        // Every instance reports the same type code, 2049.
        return 2049;
    }
}
