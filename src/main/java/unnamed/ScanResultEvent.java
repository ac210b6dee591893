package unnamed;

/** A scanned QR code's text, for the model's device page. */
public class ScanResultEvent {
    private final String data;

    public ScanResultEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
