package unnamed;

public class ScrollFlags {
    /**
     * Starts false until a holder sets it explicitly.
     */
    public boolean enabled = false;
}
