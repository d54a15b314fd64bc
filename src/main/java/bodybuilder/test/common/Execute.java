/*
 * Reads an execute element: the required name attribute gives the method to run. Arg children,
 * when present, are turned into an Argument by ArgumentBuilder. Without arg children the argument
 * stays the freshly created Argument rather than null.
 */
package bodybuilder.test.common;

import bodybuilder.builder.argument.Argument;
import bodybuilder.builder.argument.ArgumentBuilder;
import bodybuilder.util.jdom.JDOMUtils;

import org.jdom.Element;

/**
 * 実行処理を行います。<br/>
 *
 */
public class Execute {
  
  private String method = null;
  private Argument argument = new Argument();
  
  /**
   * エレメントから構築します。<br/>
   *
   * @param execute Executeエレメント
   */
  public Execute(Element execute) {
    method = JDOMUtils.getRequiredAttrValue(execute, "name");
    if (JDOMUtils.hasChild(execute, "arg")) {
      argument = ArgumentBuilder.getArgument(execute);
    }
  }
  
  /** 
   * 実行メソッドを取得します。<br/> 
   * 
   * @return 実行メソッド
   */
  public String getMethod() {
    return method;
  }

  /** 
   * 引数を取得します。<br/> 
   * 
   * @return 引数
   */
  public Argument getArgument() {
    return argument;
  }
  
}
