package bodybuilder.test;

import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.jdom.ExtendedSAXBuilder;

import java.io.File;
import java.io.IOException;

import junit.framework.Test;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * テスト用のXMLを処理します。<br/>
 *
 */
public abstract class XML {

  // ビルダ
  private final static ExtendedSAXBuilder builder = new ExtendedSAXBuilder();
  
  // XMLルートエレメント
  protected Element root = null;
  
  // XMLタイプ
  protected String xmlType = null;
  
  // XMLファイル
  protected File file = null;
  
  /**
   * テスト用XMLを新規に作成します。<br/>
   *
   * @param filename XMLファイル名
   * @return テスト用XML
   */
  public static XML newXML(String filename) {
    return newXML(new File(filename));
  }
  
  /**
   * テスト用XMLを新規に作成します。<br/>
   *
   * @param file XMLファイル
   * @return テスト用XML
   */
  public static XML newXML(File file) {
    // Parse and I/O failures are both wrapped in the unchecked BodyBuilderException, so callers
    // need no throws clause.
    try {
      Document doc = builder.build(file);
      Element root = doc.getRootElement();
      return newXML(file, root);
    } catch (JDOMException e) {
      throw new BodyBuilderException(e);
    } catch (IOException e) {
      throw new BodyBuilderException(e);
    }
  }
  
  /**
   * テスト用XMLを新規に作成します。<br/>
   *
   * @param file XMLファイル
   * @param root XMLルートエレメント
   * @return テスト用XML
   */
  public static XML newXML(File file, Element root) {
    // The root element name selects the concrete subclass. A root <foo> looks up the key "foo.xml"
    // in the test case map.
    String type = root.getName();
    XML xml = TestCaseMapping.getXML(type);
    // These fields must be set before build(). TestCaseXML.build reads root and file, and getTest
    // later reads xmlType.
    xml.file = file;
    xml.root = root;
    xml.xmlType = type;
    
    xml.build();
    return xml;
  }
  
  /**
   * テストを取得します。<br/>
   * テストを直接利用できます。<br/>
   *
   * @return テスト
   */
  public abstract Test getTest();

  /**
   * XMLから情報を構築します。<br/>
   */
  protected abstract void build();
  
  /**
   * ファイルを取得します。<br/>
   *
   * @return ファイル
   */
  public File getFile() {
    return file;
  }
  
  /**
   * ルートエレメントを取得します。<br/>
   *
   * @return ルートエレメント
   */
  public Element getRoot() {
    return root;
  }
  
  /**
   * XMLのタイプを取得します。<br/>
   *
   * @return XMLのタイプ
   */
  public String getXmlType() {
    return xmlType;
  }
  
}
