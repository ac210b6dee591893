package unnamed;

/** Data-binding variable ids that the generated bindings read from this class. */
public class BR {
  public static final int _all = 0;

  public static final int icon = 1;

  public static final int isCast = 2;

  public static final int isEmpty = 3;

  /** The id a LiveData change is reported with (the runtime's _all). */
  public static final int all = _all;

  public static final int bean = 5;

  public static final int viewModel = 6;

  public static final int menuButton = 7;
}
