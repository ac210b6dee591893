package unnamed;

/** An answer of the user data source that no page in the build asks for (written from UserDataSource). */
public class CollectResponse {
}
