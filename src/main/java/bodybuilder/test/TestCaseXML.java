/*
 * Base class for test-case XML handlers. build reads the test name and description from the root
 * element. getTest creates the test case mapped to this XML's type, names it and hands it this
 * XML. build uses root and file, so both must be set before it runs.
 */
package bodybuilder.test;

import bodybuilder.util.FileUtils;
import bodybuilder.util.jdom.JDOMUtils;

import junit.framework.Test;

import org.jdom.Element;

/**
 * テストケース用XMLを処理します。
 *
 */
public abstract class TestCaseXML extends XML {

  /** テスト名 */
  protected String name = null;
  
  /** テスト説明 */
  protected String description = "";

  
  /**
   * テストを取得します。<br/>
   * テストを直接利用できます。<br/>
   *
   * @return テスト
   */
  public Test getTest() {
    XMLTestCase test = TestCaseMapping.getTestCase(xmlType);
    test.setName(name);
    test.setXML(this);
    return test;
  }

  /**
   * XMLから情報を構築します。<br/>
   */
  protected void build() {
    // Without a name child, the name comes from the file name passed through FileUtils.removeExt.
    name = root.getChildTextTrim("name");
    if (name == null) {
      name = FileUtils.removeExt(file.getName());
    }

    Element description = root.getChild("description");
    // Without a description element the description stays the empty string; with one, its text is
    // kept as is unless the element's trim attribute reads true.
    if (description != null) {
      this.description = description.getText();
      if (JDOMUtils.getAttrBoolValue(description, "trim")) {
        this.description = this.description.trim();
      }
    }
  }

  /**
   * テスト名を取得します。<br/>
   *
   * @return テスト名
   */
  public String getName() {
    return name;
  }

  /**
   * テスト説明を取得します。<br/>
   *
   * @return テスト説明
   */
  public String getDescription() {
    return description;
  }

}
