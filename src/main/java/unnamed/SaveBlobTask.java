package unnamed;

public class SaveBlobTask extends BaseDbTask {
    public final String data;
    public final SecureStore manager;

    public SaveBlobTask(SecureStore manager, String encKey) {
        this.manager = manager;
        this.data = encKey;
    }

    @Override
    public void onExecute() {
        SecureStore.writeValue(this.manager, this.database, 24, Rc4Utils.rc4DecryptUtf8(this.data.getBytes(), CipherConfig.secretKey));
    }
}
