package unnamed;

/** One add or removal of a tab while the desktop's tabs are edited; the edit adapter keeps them by tab. */
public class TabEditRecord {
}
