package unnamed;

/** One label of a micro-video user's profile; the profile keeps the user's list of them. */
public class LabelInfo {
}
