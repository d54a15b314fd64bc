/*
 * Command-line and JUnit entry point that collects XML test files into one suite and runs it.
 * suite takes the given paths, or the configured test roots when there are none. buildSuite walks
 * each path recursively, skips configured ignored directory names, and turns each file ending in
 * .xml into a test through XML.newXML and getTest. doRun runs the suite with an XML result printer
 * on standard output and prints the elapsed time. main maps the outcome to an exit status.
 */
package bodybuilder.test;

import bodybuilder.util.Config;

import java.io.File;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * XMLテストケースを実行します。<br/>
 * ディレクトリを指定すると再帰的にテストケースを検索して実行します。<br/>
 * 引数が与えられない場合、設定されたテストルートディレクトリ配下の
 * テストケースを実行します。
 *
 */
public class XMLTestRunner extends TestCase {

  private static final Log logger = LogFactory.getLog(XMLTestRunner.class);

  /** 終了ステータス：正常終了 */
  public static final int SUCCESS_EXIT = 0;

  /** 終了ステータス：テスト失敗 */
  public static final int FAILURE_EXIT = 1;

  /** 終了ステータス：その他の例外 */
  public static final int EXCEPTION_EXIT = 2;

  private static final String TESTCASE_EXT = ".xml";

  /**
   * The exit status is 1 when the result was not successful, 0 when it was, and 2 when building or
   * running the suite threw.
   */
  public static void main(String[] args) {
    try {
      TestResult result = doRun(suite(args));
      if (!result.wasSuccessful()) {
        System.exit(FAILURE_EXIT);
      }
      System.exit(SUCCESS_EXIT);
    } catch (Throwable e) {
      System.exit(EXCEPTION_EXIT);
    }
  }

  /**
   * テスト実行
   */
  public static TestResult doRun(Test suite) {
    XMLResultPrinter printer = new XMLResultPrinter(System.out);
    TestResult result = new TestResult();
    result.addListener(printer);
    // Timing wraps only suite.run, so the time spent building the suite is not counted.
    long startTime = System.currentTimeMillis();
    suite.run(result);
    long endTime = System.currentTimeMillis();
    long runTime = endTime - startTime;
    printer.print_(result, runTime);

    return result;
  }

  /**
   * デフォルトテストを作成します。<br/>
   * 
   * @throws Throwable 例外
   * @return テスト
   */
  public static Test suite() throws Throwable {
    return suite(null);
  }

  /**
   * 実行対象とするテストを展開したテストを作成します。<br/>
   * 
   * @param roots 実行対象とするテストまたはディレクトリのパス
   * @throws Throwable 例外
   * @return テスト
   */
  public static Test suite(String[] roots) throws Throwable {
    TestSuite suite = new TestSuite();
    // A null array and an empty array both fall back to the configured test root directories.
    if (roots == null || roots.length < 1) {
      roots = Config.getTestRootDirs();
    }
    for (int i = 0; i < roots.length; i++) {
      buildSuite(roots[i], suite);
    }
    return suite;
  }

  static void buildSuite(String path, TestSuite suite) {
    File file = new File(path);
    if (!file.exists()) {
      warn("cannot find file '" + path + "'.");
      return;
    }

    // Ignore entries are matched against the bare directory name only. An entry therefore skips
    // every directory of that name at any depth, including a root passed in directly.
    List ignores = Config.getTestIgnoreDirs();
    if (file.isDirectory()) { // ディレクトリの場合は配下のディレクトリを再帰的に辿る
      if (ignores.contains(file.getName())) {
        return;
      }

      // File.list returns null on an I/O error. Such a directory is skipped with a warning instead
      // of stopping the walk.
      String[] children = file.list();
      if (children == null) {
        warn("cannot list directory '" + path + "'.");
        return;
      }
      for (int i = 0; i < children.length; i++) {
        File child = new File(file.getPath(), children[i]);
        buildSuite(child.getAbsolutePath(), suite);
      }

    } else if (path.toLowerCase().endsWith(TESTCASE_EXT)) {
      debug("add test '" + path + "'.");
      // A file that fails to parse or map is logged and left out, so the other files are still
      // added to the suite.
      try {
        addTest(file, suite);
      } catch (Exception e) {
        warn("cannot add test '" + path + "': " + e.getMessage());
        debug("cannot add test '" + path + "'", e);
      }

    }
  }

  private static void addTest(File xmlfile, TestSuite suite) {
    XML xml = XML.newXML(xmlfile);
    suite.addTest(xml.getTest());
  }

  protected static void debug(String message) {
    logger.debug(message);
  }
  
  protected static void debug(String message, Throwable e) {
    logger.debug(message, e);
  }
  
  protected static void info(String message) {
    logger.info(message);
  }
  
  protected static void info(String message, Throwable e) {
    logger.info(message, e);
  }
  
  protected static void warn(String message) {
    logger.warn(message);
  }
  
  protected static void warn(String message, Throwable e) {
    logger.warn(message, e);
  }
}
