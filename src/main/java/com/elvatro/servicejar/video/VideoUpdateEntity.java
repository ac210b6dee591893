/*
 * Carries the single flag that the update check posts as a sticky event when favourites have
 * updates.
 */
package com.elvatro.servicejar.video;

public class VideoUpdateEntity {

	private boolean hasUpdate = false;
	
	public VideoUpdateEntity(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
	
	public boolean isHasUpdate() {
		return hasUpdate;
	}
	
	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
}
