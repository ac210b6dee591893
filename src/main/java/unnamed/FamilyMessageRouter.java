package unnamed;

/** Router of the family message module, with the members the code calls on it. */
public interface FamilyMessageRouter {
    void openFamilyMessage();
}
