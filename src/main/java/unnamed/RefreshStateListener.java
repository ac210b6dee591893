package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * A listener for state changes.
 *
 */
public interface RefreshStateListener {
    /**
     * Called when the refresh state changes.
     *
     * @param refreshLayout the layout whose state changed.
     * @param oldState the old state.
     * @param newState the new state.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull y82 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
