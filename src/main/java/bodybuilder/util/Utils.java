package bodybuilder.util;

import java.util.List;

/**
 * 汎用ユーティリティクラス.
 * 
 */
public class Utils {

  /**
   * リストの要素を区切り文字で連結.
   * 
   * @param list リスト
   * @param separator 区切り文字
   * @return 連結した文字列
   */
  public static String join(List list, String separator) {
    // An empty list gives the empty string; elements go through String.valueOf, so a null appends
    // "null".
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < list.size(); i++) {
      if (i > 0) {
        buffer.append(separator);
      }
      buffer.append(list.get(i));
    }
    return buffer.toString();
  }
}
