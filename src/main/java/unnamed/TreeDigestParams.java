/*
 * Holds a tree height, a layer count and a digest identifier, together with a version. It converts
 * to and from a four-element sequence.
 */
package unnamed;

public class TreeDigestParams
        extends a74 {
    public final y64 version;
    public final int height;
    public final int layers;
    public final ha4 treeDigest;

    public TreeDigestParams(
            int height,
            int layers,
            ha4 treeDigest) {
        // Values built directly always get version 0.
        this.version = new y64(0L);
        this.height = height;
        this.layers = layers;
        this.treeDigest = treeDigest;
    }

    /**
     * Reads elements 0 to 3 in the order toASN1Primitive writes them: version, height, layers,
     * then digest.
     */
    public TreeDigestParams(g74 vector) {
        version = y64.getInstance(vector.getObjectAt(0));

        height = y64.getInstance(vector.getObjectAt(1)).intValueExact();
        layers = y64.getInstance(vector.getObjectAt(2)).intValueExact();
        treeDigest = ha4.getInstance(vector.getObjectAt(3));
    }

    /**
     * Returns an existing instance unchanged, wraps any other non-null input as a sequence, and
     * maps null to null.
     */
    public static TreeDigestParams getInstance(Object obj) {
        if (obj instanceof TreeDigestParams) {
            return (TreeDigestParams) obj;
        } else if (obj != null) {
            return new TreeDigestParams(g74.getInstance(obj));
        }

        return null;
    }

    public int getHeight() {
        return height;
    }

    public int getLayers() {
        return layers;
    }

    public ha4 getTreeDigest() {
        return treeDigest;
    }

    @Override
    public f74 toASN1Primitive() {
        t64 v = new t64();

        v.add(version);
        v.add(new y64(height));
        v.add(new y64(layers));
        v.add(treeDigest);

        return new n84(v);
    }
}
