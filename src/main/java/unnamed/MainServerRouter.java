package unnamed;

/** Router of the main_server module; the code calls no member on it. */
public interface MainServerRouter {
}
