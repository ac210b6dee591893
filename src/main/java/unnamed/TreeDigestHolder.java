/*
 * Pairs a version number with a tree digest and reads or writes them as a two-element sequence,
 * version first. getInstance returns a holder unchanged, null for null, and otherwise parses the
 * object as a sequence.
 */
package unnamed;

public class TreeDigestHolder extends EncodableObject {

    public final VersionNumber version;
    public final DigestValue treeDigest;

    public TreeDigestHolder(SequenceReader seq) {
        this.version = VersionNumber.getInstance(seq.getObjectAt(0));
        this.treeDigest = DigestValue.getInstance(seq.getObjectAt(1));
    }

    public TreeDigestHolder(DigestValue treeDigest) {
        // When built directly from a digest, the version is always 0.
        this.version = new VersionNumber(0L);
        this.treeDigest = treeDigest;
    }

    public static final TreeDigestHolder getInstance(Object obj) {
        if (obj instanceof TreeDigestHolder) {
            return (TreeDigestHolder) obj;
        } else {
            return obj != null ? new TreeDigestHolder(SequenceReader.getInstance(obj)) : null;
        }
    }

    public DigestValue getTreeDigest() {
        return treeDigest;
    }

    @Override
    public PrimitiveObject toASN1Primitive() {
        ElementList v = new ElementList();
        v.add(version);
        v.add(treeDigest);

        return new SequenceNode(v);
    }
}
