/*
 * Reads a target element: the required name attribute gives the class name. Arg children, when
 * present, are turned into constructor arguments by ArgumentBuilder. Without arg children the
 * constructor argument stays the freshly created Argument rather than null.
 */
package bodybuilder.test.common;

import bodybuilder.builder.argument.Argument;
import bodybuilder.builder.argument.ArgumentBuilder;
import bodybuilder.util.jdom.JDOMUtils;

import org.jdom.Element;

/**
 * テストターゲットによく見られる処理です。<br/>
 *
 */
public class Target {
  
  private String name = null;
  private Argument constructor = new Argument();
  
  /**
   * エレメントから構築します。<br/>
   *
   * @param target Targetエレメント
   */
  public Target(Element target) {
    name = JDOMUtils.getRequiredAttrValue(target, "name");
    if (JDOMUtils.hasChild(target, "arg")) {
      constructor = ArgumentBuilder.getArgument(target);
    }
  }
  
  /** 
   * クラス名を取得します。<br/> 
   * 
   * @return クラス名
   */
  public String getName() {
    return name;
  }

  /** 
   * コンストラクタを取得します。<br/> 
   * 
   * @return コンストラクタ
   */
  public Argument getConstructor() {
    return constructor;
  }
  
}
