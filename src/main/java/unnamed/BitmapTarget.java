package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

@FunctionalMarker
public abstract class BitmapTarget extends SizedTarget<Bitmap> {
	
	public BitmapTarget(int width, int height) {
		super(width, height);
	}

	public Bitmap bitmap;

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Only a bitmap that is not yet recycled is recycled here.
		if (bitmap != null && !bitmap.isRecycled()) {
			if (bitmap != null) bitmap.recycle();
		}
	}

	@Override
	public void onResourceReady(Bitmap resource, @Nullable Transition2<? super Bitmap> transition) {
		// A null resource throws here rather than being stored.
		Intrinsics.checkNotNullParameter(resource, "resource");
		// Kept so onDestroy can recycle it; a later call replaces the reference.
		bitmap = resource;
	}

	@Override
	public abstract void onLoadCleared(@Nullable Drawable placeholder);
}
