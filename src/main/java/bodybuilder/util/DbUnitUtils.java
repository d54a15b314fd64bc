/*
 * Wraps DbUnit to seed a database from a dataset file, compare database tables against a file, or
 * dump tables as FlatXML text. The driver class is loaded once through the static registerDriver.
 * Each instance holds a URL, user and password, and each public operation opens its own JDBC
 * connection via DriverManager, wraps it for DbUnit and closes it in finally. Checked JDBC, DbUnit
 * and IO exceptions are rethrown wrapped in BodyBuilderException. The dataset loader is chosen by
 * matching a class-name string against XmlDataSet, FlatXmlDataSet or XlsDataSet.
 */
package bodybuilder.util;

import bodybuilder.exception.BodyBuilderException;
import bodybuilder.test.database.ExtendedXlsDataSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;

import org.dbunit.Assertion;
import org.dbunit.DatabaseUnitException;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.DataSetException;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.ITable;
import org.dbunit.dataset.SortedDataSet;
import org.dbunit.dataset.SortedTable;
import org.dbunit.dataset.excel.XlsDataSet;
import org.dbunit.dataset.filter.DefaultColumnFilter;
import org.dbunit.dataset.xml.FlatXmlDataSet;
import org.dbunit.dataset.xml.XmlDataSet;
import org.dbunit.operation.DatabaseOperation;

/**
 * DbUnitUtilsを提供します.
 * 
 */
public class DbUnitUtils {

  /** ドライバークラス. */
  private static Class driver = null;

  /** データベースURL. */
  private String url = null;

  /** データベースユーザー. */
  private String user = null;

  /** データベースパスワード. */
  private String password = null;

  /**
   * ドライバーを登録.
   * 
   * @param driverName ドライバー名
   */
  public static void registerDriver(String driverName) {
    // The first successful call fixes the driver, and later calls with any other name are ignored.
    // Class.forName initializes the class, which is how JDBC drivers register themselves with
    // DriverManager.
    try {
      if (driver == null) {
        driver = Class.forName(driverName);
      }
    } catch (ClassNotFoundException e) {
      throw new BodyBuilderException(e);
    }
  }

  /**
   * コンストラクタ.
   * 
   * @param url データベースURL
   * @param user データベースユーザー
   * @param password データベースパスワード
   */
  public DbUnitUtils(String url, String user, String password) {
    this.url = url;
    this.user = user;
    this.password = password;
  }

  private IDatabaseConnection getConnection() {
    try {
      // Opens a new physical connection on each call; nothing is pooled or reused between
      // operations.
      Connection conn = DriverManager.getConnection(url, user, password);
      return new DatabaseConnection(conn);
    } catch (SQLException e) {
      throw new BodyBuilderException(e);
    } catch (DatabaseUnitException e) {
      throw new BodyBuilderException(e);
    }
  }

  /**
   * Accepts null so that finally blocks can call it even when getConnection threw before
   * assigning.
   */
  private void close(IDatabaseConnection iconn) {
    if (iconn == null) {
      return;
    }
    try {
      iconn.close();
    } catch (SQLException e) {
      throw new BodyBuilderException(e);
    }
  }

  /**
   * データベースを構築.
   * 
   * @param filename ファイル名
   * @param type データセットタイプ
   */
  public void setUpDatabase(String filename, String type) {
    IDatabaseConnection conn = null;
    try {
      conn = getConnection();
      IDataSet data = getDataSet(filename, type);
      // CLEAN_INSERT deletes all rows from each table named in the dataset and then inserts the
      // dataset's rows.
      DatabaseOperation.CLEAN_INSERT.execute(conn, data);
    } catch (DatabaseUnitException e) {
      throw new BodyBuilderException(e);
    } catch (SQLException e) {
      throw new BodyBuilderException(e);
    } finally {
      close(conn);
    }
  }

  /**
   * データベースとファイルが等しいことを検査.
   * 
   * @param filename ファイル名
   * @param type データセットタイプ
   * @param ignore テーブル名と無視する列
   */
  public void assertDataSetEquals(String filename, String type, Map ignore) {
    IDatabaseConnection conn = null;
    try {
      conn = getConnection();
      IDataSet expectedDataSet = getDataSet(filename, type);
      IDataSet actualDataSet = conn.createDataSet();
      // Only tables named in the expected file are compared, so extra tables in the database are
      // not checked.
      String[] names = expectedDataSet.getTableNames();
      for (int i = 0; i < names.length; i++) {
        String name = names[i];
        ITable expectedTable = expectedDataSet.getTable(name);
        ITable actualTable = actualDataSet.getTable(name);
        // The lookup uses the upper-cased table name, and values must be String[] or the cast
        // throws ClassCastException. A null map or a missing entry means no columns are ignored.
        String[] columns = (String[]) (ignore != null ? ignore.get(name.toUpperCase()) : null);
        assertTableEquals(expectedTable, actualTable, columns);
      }
    } catch (SQLException e) {
      throw new BodyBuilderException(e);
    } catch (DataSetException e) {
      throw new BodyBuilderException(e);
    } finally {
      close(conn);
    }
  }

  /**
   * テーブルが等しいことを検査.
   * 
   * @param expected 期待値テーブル
   * @param actual 実際値テーブル
   * @param ignore 無視する列
   */
  public void assertTableEquals(ITable expected, ITable actual, String[] ignore) {
    IDatabaseConnection conn = null;
    try {
      conn = getConnection();
      // Both sides are filtered with the same list so that the remaining column sets can still
      // match.
      if (ignore != null && ignore.length > 0) {
        expected = getFilteredTable(expected, ignore);
        actual = getFilteredTable(actual, ignore);
      }
      // Two empty tables pass early, before any sorting or assertion.
      if (expected.getRowCount() == 0 && actual.getRowCount() == 0) {
        return;
      }
      // Sorting both tables removes dependence on the order in which the database returns rows.
      expected = new SortedTable(expected);
      actual = new SortedTable(actual);
      // A mismatch raises the assertion error from Assertion, which propagates unwrapped; only
      // DatabaseUnitException is converted here.
      Assertion.assertEquals(expected, actual);
    } catch (DatabaseUnitException e) {
      throw new BodyBuilderException(e);
    } finally {
      close(conn);
    }
  }

  /**
   * 列を除外したテーブルを取得.
   * 
   * @param table 元のテーブル
   * @param ignore 無視する列
   * @return 列を除外したテーブル
   */
  private ITable getFilteredTable(ITable table, String[] ignore) {
    try {
      return DefaultColumnFilter.excludedColumnsTable(table, ignore);
    } catch (DataSetException e) {
      throw new BodyBuilderException(e);
    }
  }

  /**
   * データセットを取得.
   * 
   * @param filename ファイル名
   * @param type ファイルタイプ
   * @return データセット
   */
  private IDataSet getDataSet(String filename, String type) {
    // Expects a fully qualified class name. For example, "org.dbunit.dataset.xml.FlatXmlDataSet"
    // selects the FlatXML loader, and any other value, including null, throws.
    if (XmlDataSet.class.getName().equals(type)) {
      return getXmlDataSet(filename);
    } else if (FlatXmlDataSet.class.getName().equals(type)) {
      return getFlatXmlDataSet(filename);
    } else if (XlsDataSet.class.getName().equals(type)) {
      return getXlsDataSet(filename);
    }
    throw new BodyBuilderException("unimplemented dataset '" + type + "'.");
  }

  /**
   * XMLファイルからデータセットを取得.
   * 
   * @param filename XMLファイル名
   * @return XMLファイルからデータセット
   */
  private XmlDataSet getXmlDataSet(String filename) {
    FileInputStream in = null;
    try {
      in = new FileInputStream(filename);
      // The stream is closed in finally once the dataset has been built from it.
      return new XmlDataSet(in);
    } catch (DataSetException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          throw new BodyBuilderException(e);
        }
      }
    }
  }

  /**
   * FlatXMLファイルからデータセットを取得.
   * 
   * @param filename FlatXMLファイル名
   * @return FlatXMLファイルからデータセット
   */
  private FlatXmlDataSet getFlatXmlDataSet(String filename) {
    try {
      return new FlatXmlDataSet(new File(filename));
    } catch (DataSetException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    }
  }

  /**
   * Excelファイルからデータセットを取得.
   * 
   * @param filename Excelファイル名
   * @return Excelファイルからデータセット
   */
  private XlsDataSet getXlsDataSet(String filename) {
    try {
      // ExtendedXlsDataSet must be a subtype of XlsDataSet to fit this return type; the config
      // flag picks it over the plain loader.
      if (Config.isXlsTrim()) {
        return new ExtendedXlsDataSet(new File(filename));
      }
      return new XlsDataSet(new File(filename));
    } catch (DataSetException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    }
  }

  /**
   * データベースの内容をFlatXML形式で読み出す.
   * 
   * @return 文字列としてのFlatXML
   */
  public String getDatabaseContent() {
    IDatabaseConnection conn = null;
    try {
      conn = getConnection();
      IDataSet dataSet = conn.createDataSet();
      StringWriter writer = new StringWriter();
      // SortedDataSet sorts each table's rows, so the text does not depend on database row order.
      FlatXmlDataSet.write(new SortedDataSet(dataSet), writer);
      return writer.toString();
    } catch (SQLException e) {
      throw new BodyBuilderException(e);
    } catch (DataSetException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    } finally {
      close(conn);
    }
  }

  /**
   * データベースのテーブルを読み出す.
   * 
   * @param name テーブル名
   * @return 文字列としてのFlatXML
   */
  public String getTableContent(String name) {
    IDatabaseConnection conn = null;
    try {
      conn = getConnection();
      // Limits the dataset to the single named table.
      IDataSet dataSet = conn.createDataSet(new String[] { name });
      StringWriter writer = new StringWriter();
      FlatXmlDataSet.write(new SortedDataSet(dataSet), writer);
      return writer.toString();
    } catch (SQLException e) {
      throw new BodyBuilderException(e);
    } catch (DataSetException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    } finally {
      close(conn);
    }
  }
}
