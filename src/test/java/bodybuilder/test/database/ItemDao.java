/*
 * Opens a new JDBC connection per call from the Config database settings, runs one prepared
 * statement on ITEM, and closes the connection in finally even when the statement throws.
 */
package bodybuilder.test.database;

import bodybuilder.util.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** the code under test of the database cases: it works on the table ITEM */
public class ItemDao {

  /**
   * Package-private and static; the runner tests check that it counts as a static method.
   */
  static Connection connect() throws SQLException {
    return DriverManager.getConnection(Config.getDatabaseUrl(), Config.getDatabaseUser(),
        Config.getDatabasePassword());
  }

  /** renames an item and stamps the time of the change */
  public static int rename(int id, String name) throws SQLException {
    Connection conn = connect();
    try {
      PreparedStatement stmt = conn.prepareStatement("UPDATE ITEM SET NAME = ?, STAMP = ? WHERE ID = ?");
      stmt.setString(1, name);
      // The stamp is the current nanoTime as text, so two renames of a row store different stamps.
      stmt.setString(2, String.valueOf(System.nanoTime()));
      stmt.setInt(3, id);
      // The update count: 1 for an existing id, 0 when no row has it.
      return stmt.executeUpdate();
    } finally {
      conn.close();
    }
  }

  public static String nameOf(int id) throws SQLException {
    Connection conn = connect();
    try {
      PreparedStatement stmt = conn.prepareStatement("SELECT NAME FROM ITEM WHERE ID = ?");
      stmt.setInt(1, id);
      ResultSet rs = stmt.executeQuery();
      // Only the first row is read; an unknown id gives null.
      return rs.next() ? rs.getString(1) : null;
    } finally {
      conn.close();
    }
  }
}
