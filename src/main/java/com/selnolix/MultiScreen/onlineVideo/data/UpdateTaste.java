/*
 * Immutable carrier for one update flag, fixed when constructed.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public class UpdateTaste {
	private boolean isUpdate;
	public boolean getIsUpdate() {
		return isUpdate;
	}

	public UpdateTaste(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
}
