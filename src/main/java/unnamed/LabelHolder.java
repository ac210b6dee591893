package unnamed;

public class LabelHolder
{
    public int size;

    public String label;

    public int getSize()
    {
        return this.size;
    }

    public void setSize(final int i)
    {
        this.size = i;
    }

    public void setLegacyLong(final long i)
    {
    }

    public void setLabel(final String s)
    {
        this.label = s;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setLegacyInt(final int i)
    {
    }
}
