/*
 * Excel-backed DbUnit dataset that wraps each table from the parent class in TrimedTable. Both
 * constructors only pass their input on to XlsDataSet. The change lies in createIterator, through
 * which the parent dataset hands out its tables.
 */
package bodybuilder.test.database;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dbunit.dataset.DataSetException;
import org.dbunit.dataset.DefaultTableIterator;
import org.dbunit.dataset.ITable;
import org.dbunit.dataset.ITableIterator;
import org.dbunit.dataset.excel.XlsDataSet;

/**
 * ExcelのデータセットからTrimedTableを構築します。<br/>
 *
 */
public class ExtendedXlsDataSet extends XlsDataSet {

  /**
   * コンストラクタ
   * 
   * @param file Excelファイル
   * @throws IOException 入出力エラー
   * @throws DataSetException データセットエラー
   */
  public ExtendedXlsDataSet(File file) throws IOException, DataSetException {
    super(file);
  }

  /**
   * コンストラクタ
   * 
   * @param in 入力ストリーム
   * @throws IOException 入出力エラー
   * @throws DataSetException データセットエラー
   */
  public ExtendedXlsDataSet(InputStream in) throws IOException, DataSetException {
    super(in);
  }

  /**
   * TrimedTableを構築します。<br/>
   * 
   * @see org.dbunit.dataset.excel.XlsDataSet#createIterator(boolean)
   */
  protected ITableIterator createIterator(boolean reversed) throws DataSetException {
    // Drains the parent iterator in the order it gives, including reversed order when requested,
    // and wraps each table. It then returns a new iterator over the wrapped array. When the
    // workbook holds no tables, the result is an empty iterator.
    ITableIterator ite = super.createIterator(reversed);
    List tables = new ArrayList();
    while (ite.next()) {
      ITable table = ite.getTable();
      tables.add(new TrimedTable(table));
    }
    
    return new DefaultTableIterator((ITable[]) tables.toArray(new ITable[tables.size()]));
  }

}
