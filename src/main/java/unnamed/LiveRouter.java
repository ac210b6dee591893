package unnamed;

/** Router of the live module; the code calls no member on it. */
public interface LiveRouter {
}
