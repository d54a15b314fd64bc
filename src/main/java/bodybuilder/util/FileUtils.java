package bodybuilder.util;

import java.io.File;

/**
 * ファイルパスのユーティリティクラス.
 * 
 */
public class FileUtils {

  /**
   * ドライブレターを除去.
   * 
   * @param path パス
   * @return ドライブレターを除いたパス
   */
  public static String removeDriveLetter(String path) {
    // "C:\cases\a" gives "\cases\a"; a path without a drive letter is returned unchanged.
    if (path.matches("^[a-zA-Z]:.*$")) {
      return path.substring(2);
    }
    return path;
  }

  /**
   * パスをドット区切りの値に変換.
   * 
   * @param path パス
   * @return ドット区切りの値
   */
  public static String toDotSeparatedValue(String path) {
    // Every '/' and '\' becomes '.', and dots at either end are dropped: "cases/usual" gives
    // "cases.usual".
    String value = path.replace('/', '.').replace('\\', '.');
    return value.replaceAll("^\\.+|\\.+$", "");
  }

  /**
   * 拡張子を除去.
   * 
   * @param filename ファイル名
   * @return 拡張子を除いたファイル名
   */
  public static String removeExt(String filename) {
    // The last dot counts: "a.tar.gz" gives "a.tar", and a name without a dot is returned whole.
    int index = filename.lastIndexOf('.');
    return (index < 0) ? filename : filename.substring(0, index);
  }

  /**
   * 拡張子を取得.
   * 
   * @param filename ファイル名
   * @return 拡張子、ない場合は空文字
   */
  public static String getExt(String filename) {
    int index = filename.lastIndexOf('.');
    // "a.tar.gz" gives "gz"; "name." gives the empty string.
    return (index < 0) ? "" : filename.substring(index + 1);
  }

  /**
   * 絶対パスであるかを判定.
   * 
   * @param path パス
   * @return 絶対パスの場合はtrue
   */
  public static boolean isFullPath(String path) {
    // This is decided by java.io.File for the running platform, so "C:\a" is absolute only on
    // Windows.
    return new File(path).isAbsolute();
  }

  /**
   * 末尾の区切り文字を除去.
   * 
   * @param path パス
   * @return 末尾の区切り文字を除いたパス
   */
  public static String removeEndSeparator(String path) {
    // Any run of trailing '/' or '\' is stripped: "cases//" gives "cases", and "/" gives the empty
    // string.
    return path.replaceAll("[/\\\\]+$", "");
  }
}
