/*
 * Resolves a test case type to class names through the configured test case map, which is read
 * once into a static field when the class is initialized. It then creates the class by name. The
 * XML handler is looked up under the type plus ".xml", and the test case under the bare type.
 */
package bodybuilder.test;

import bodybuilder.util.Config;
import bodybuilder.util.ObjectUtils;

import java.util.Map;

/**
 * テストケースのマッピングを行うクラスです。<br/>
 */
class TestCaseMapping {

  private static Map testCaseMap = Config.getTestCaseMap();

  /**
   * XMLを取得します。<br/>
   *
   * @param testCaseType テストケースタイプ
   * @return XML
   */
  public static XML getXML(String testCaseType) {
    // For a type T the key looked up is "T.xml".
    String className = (String) testCaseMap.get(testCaseType + ".xml");
    return (XML) ObjectUtils.getObject(className);
  }
  
  /**
   * テストケースを取得します。<br/>
   *
   * @param testCaseType テストケースタイプ
   * @return テストケース
   */
  public static XMLTestCase getTestCase(String testCaseType) {
    String className = (String) testCaseMap.get(testCaseType);
    return (XMLTestCase) ObjectUtils.getObject(className);
  }
  
}
