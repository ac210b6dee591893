package unnamed;

/** A reply field that may hold an object or an empty string, kept as its JSON text (KKMaybeNullObjectAdapter). */
public class SubContent {
    private String subContent;

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }
}
