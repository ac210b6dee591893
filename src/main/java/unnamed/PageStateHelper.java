package unnamed;

/** The model screens' name for the load views a paged list shows (DefaultLoadViewFactory). */
public class PageStateHelper extends DefaultLoadViewFactory {
}
