package unnamed;

/**
 * Like a predicate, but test may throw any checked exception.
 */
public interface ThrowingPredicate<T> {
    /**
     * 符合给定参数的谓词
     * @return 如果参数匹配，则返回TRUE
     *
     * @param argument 要匹配的参数值
     * @throws Exception 当抛出未指定的异常时
     */
    boolean test(T argument) throws Exception;
}
