package unnamed;

/** What a krcom SDK request gave: the response body, and the error the SDK noted on the way (e.g. no network). */
public class RawResponse {
    private String result;
    private Exception exception;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public Object getData() {
        return result;
    }

    public Object getBody() {
        return result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
