package unnamed;

public interface Function4<T1, T2, T3, T4, R> {

    /**
     * Unlike Function5.invoke, apply may throw checked exceptions.
     */
    R apply(T1 t1, T2 t2, T3 t3, T4 t4) throws Exception;
}
