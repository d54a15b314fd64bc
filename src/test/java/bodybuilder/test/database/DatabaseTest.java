/*
 * Runs the database cases against table ITEM through the XML runner and checks DbUnitUtils dumps.
 * setUp makes sure the table exists before each test, using the same connection settings as
 * ItemDao, so the cases can seed and check it.
 */
package bodybuilder.test.database;

import bodybuilder.test.XMLTestRunnerTest;
import bodybuilder.util.Config;
import bodybuilder.util.DbUnitUtils;

import java.sql.Connection;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;
import junit.framework.TestFailure;
import junit.framework.TestResult;

import org.dbunit.dataset.xml.FlatXmlDataSet;

public class DatabaseTest extends TestCase {
  static final String CASES = XMLTestRunnerTest.CASES + "database/";

  protected void setUp() throws Exception {
    Connection conn = ItemDao.connect();
    try {
      // IF NOT EXISTS lets setUp run before every test without failing once the table is there;
      // existing rows are left as they were.
      conn.createStatement().execute(
          "CREATE TABLE IF NOT EXISTS ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20), STAMP VARCHAR(30))");
    } finally {
      // Closed in finally, so a failing CREATE does not leave the connection open.
      conn.close();
    }
  }

  public void testSetUpAndCheckInTestFiles() throws Throwable {
    TestResult result = XMLTestRunnerTest.run(new String[] {CASES + "rename.xml",
        CASES + "rename-stamp.xml", CASES + "xls.xml"});
    assertEquals(3, result.runCount());
    // the ignored STAMP column differs, the rest matches
    assertNull(XMLTestRunnerTest.find(result, "rename"));
    // the same check without the ignored column fails on STAMP
    TestFailure stamp = XMLTestRunnerTest.find(result, "rename-stamp");
    assertTrue(stamp.thrownException() instanceof AssertionFailedError);
    // STAMP is set from System.nanoTime by ItemDao.rename, so it differs from any fixed expected
    // value and shows up in the message.
    assertTrue(stamp.exceptionMessage(), stamp.exceptionMessage().indexOf("STAMP") > 0);
    // the padded Excel cell "  pen  " arrives trimmed (bodybuilder.database.xlstrim=true)
    assertNull(XMLTestRunnerTest.find(result, "xls"));
  }

  public void testDumps() {
    DbUnitUtils utils = new DbUnitUtils(Config.getDatabaseUrl(), Config.getDatabaseUser(),
        Config.getDatabasePassword());
    // Seeds ITEM from setup.xml, read as a flat XML data set, so the dumps below see rows 1 and 2.
    utils.setUpDatabase(CASES + "setup.xml", FlatXmlDataSet.class.getName());
    String table = utils.getTableContent("ITEM");
    assertTrue(table, table.indexOf("<ITEM ID=\"1\" NAME=\"pen\" STAMP=\"old\"/>") > 0);
    assertTrue(table, table.indexOf("<ITEM ID=\"2\" NAME=\"ink\" STAMP=\"old\"/>") > 0);
    // The whole-database dump must equal the ITEM dump, so no other table may hold data in this
    // database.
    assertEquals(table, utils.getDatabaseContent());
  }
}
