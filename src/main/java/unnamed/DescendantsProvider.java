package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * Provides access to all of the descendants of this node.
 */
public interface DescendantsProvider {
    /**
     * Annotated non-null, so an empty set stands for no descendants.
     */
    @NonNull
    Set<RequestManagerBuilder> getDescendants();
}
