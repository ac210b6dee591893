package unnamed;

/**
 * A row type of a multi-type list: an enum constant that carries the layout id its rows inflate.
 */
public interface LayoutItemType<T> {

    int getLayoutId();

    void setLayoutId(int layoutId);

    /** Number of row types in the enum. */
    int getLength();

    int getOrdinal();

    T get();
}
