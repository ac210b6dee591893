package unnamed;

/**
 * Lets a caller ask whether a given tab is currently selected.
 */
public interface TabSelectionChecker {
    /**
     * 指定tab是否被选中.
     * @return true-被选中; false-未被选中
     */
    public boolean checkTabSelected();
}
