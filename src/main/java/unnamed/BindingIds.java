package unnamed;

/** Data-binding variable ids of the app manager's bindings. */
public class BindingIds {
  public static final int _all = 0;

  public static final int appInfo = 1;

  public static final int data = 2;

  public static final int item = 3;
}
