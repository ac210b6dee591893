package unnamed;

/** Data-binding variable ids that the generated bindings read from this class. */
public class BR {
  public static final int _all = 0;

  public static final int icon = 1;

  public static final int isCast = 2;

  public static final int isEmpty = 3;

  public static final int all = 4;

  public static final int bean = 5;

  public static final int viewModel = 6;

  public static final int menuButton = 7;
}
