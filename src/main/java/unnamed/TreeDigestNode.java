/*
 * KeyParameterBase subclass that carries an immutable tree digest string beside the boolean passed
 * to its base.
 */
package unnamed;

public class TreeDigestNode extends KeyParameterBase {
    public final String treeDigest;

    public TreeDigestNode(boolean isVision, String treeDigest) {
        super(isVision);
        this.treeDigest = treeDigest;
    }

    public String getTreeDigest() {
        return treeDigest;
    }
}
