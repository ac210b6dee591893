package unnamed;

/** The micro-video service's answer to a change of the user data source (written from UserDataSource). */
public class TwoLevelContentResponse extends ServiceAnswer {
    public TwoLevelContentResponse(String xml) {
        super(xml);
    }
}
