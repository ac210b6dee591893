package unnamed;

import kotlin.Metadata;

import java.util.Map;

/**
 * Represents a set of entries of type {@link Map.Entry}:
 * elements, themselves pairs: a key and a corresponding value.
 */
@Metadata
public abstract class EntrySetBase<E extends Map.Entry<? extends K, ? extends V>, K, V> extends BaseCollection<E> {

    @Override
    public final boolean contains(Object element) {
        return element instanceof Map.Entry ? contains((E) element) : false;
    }


    /**
     * 是否包含该条目
     */
    public abstract boolean containsEntry(Map.Entry<? extends K, ? extends V> entry);

    public final boolean contains(E element) {
        return containsEntry(element);
    }

    @Override
    public final boolean remove(Object element) {
        return element instanceof Map.Entry ? remove((Map.Entry) element) : false;
    }

    public boolean remove(Map.Entry element) {
        return super.remove(element);
    }
}
