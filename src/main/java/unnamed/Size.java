package unnamed;

/**
 * Defines a size with rows and columns.
 *
 */
public class Size {

  /**
   * The number of columns.
   */
  public int columns;

  /**
   * The number of rows.
   */
  public int rows;

  public Size() {
  }

  public Size(int columns, int rows) {
    // Goes through the setters so the short truncation applies here too.
    setColumns(columns);
    setRows(rows);
  }

  public void copy(Size other) {
    setColumns(other.getColumns());
    setRows(other.getRows());
  }

  public int cursorPos(int row, int column) {
    // Each row spans columns + 1 positions: 80 columns, row 2, column 5 gives 81 * 2 + 5 = 167.
    return ((columns + 1) * row) + column;
  }

  @Override
  public boolean equals(final Object o) {
    if (o instanceof Size) {
      Size other = (Size) o;
      return this.rows == other.rows && this.columns == other.columns;
    }
    return false;
  }

  /**
   * @return The number of columns.
   */
  public int getColumns() {
    return columns;
  }

  /**
   * @return The number of rows.
   */
  public int getRows() {
    return rows;
  }

  /**
   * Uses the same two fields as equals.
   */
  public int hashCode() {
    int result = this.rows;
    result = 31 * result + this.columns;
    return result;
  }

  /**
   * Sets the number of columns.
   *
   * @param columns The number of columns.
   */
  public void setColumns(int columns) {
    // The short cast wraps values outside -32768..32767, e.g. 40000 becomes -25536; direct field
    // writes skip it.
    this.columns = (short) columns;
  }

  /**
   * Sets the number of rows.
   *
   * @param rows The number of rows.
   */
  public void setRows(int rows) {
    this.rows = (short) rows;
  }

  @Override
  public String toString() {
    return "Size[cols=" + this.columns + ", rows=" + this.rows + "]";
  }
}
