package unnamed;

/** The configuration the connected TV reported (held by InteractiveApplication). */
public class TvConfigInfo {
}
