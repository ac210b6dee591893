package unnamed;

/** The loading, empty and error views that the list pages of the other version show by default. */
public class DefaultLoadViewFactory {
}
