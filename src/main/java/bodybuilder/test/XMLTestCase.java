/*
 * Abstract JUnit test case that receives its parsed test XML through setXML and offers logging
 * helpers. Each helper writes to a commons-logging logger created for the runtime subclass. The
 * message is prefixed with the test name in square brackets, so output from different XML tests
 * can be told apart.
 */
package bodybuilder.test;

import bodybuilder.util.Config;

import java.util.Map;

import junit.framework.TestCase;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * XMLテストケースを実行します。
 *
 */
public abstract class XMLTestCase extends TestCase {
  
  private Log logger = LogFactory.getLog(getClass());
  private static Map testCaseMap = Config.getTestCaseMap();

  /**
   * XMLをセットします。<br/>
   *
   * @param xml テスト用XML
   */
  protected abstract void setXML(TestCaseXML xml);
  
  /**
   * デバッグ出力を行います。<br/>
   *
   * @param message メッセージ
   */
  protected void debug(String message) {
    // For example, test name "login" and message "start" log "[login] start".
    logger.debug("[" + getName() + "] " + message);
  }
  
  /**
   * 情報出力を行います。<br/>
   *
   * @param message メッセージ
   */
  protected void info(String message) {
    logger.info("[" + getName() + "] " + message);
  }
  
  /**
   * 警告出力を行います。<br/>
   *
   * @param message メッセージ
   */
  protected void warn(String message) {
    logger.warn("[" + getName() + "] " + message);
  }
  
}
