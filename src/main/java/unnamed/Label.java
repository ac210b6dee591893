package unnamed;

/** A label (tag) of a user's videos in the other version's profile; its callers read no member yet. */
public class Label {
}
