package common;

/**
 * The sticky EventBus event that tells the favourites page its list changed; the page removes a
 * stored one when it reloads.
 */
public class CollectEvent {
}
