package unnamed;

/** A backend reply's status: its code and message. */
public class ApiResponse {
    public int code;
    public String msg;
}
