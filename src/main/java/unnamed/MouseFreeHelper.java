/*
 * Implements the TV-controller routing contract. Each method rejects null arguments through
 * Kotlin's Intrinsics checks and forwards to PreferenceStore, except startActivity, which launches
 * TvControllerActivity with an intent built by its new-engine launcher. The instance keeps no
 * state.
 */
package unnamed;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Point;

import com.selnolix.multiscreen.newmodel.ui.TvControllerActivity;

@Metadata
public final class MouseFreeHelper implements TvControllerRouter {
    @Override
    public Point getMouseFreeLocation(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Point mouseFreeLocation = PreferenceStore.getMouseFreeLocation(context);
        // Throws NullPointerException if the store returns null, so callers always get a non-null
        // Point.
        Intrinsics.checkNotNullExpressionValue(mouseFreeLocation, "MySharedPreferences.getMouseFreeLocation(context)");
        return mouseFreeLocation;
    }

    @Override
    public int getMouseFreeSensitivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returned unchanged; no range check is applied to the sensitivity.
        return PreferenceStore.getMouseFreeSensitivity(context);
    }

    @Override
    public boolean hasNewMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.hasNewMode(context);
    }

    @Override
    public boolean isNewMouseFree(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.isNewMouseFree(context);
    }

    @Override
    public void markAllMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.markAllMode(context);
    }

    @Override
    public void markMouseFree(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.markMouseFree(context);
    }

    @Override
    public void setMouseFreeLocation(Context context, Point point) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Both arguments are checked before anything is stored, so a null point never reaches the
        // store.
        Intrinsics.checkNotNullParameter(point, "point");
        PreferenceStore.setMouseFreeLocation(context, point);
    }

    @Override
    public void startActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        context.startActivity(TvControllerActivity.NewEngineLauncher.withNewEngine().build(context));
    }
}
