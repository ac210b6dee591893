package unnamed;

/** Posted on the EventBus when the TV answered the business request. */
public class BusinessAckEvent {

    public BusinessAckEvent() {
    }
}
