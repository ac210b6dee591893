/*
 * Holds a width-by-height grid of bytes stored row by row, so every accessor takes x then y but
 * indexes matrix[y][x]. Cells usually hold 0 or 1.
 */
package unnamed;

public final class BitMatrix {
    public final int height;
    public final int width;
    public final byte[][] matrix;

    public BitMatrix(int width, int height)
    {
        matrix = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y)
    {
        return matrix[y][x];
    }

    public void set(int x, int y, boolean value)
    {
        matrix[y][x] = (byte) (value ? 1 : 0);
    }

    public void set(int x, int y, int value)
    {
        matrix[y][x] = (byte) value;
    }

    public void set(int x, int y, byte value)
    {
        matrix[y][x] = value;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Returns the live array, so writes through it change this matrix.
     */
    public byte[][] getArray()
    {
        return matrix;
    }

    @Override
    public String toString()
    {
        // Each cell prints as two characters, which is where the 2 * width * height sizing comes
        // from.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int i = 0; i < height; ++i)
        {
            for (int j = 0; j < width; ++j)
            {
                switch (matrix[i][j])
                {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any value other than 0 or 1, such as -1 after clear((byte) -1), prints as
                    // two spaces.
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

    /**
     * Sets every cell to value, e.g. clear((byte) -1) makes the whole grid print blank.
     */
    public void clear(byte value)
    {
        for (byte[] aMatrix : matrix)
        {
            for (int x = 0; x < width; x++)
            {
                aMatrix[x] = value;
            }
        }
    }
}
