/*
 * Holds a mutable size and label with plain accessors; setLegacyLong and setLegacyInt accept a
 * value but store nothing.
 */
package unnamed;

public class LabelHolder
{
    public int size;

    public String label;

    public int getSize()
    {
        return this.size;
    }

    public void setSize(final int size)
    {
        this.size = size;
    }

    public void setLegacyLong(final long i)
    {
    }

    public void setLabel(final String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setLegacyInt(final int i)
    {
    }
}
