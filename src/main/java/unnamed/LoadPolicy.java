package unnamed;

/** The paging rule handed to a ListController with its adapter (the screens set none of its own). */
public class LoadPolicy {
}
