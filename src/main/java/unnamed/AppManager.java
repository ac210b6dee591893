package unnamed;

/** The model screens' name for the TV app lists and tasks of APPInteractiveManager. */
public class AppManager extends APPInteractiveManager {
}
