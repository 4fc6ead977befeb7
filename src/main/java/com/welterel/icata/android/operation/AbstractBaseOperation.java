/*
 * Runs an operation through a fixed template in execute(). beginExecute logs the start,
 * checkParameters validates, and checkedExecute runs once; then preExecute, runExecute and
 * afterExecute are attempted up to twice, with errRetry deciding after each failure. Any exception
 * escaping that sequence goes to errExecute, which rethrows or wraps it, and endExecute runs in a
 * finally block before the execution count goes up. The value returned by runExecute is kept for
 * getResult, and setUse(false) turns execute into a no-op that returns null. clean() clears the
 * result and counters before calling the init() hook, and the assert helpers raise
 * ExceptionUtil.makeCheckParameters for use in checkParameters.
 */
package com.welterel.icata.android.operation;

import com.welterel.icata.android.base.BaseOperations;
import com.welterel.icata.android.base.InterfaceClean;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.List;

/**
 * 処理の基幹部分。
 *
 */
/* package */abstract class AbstractBaseOperation<R> extends BaseOperations implements InterfaceClean {

    private static final String FORM_OPERATION_START = "[[OPERATION START]] : %s <<<";
    private static final String FORM_OPERATION_END = "[[OPERATION END]] : %s <<<";
    private static final String FORM_OPERATION_ERROR = "<<OPERATION ERROR>> : %s (%s)";
    private static final String FORM_OPERATION_RETRY = "<<OPERATION RETRY>> : %s (%s)";

    /** 戻り値 */
    private R result = null;
    /** 再試行回数 */
    private int retry = 0;
    /** 件数 */
    private int count = 0;
    /** 処理対象判定 */
    private boolean isUse = true;

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.base.InterfaceClean#clean()
     */
    @Override
    public void clean() {
        result = null;
        count = 0;
        retry = 0;
        // The init() hook runs last, after the result and counters are cleared, so subclasses
        // reset their own state there; isUse is left as it was set.
        init();
    }

    /** 追加処理。 */
    protected void init() {}

    /**
     * 真値確定判定。
     *
     * @param message メッセージ
     * @param isTrue 判定対象
     */
    protected void assertTrue(final String message, final boolean isTrue) throws AppException {
        if (isTrue) {
            // Throws when the condition holds; for example, assertTrue(msg, x == null) rejects a
            // null x.
            throw ExceptionUtil.makeCheckParameters(message);
        }
    }
    /**
     * 偽値確定判定。
     *
     * @param message メッセージ
     * @param isTrue 判定対象
     */
    protected void assertFalse(final String message, final boolean isTrue) throws AppException {
        if (!isTrue) {
            throw ExceptionUtil.makeCheckParameters(message);
        }
    }
    /**
     * 真値確定判定。範囲指定。
     *
     * @param message メッセージ
     * @param isTrue 判定対象
     */
    protected void assertTrueAll(final String message, final boolean... isTrue)
            throws AppException {
        // Returns as soon as one value is false; throws only when every value is true, or when the
        // array is null or empty.
        if (isTrue != null && isTrue.length > 0) {
            for (final boolean bl : isTrue) {
                if (!bl) {
                    return;
                }
            }
        }
        throw ExceptionUtil.makeCheckParameters(message);
    }
    /**
     * 偽値確定判定。範囲指定。
     *
     * @param message メッセージ
     * @param isTrue 判定対象
     */
    protected void assertFalseOne(final String message, final boolean... isTrue)
            throws AppException {
        // Throws on the first false value; a null or empty array passes.
        if (isTrue != null && isTrue.length > 0) {
            for (final boolean bl : isTrue) {
                if (!bl) {
                    throw ExceptionUtil.makeCheckParameters(message);
                }
            }
        }
    }
    /**
     * 文字列空判定。１件でも空の場合アプリ例外。
     *
     * @param message メッセージ
     * @param inputs チェック対象文字列
     */
    protected void assertNoLength(final String message, final String... inputs)
            throws AppException {
        assertFalse(message, StringUtil.hasLength(inputs));
    }
    /**
     * リスト空判定。１件でも空の場合アプリ例外。
     *
     * @param message メッセージ
     * @param inputs チェック対象リスト
     */
    protected void assertNoSize(final String message, final List<?>... inputs)
            throws AppException {
        assertFalse(message, ListUtil.hasSize(inputs));
    }
    /**
     * null確定判定。範囲指定。
     *
     * @param message メッセージ
     * @param isNull 判定対象
     */
    protected void assertNullAll(final String message, final Object... isNull)
            throws AppException {
        // Returns as soon as one non-null value is found; throws when all values are null or when
        // none are passed.
        if (isNull != null && isNull.length > 0) {
            for (final Object obj : isNull) {
                if (obj != null) {
                    return;
                }
            }
        }
        throw ExceptionUtil.makeCheckParameters(message);
    }
    /**
     * null確定判定。１件でもnullの場合アプリ例外。
     *
     * @param message メッセージ
     * @param isNull 判定対象
     */
    protected void assertNullOne(final String message, final Object... isNull)
            throws AppException {
        // Throws on the first null; a null or empty array passes.
        if (isNull != null && isNull.length > 0) {
            for (final Object obj : isNull) {
                if (obj == null) {
                    throw ExceptionUtil.makeCheckParameters(message);
                }
            }
        }
    }
    /** ファイル判定。引数のいずれかに存在しない場合は例外。 */
    protected void assertNoFile(final String message, final String... filepaths)
            throws AppException {
        // A null or empty path list passes; otherwise the first path that FileUtil reports as
        // missing throws.
        if (filepaths != null && filepaths.length > 0) {
            for (final String fp : filepaths) {
                if (!FileUtil.isExistFile(fp)) {
                    throw ExceptionUtil.makeCheckParameters(message);
                }
            }
        }
    }

    /** 戻り値設定。 */
    protected final void setResult(R result) {
        this.result = result;
    }

    /**
     * 処理前準備。<br/>
     * 事前処理など。
     *
     * @throws AppException アプリ例外
     * @throws AppSystemException システム例外
     */
    protected void beginExecute() throws AppException, AppSystemException {
        LogD(FORM_OPERATION_START, getClass().getSimpleName());
    }

    /**
     * 処理前検証。<br/>
     * パラメータの検証処理など。
     *
     * @throws AppException アプリ例外
     * @throws AppSystemException システム例外
     */
    protected abstract void checkParameters() throws AppException, AppSystemException;

    /**
     * 初期リトライ前処理。
     *
     * @throws Exception 例外発生
     */
    protected void checkedExecute() throws Exception {}

    /**
     * エラー発生時、その後も処理を続ける。<br/>
     * 規定回数(現在２回)の再試行は可能。<br/>
     * （この際配下処理には例外通知されない。）
     *
     * @param e 例外オブジェクト
     * @param n 現在の処理回数
     * @return
     * true ： 処理継続。<br/>
     * false ： エラーで処理中止。
     */
    protected boolean errRetry(Exception e, int n) throws Exception {
        // By default the failure is logged and rethrown, which leaves the attempt loop in
        // execute() and hands the exception to errExecute(). An override that returns true asks
        // for one more attempt, and one that returns false ends the loop with no exception and the
        // current result.
        LogD(FORM_OPERATION_RETRY, getClass().getSimpleName(), e);
        throw e;
    }

    /**
     * 処理前準備。<br/>
     * 事前処理など。
     *
     * @throws AppException アプリ例外
     * @throws AppSystemException システム例外
     */
    protected void preExecute() throws AppException, AppSystemException {}

    /**
     * メイン処理。
     *
     * @return 結果
     * @throws Exception 例外発生
     */
    protected abstract R runExecute() throws Exception;

    /**
     * 処理後始末。<br/>
     * 事後処理など。
     */
    private void afterExecute() {}

    /**
     * エラー発生時処理。
     *
     * @throws Exception 例外発生
     */
    protected void errExecute(Exception e) throws Exception {
        LogD(FORM_OPERATION_ERROR, getClass().getSimpleName(), e);
        // InterruptedException and the application's own exception types pass through unchanged.
        // Other runtime exceptions go through ExceptionUtil.makeRuntime and checked ones through
        // ExceptionUtil.makeApp.
        if (e instanceof InterruptedException) {
            throw e;
        }
        if (e instanceof AppException) {
            throw e;
        }
        if (e instanceof AppSystemException) {
            throw e;
        }
        if (e instanceof RuntimeException) {
            throw ExceptionUtil.makeRuntime(e);
        }
        throw ExceptionUtil.makeApp(e);
    }

    /**
     * 処理終了。<br/>
     * エラーであろうと常に処理終了する。<br/>
     * 事後処理など。
     *
     * @throws Exception 例外発生
     */
    protected void endExecute() throws Exception {
        LogD(FORM_OPERATION_END, getClass().getSimpleName());
    }

    /**
     * 実行設定。
     *
     * @param isUse
     * true ： 対象処理。<br/>
     * false ： 片付けのみ（除外）。
     */
    public final void setUse(boolean isUse) {
        this.isUse = isUse;
    }
    /**
     * 戻り値取得。
     *
     * @return 設定されている値
     */
    public final R getResult() {
        return result;
    }
    /**
     * 実行判定。
     *
     * @return
     * true ： 実行済み。<br/>
     * false ： 実行前。
     */
    public final boolean isExecuted() {
        // count is bumped in the finally block of execute(), so this is true after any call that
        // got past the isUse check, even one that threw.
        return count > 0;
    }
    /**
     * 主処理。
     *
     * @return 戻り値
     * @throws Exception 例外発生
     */
    public final R execute() throws Exception {
        // A disabled operation returns null and is not counted, so isExecuted() stays false.
        if (!isUse) {
            return null;
        }
        try {
            beginExecute();
            checkParameters();
            checkedExecute();

            // 再試行回数（最大２回）
            boolean bl = true;
            // Example: attempt 0 throws and errRetry returns true, so attempt 1 runs. If attempt 1
            // also throws and errRetry returns true, retry reaches 2 and the loop ends with no
            // exception; the result is the last value stored, since a failed attempt stores
            // nothing.
            for (retry = 0; bl && retry < 2; retry++) {
                try {
                    preExecute();
                    setResult(runExecute());
                    afterExecute();
                    bl = false;
                } catch (final Exception e) {
                    // エラー時の再処理確認
                    bl = errRetry(e, retry);
                }
            }
        } catch (final Exception e) {
            // エラー時処理
            errExecute(e);
        } finally {
            // Runs even when errExecute rethrows, so the end log and the execution count happen on
            // every path; an exception thrown by endExecute itself replaces the pending one.
            endExecute();
            count++;
        }
        // The return value of runExecute overwrites any result a subclass set with setResult while
        // runExecute was running.
        return getResult();
    }
}
