/*
 * Immutable pair of strings; toString joins them as "name, value" and prints null for a missing
 * part.
 */
package unnamed;

public final class NameValuePair
{
    public final String name;
    public final String value;

    public NameValuePair(final String name, final String value)
    {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString()
    {
        return this.name + ", " + this.value;
    }
}
