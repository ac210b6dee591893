package unnamed;

/** A paged list's request in flight, which the list controller cancels when the page goes or a newer request starts. */
public interface RequestTask {
    void cancel();
}
