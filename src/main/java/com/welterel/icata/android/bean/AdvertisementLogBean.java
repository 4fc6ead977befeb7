/*
 * Queues advertisement log entries for sending. addReserveSend builds a Data from the log enum,
 * the current time and the arguments turned into strings, with the lower-cased log code first. It
 * appends the entry to a concurrent queue capped at 1000 by dropping the oldest, then asks MngExec
 * to schedule the SendAdvertisementLog task if none is pending. Entries are then taken with
 * popData or read with peekData, and each builds its URL through getUrl.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.base.InterfaceLog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumSendAdvertisementLog;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdvertisementLogBean extends AbstractBeanBase implements InterfaceLog {

    // アドバイタイズメントログ保存件数上限
    private static final int MAX_SAVE_COUNT = 1000;
    /**
     * Substituted for null entries in log_arg so that every argument slot holds a string.
     */
    private final static String DEF_STR_NULL = "";

    // 全般格納
    private final AbstractQueue<Data> queueAll = new ConcurrentLinkedQueue<Data>();

    // --------------------------------------------------------
    // Data
    // --------------------------------------------------------
    public static class Data {
        public EnumSendAdvertisementLog elem = null;
        public String[] args = null;
        public long time = 0;

        /**
         * Builds the URL from the enum and the stored arguments; returns null while elem is unset.
         */
        public String getUrl() {
            if(elem == null) {
                return null;
            }
            return elem.makeUrl(args);
        }
    }

    //
    public boolean addReserveSend(EnumSendAdvertisementLog elem, String log_code, Object... log_arg) {
        // Returns false only when elem is null, since createData then returns null and nothing is
        // queued.
        return addReserveSend( createData(elem, log_code, log_arg) );
    }
    private static Data createData(EnumSendAdvertisementLog elem, String log_code, Object... log_arg) {
        if (elem == null) {
            return null;
        }

        Data data = new Data();

        data.elem = elem;
        data.time = System.currentTimeMillis();

        // log_code を設定 (追加)
        List<Object> listArg = new ArrayList<Object>();
        // The log code always goes first and lower-cased, so it must be non-null. For code "ABC"
        // with arguments 7 and null, args becomes ["abc", "7", ""].
        listArg.add( log_code.toLowerCase() );
        // log-argument 文字列に変換して追加
        if( log_arg != null && log_arg.length > 0 ) {
            for(Object arg : log_arg) {
                listArg.add(arg != null ? arg.toString() : DEF_STR_NULL);
            }
        }

        // 実行時引数群を確定
        data.args = listArg.toArray( new String[0] );

        // 表示
        EnvUtil.stdout( "  makeData() data.args : " + (data.args == null ? 0 : data.args.length) + "<<" );
        // Only prints the argument count and the element with its formatted time; data is not
        // changed.
        EnvUtil.stdout( "  makeData() data.elem : " + data.elem  + "(" + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", data.time) + ")<<" );

        return data;
    }
    private boolean addReserveSend(Data data) {
        // Every entry built here goes to the SendAdvertisementLog executor.
        return addReserveSend( EnumExecutor.SendAdvertisementLog, data );
    }
    private boolean addReserveSend( EnumExecutor enumExecutor, Data data ) {
        if (data == null) {
            return false;
        }

        // 格納リスト数が上限を越えないよう、古いデータから1件ずつ削除する
        queueAll.add(data);
        // Trims from the head after adding, so at most 1000 entries remain; the 1001st add drops
        // exactly the oldest one.
        while(MAX_SAVE_COUNT < queueAll.size()){
            queueAll.poll();
        }

        // キュー制御：実行時に、実行予約が登録されていなければ実行予約
        if( !MngExec.isEnum(enumExecutor) ) {
            // A task is registered only when isEnum reports none for this executor, so many adds
            // in a row leave one pending task, with this bean passed as its source.
            MngExec.addTask(enumExecutor, this);
        }

        return true;
    }

    // アドバイタイズメントログ　初期化
    public void clear() {
        queueAll.clear();
    }

    // アドバイタイズメントログ　サイズ
    public int size() {
        return queueAll.size();
    }

    // アドバイタイズメントログ　存在
    public boolean isEmpty() {
        return queueAll.isEmpty();
    }

    // アドバイタイズメント　取得
    public Data popData() {
        // On an empty queue the result is null, which is also what poll returns there.
        if(queueAll.isEmpty()) {
            return null;
        }
        return queueAll.poll();
    }
    // アドバイタイズメント　　参照のみ
    public Data peekData() {
        if(queueAll.isEmpty()) {
            return null;
        }
        return queueAll.peek();
    }
}
