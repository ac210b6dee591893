package unnamed;

/** Drives a list page of the other version; the application sets the load views every page uses. */
public class ListPageController {

    public static DefaultLoadViewFactory loadViewFactory;

    public static void setLoadViewFractory(DefaultLoadViewFactory factory) {
        loadViewFactory = factory;
    }
}
