/*
 * Holds key bytes with an optional purpose string, passing them through ByteUtils.clone both when
 * stored and when returned.
 */
package unnamed;

public class SecretKeyBytes extends TreeDigestNode {
    public final byte[] keyData;

    public SecretKeyBytes(byte[] keyData) {
        super(true, null);
        this.keyData = ByteUtils.clone(keyData);
    }

    public SecretKeyBytes(byte[] keyData, String purpose) {
        super(true, purpose);
        this.keyData = ByteUtils.clone(keyData);
    }

    public byte[] getKeyData() {
        return ByteUtils.clone(keyData);
    }
}
