package unnamed;

/**
 * Creates instances taking three arguments.
 *
 * @param <S> 1st argument.
 * @param <E> 2nd argument.
 * @param <K> 3rd argument.
 * @param <T> Target type.
 */
public interface TripleArgFactory<S, E, K, T extends AnimatorBase> {
  /**
   * Arguments arrive in declared order; the result must extend AnimatorBase.
   */
  T create(S first, E second, K third);
}
