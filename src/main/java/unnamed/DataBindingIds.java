package unnamed;

/** Data-binding variable ids of the short-video bindings. */
public class DataBindingIds {
  public static final int _all = 0;

  public static final int videoModel = 1;
}
