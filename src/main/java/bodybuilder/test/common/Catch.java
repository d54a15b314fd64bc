/*
 * Reads a catch element into the expected exception and its type name. The element's value is
 * built by Builder.getValue and cast to Exception. When the type attribute is absent, the
 * exception's runtime class name is used, so a built IllegalStateException gives
 * "java.lang.IllegalStateException".
 */
package bodybuilder.test.common;

import bodybuilder.builder.Builder;

import org.jdom.Element;

/**
 * Catch処理です。<br/>
 *
 */
public class Catch {
  
  private String type = null;
  private Exception exception = null;
  
  /**
   * エレメントから構築します。<br/>
   *
   * @param catchElem Catchエレメント
   */
  public Catch(Element catchElem) {
    type = catchElem.getAttributeValue("type");
    exception = (Exception) Builder.getValue(catchElem);
    
    if (type == null) {
      type = exception.getClass().getName();
    }
  }
  
  /** 
   * 型を取得します。<br/> 
   * 
   * @return 型
   */
  public String getType() {
    return type;
  }

  /** 
   * Exceptionを取得します。<br/> 
   * 
   * @return Exception
   */
  public Exception getException() {
    return exception;
  }
  
}
