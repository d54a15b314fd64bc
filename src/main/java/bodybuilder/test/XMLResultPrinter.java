package bodybuilder.test;

import java.io.PrintStream;

import junit.framework.TestResult;
import junit.textui.ResultPrinter;

/**
 * テスト結果を出力します。<br/>
 * ResultPrinter#print is not visible outside its package, so print_ prints the same report.
 *
 */
public class XMLResultPrinter extends ResultPrinter {

  public XMLResultPrinter(PrintStream writer) {
    super(writer);
  }

  /**
   * 実行時間、エラー、失敗、結果の要約を出力します。<br/>
   *
   * @param result テスト結果
   * @param runTime 実行時間（ミリ秒）
   */
  public synchronized void print_(TestResult result, long runTime) {
    // Header, errors, failures, footer: the same order as ResultPrinter's own report.
    printHeader(runTime);
    printErrors(result);
    printFailures(result);
    printFooter(result);
  }
}
