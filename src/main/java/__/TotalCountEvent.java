package __;

/** Posted when a friend's watch history arrives: how many videos the friend has watched in all. */
public class TotalCountEvent {
	private final String totalCount;

	public TotalCountEvent(String totalCount) {
		this.totalCount = totalCount;
	}
}
