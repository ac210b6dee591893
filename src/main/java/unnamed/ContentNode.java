package unnamed;

import java.util.List;

public interface ContentNode {
    String getName();
    /**
     * Both lists are supplied in one call, so contents and pages are set together.
     */
    void setContents(List<ContentNode> contents, List<ContentNode> pages);
}
