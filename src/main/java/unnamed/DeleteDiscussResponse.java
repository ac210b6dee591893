package unnamed;

/** The micro-video service's answer to a change of the user data source (written from UserDataSource). */
public class DeleteDiscussResponse extends ServiceAnswer {
    public DeleteDiscussResponse(String xml) {
        super(xml);
    }
}
