/*
 * Metadata and row count come unchanged from the wrapped table, so only getValue changes what a
 * caller sees.
 */
package bodybuilder.test.database;

import org.dbunit.dataset.DataSetException;
import org.dbunit.dataset.ITable;
import org.dbunit.dataset.ITableMetaData;

/**
 * 文字列の値をトリムするテーブルです。<br/>
 * 元のテーブルに委譲し、String型の値のみ前後の空白を除去します。
 *
 */
public class TrimedTable implements ITable {

  private ITable table = null;

  /**
   * コンストラクタ
   * 
   * @param table 元のテーブル
   */
  public TrimedTable(ITable table) {
    this.table = table;
  }

  public ITableMetaData getTableMetaData() {
    return table.getTableMetaData();
  }

  public int getRowCount() {
    return table.getRowCount();
  }

  public Object getValue(int row, String column) throws DataSetException {
    Object value = table.getValue(row, column);
    // A padded cell "  pen  " comes back as "pen"; null, numbers and other non-String values are
    // returned exactly as the wrapped table gave them.
    if (value instanceof String) {
      return ((String) value).trim();
    }
    return value;
  }
}
