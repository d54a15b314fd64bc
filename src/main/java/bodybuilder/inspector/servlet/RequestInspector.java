/*
 * Compares two HTTP servlet requests, first by their parameters and then by their attributes, each
 * pulled into a map by ServletObjectUtils. For each kind, the name sets are checked first. Then
 * every expected value is compared with the actual value under the same name, and the trace gets
 * the name and a kind label so that a difference can be located.
 */
package bodybuilder.inspector.servlet;

import bodybuilder.inspector.Inspector;
import bodybuilder.inspector.ObjectBackTrace;
import bodybuilder.util.ServletObjectUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * HttpServletRequestの差異を検出します。
 * HttpServletRequestが持つパラメータと属性を比較します。
 *
 */
public class RequestInspector extends Inspector {

  /**
   * The casts throw ClassCastException when either object is not an HttpServletRequest.
   */
  public void assertEquals(Object expected, Object actual, ObjectBackTrace trace) {
    HttpServletRequest expectedRequest = (HttpServletRequest) expected;
    HttpServletRequest actualRequest = (HttpServletRequest) actual;
    
    Map expectedParams = ServletObjectUtils.getRequestParameters(expectedRequest);
    Map actualParams = ServletObjectUtils.getRequestParameters(actualRequest);
    assertRequestValue("parameter", expectedParams, actualParams, trace);
    
    Map expectedAttrs = ServletObjectUtils.getRequestAttributes(expectedRequest);
    Map actualAttrs = ServletObjectUtils.getRequestAttributes(actualRequest);
    assertRequestValue("attribute", expectedAttrs, actualAttrs, trace);
  }
  
  /**
   * The type label ("parameter" or "attribute") starts the key-set message and is wrapped in
   * parentheses beside each key added to the trace.
   */
  private void assertRequestValue(String type, Map expected, Map actual, ObjectBackTrace trace) {
    Set expectedNameSet = expected.keySet();
    assertKeySetEquals(type + " name set differ", expectedNameSet, actual.keySet(), trace);

    // The loop walks only the expected names, so extra names on the actual side are covered only
    // by the key-set check above.
    Iterator names = expectedNameSet.iterator();
    while (names.hasNext()) {
      Object name = names.next();

      trace.appendKey(name, "(" + type + ")");
      Object expectedElement = expected.get(name);
      Object actualElement = actual.get(name);
      assertObjectEquals(expectedElement, actualElement, trace);
      
    }
    
  }
  
}
