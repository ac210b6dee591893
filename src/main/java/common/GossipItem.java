package common;

/** One piece of the key page's round direction pad: its title and its weight among the pieces. */
public class GossipItem {
	public final String title;
	public final int weight;

	public GossipItem(String title, int weight) {
		this.title = title;
		this.weight = weight;
	}
}
