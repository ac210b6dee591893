/*
 * Mutable holder of three public String fields, all initially null.
 */
package unnamed;

/**
 * 一组string类型的三元组
 */
public class StringTriple {

    public String first;
    public String second;
    public String third;

}
