/*
 * Stores a width by height grid of bytes as rows, and its accessors take x then y. set narrows
 * each value to a byte, and setBool stores 1 or 0. toString prints the grid one row per line.
 */
package grid;

public final class ByteGrid
{
    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteGrid(int w, int h)
    {
        // Cells are indexed rows first as cells[y][x], so an out-of-range x or y throws
        // ArrayIndexOutOfBoundsException.
        cells = new byte[h][w];
        this.width = w;
        this.height = h;
    }

    public byte get(int x, int y)
    {
        return cells[y][x];
    }

    public void set(int x, int y, int value)
    {
        // The narrowing cast keeps only the low 8 bits, so 300 is stored as 44.
        cells[y][x] = (byte) value;
    }

    public void setBool(int x, int y, boolean value)
    {
        cells[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(width * height * 2 + 2);
        for (int y = 0, Ht = height; y < Ht; y++)
        {
            byte[] lines = cells[y];
            for (int x = 0, Wt = width; x < Wt; x++)
            {
                // Only 1 and 0 are printed; any other value shows as two spaces, which keeps the
                // columns aligned. For example, a row {1, 5, 0} prints " 1   0".
                switch (lines[x])
                {
                    case 1:
                        sb.append(" 1");
                        break;
                    case 0:
                        sb.append(" 0");
                        break;
                    default:
                        sb.append("  ");
                        break;
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
