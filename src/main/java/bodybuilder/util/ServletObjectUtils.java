package bodybuilder.util;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * サーブレットオブジェクトの属性とパラメータをMapとして取得するユーティリティクラス.
 * Maps are sorted by name, so the viewers print in a stable order.
 */
public class ServletObjectUtils {

  /**
   * リクエストパラメータを取得.
   * 
   * @param request リクエスト
   * @return パラメータ名と値のList
   */
  public static Map getRequestParameters(HttpServletRequest request) {
    Map parameters = new TreeMap();
    // The Servlet API maps each name to a String array here.
    Map parameterMap = request.getParameterMap();
    Iterator names = parameterMap.keySet().iterator();
    while (names.hasNext()) {
      String name = (String) names.next();
      // A List, not the String array, so that two requests compare by equals.
      parameters.put(name, Arrays.asList((String[]) parameterMap.get(name)));
    }
    return parameters;
  }

  /**
   * リクエスト属性を取得.
   * 
   * @param request リクエスト
   * @return 属性名と値
   */
  public static Map getRequestAttributes(HttpServletRequest request) {
    // Values keep their own types; only the names are sorted.
    Map attributes = new TreeMap();
    Enumeration names = request.getAttributeNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      attributes.put(name, request.getAttribute(name));
    }
    return attributes;
  }

  /**
   * セッション属性を取得.
   * 
   * @param session セッション
   * @return 属性名と値
   */
  public static Map getSessionAttributes(HttpSession session) {
    Map attributes = new TreeMap();
    // An invalidated session throws IllegalStateException here, as the Servlet API specifies.
    Enumeration names = session.getAttributeNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      attributes.put(name, session.getAttribute(name));
    }
    return attributes;
  }

  /**
   * サーブレットコンテキスト属性を取得.
   * 
   * @param context サーブレットコンテキスト
   * @return 属性名と値
   */
  public static Map getServletContextAttributes(ServletContext context) {
    Map attributes = new TreeMap();
    Enumeration names = context.getAttributeNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      attributes.put(name, context.getAttribute(name));
    }
    return attributes;
  }
}
