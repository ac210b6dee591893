package unnamed;

/** The micro-video service's answer to a change of the user data source (written from UserDataSource). */
public class LikeMeResponse extends ServiceAnswer {
    public LikeMeResponse(String xml) {
        super(xml);
    }
}
