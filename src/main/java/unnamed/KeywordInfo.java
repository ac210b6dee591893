package unnamed;

/** A store's search keyword (written from BaseDataParse; no reader in the build fills one). */
public class KeywordInfo {
}
