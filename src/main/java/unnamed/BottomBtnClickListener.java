package unnamed;

/** Told when the "back to top" button under a tab's component list is clicked. */
public interface BottomBtnClickListener {
    void onBottomBtnClick();
}
