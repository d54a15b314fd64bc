package bodybuilder.test.dicon;

import bodybuilder.builder.Builder;
import bodybuilder.test.common.Execute;
import bodybuilder.util.ObjectUtils;
import bodybuilder.util.jdom.JDOMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * コンポーネントに注入するオブジェクトです。<br/>
 * The objects are built once, here, so the component, the check of the expected objects and the
 * wind-up all see the very same instances.
 *
 */
public class InjectedObjects {

  private List names = new ArrayList();
  private List objects = new ArrayList();
  private List classes = new ArrayList();
  /**
   * A repeated name adds a second entry to each list, but the map keeps only the later object.
   */
  private Map objectMap = new HashMap();
  private Map windups = new HashMap();

  /**
   * エレメントから構築します。<br/>
   *
   * @param component componentエレメント
   * @param type インジェクションタイプ（どちらのタイプでも同じオブジェクトを構築します）
   */
  public InjectedObjects(Element component, int type) {
    List children = component.getChildren("object");
    for (int i = 0; i < children.size(); i++) {
      Element objectElem = (Element) children.get(i);
      String name = JDOMUtils.getRequiredAttrValue(objectElem, "name");
      // Without a value attribute the value is built from the first child element, so windup
      // children come after it.
      Object object = Builder.getValue(objectElem);
      String typeName = objectElem.getAttributeValue("type");
      // Without a type attribute the runtime class is used, so a null object needs a type.
      Class clazz = (typeName != null) ? ObjectUtils.getClass(typeName) : object.getClass();

      List windupElems = objectElem.getChildren("windup");
      // An object without windup children gets an empty array, not null.
      Execute[] windup = new Execute[windupElems.size()];
      for (int j = 0; j < windup.length; j++) {
        windup[j] = new Execute((Element) windupElems.get(j));
      }

      // The three lists grow together, so index i of getNames, getObjects and getClasses refers to
      // the same object.
      names.add(name);
      objects.add(object);
      classes.add(clazz);
      objectMap.put(name, object);
      windups.put(name, windup);
    }
  }

  /**
   * 名前を定義順に取得します。<br/>
   *
   * @return 名前
   */
  public String[] getNames() {
    return (String[]) names.toArray(new String[names.size()]);
  }

  /**
   * 名前に対応するオブジェクトを取得します。<br/>
   *
   * @param name 名前
   * @return オブジェクト
   */
  public Object getObject(String name) {
    return objectMap.get(name);
  }

  /**
   * 名前とオブジェクトのMapを取得します。<br/>
   *
   * @return 名前とオブジェクトのMap
   */
  public Map getObjectMap() {
    // This is the live map, not a copy, so changes to it show in getObject.
    return objectMap;
  }

  /**
   * オブジェクトのクラスを定義順に取得します。<br/>
   *
   * @return クラス
   */
  public Class[] getClasses() {
    return (Class[]) classes.toArray(new Class[classes.size()]);
  }

  /**
   * オブジェクトを定義順に取得します。<br/>
   *
   * @return オブジェクト
   */
  public Object[] getObjects() {
    return objects.toArray();
  }

  /**
   * 名前に対応する後処理を取得します。<br/>
   *
   * @param name 名前
   * @return 後処理、ない場合は空の配列
   */
  public Execute[] getWindUp(String name) {
    Execute[] windup = (Execute[]) windups.get(name);
    // Unknown names get a new empty array, so callers can loop without a null check.
    return (windup != null) ? windup : new Execute[0];
  }
}
