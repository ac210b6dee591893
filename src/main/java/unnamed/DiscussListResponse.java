package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A page of new replies to the user's comments, with how many there are in all. */
public class DiscussListResponse {
    public final List<DiscussItem> list = new ArrayList<>();
    public int total;
}
