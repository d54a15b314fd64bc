package bodybuilder.test.common;

import bodybuilder.builder.Builder;

import org.jdom.Element;

/**
 * 戻り値です。<br/>
 *
 */
public class Return {
  
  private Object value = null;
  
  /**
   * エレメントから構築します。<br/>
   *
   * @param ret Returnエレメント
   */
  public Return(Element ret) {
    // The whole element goes to Builder.getValue, so its content decides the value's type.
    value = Builder.getValue(ret);
  }
  
  /** 
   * 値を取得します。<br/> 
   * 
   * @return 値
   */
  public Object getValue() {
    return value;
  }
  
}
