/*
 * Loads the duration, and for video the first frame, of queued embedded media one item at a time
 * on a single background thread, and reports each success through a callback on the main thread.
 * addRoadContent queues items keyed by their metadata source and starts work if no chain is
 * running. execute submits only the first queued entry. The worker posts its outcome to the main
 * looper, where onPostExecute delivers it, removes the key and calls execute again for the next
 * entry. loadMap, isRunning and listFuture are changed only by caller code and these posted
 * runnables; the worker thread only writes its own content object.
 */
package com.welterel.icata.android.executor.embedded;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumMediaType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class EmbeddedMetadataTask {




    /**
     * Receives each content whose metadata loaded, with metaData set to true, always on the main
     * thread.
     */
    public interface EmbeddedMetadataInterface  {
        void onResult(Beans.EmbeddedContent content);
    }

    private final EmbeddedMetadataInterface emInterface;

    private ExecutorService executorService;
    /**
     * Keyed by metaDataSrc. Insertion order makes processing first-in first-out. An entry stays
     * here while its task runs and is removed in onPostExecute.
     */
    private final Map<String, Beans.EmbeddedContent> loadMap = new LinkedHashMap<String, Beans.EmbeddedContent>();
    /**
     * True from the first submit until the queue drains, so addRoadContent does not start a second
     * concurrent chain.
     */
    private boolean isRunning;
    /**
     * Futures of submitted tasks, kept only so cancel can interrupt them; cleared when the queue
     * empties.
     */
    List<Future<?>> listFuture = new ArrayList<Future<?>>();
    private final int MAX_THREAD = 3;
    /**
     * Sentinel key passed to onPostExecute on failure so that no callback fires; the failed key
     * itself is removed before that call.
     */
    private final String FAILED_META_DATA = "";


    public EmbeddedMetadataTask(EmbeddedMetadataInterface emInterface) {
        this.emInterface = emInterface;
    }


    /**
     * Rejects null content, content already loaded, content with an empty source, and a source
     * already queued. Adding the same URL twice while the first is pending queues it once.
     * metaDataSrc must be non-null here.
     */
    public void addRoadContent(Beans.EmbeddedContent embeddedContent) {
        if (embeddedContent != null && !embeddedContent.metaData && !embeddedContent.metaDataSrc.isEmpty() && !loadMap.containsKey(embeddedContent.metaDataSrc)) {
            loadMap.put(embeddedContent.metaDataSrc, embeddedContent);
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            if(!isRunning){
                execute();
            }

        }
    }

    /**
     * Submits only the first key in insertion order and then breaks, so one chain has at most one
     * task in flight; the next one is submitted from onPostExecute.
     */
    void execute(){
        if (loadMap.isEmpty()) {
            return;
        }
        onPreExecute();
        Iterator<String> it = loadMap.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            isRunning = true;
            Beans.EmbeddedContent content = loadMap.get(next);

            Future<?> futures = executorService.submit(new MetaDataTask(next, content));
            listFuture.add(futures);
          break;
        }
    }


    /**
     * shutdown stops new submissions, cancel(true) interrupts started tasks, and shutdownNow drops
     * queued ones. A result already posted to the main looper still reaches onPostExecute, but the
     * cleared map makes it skip the callback and reset isRunning.
     */
    public void cancel(){
        if (executorService != null) {
            executorService.shutdown();
            for (Future<?> future : listFuture){
                future.cancel(true);
            }
            executorService.shutdownNow();
        }
        loadMap.clear();
        listFuture.clear();
    }


    void onPreExecute(){
        Log.d("debug", "onPreExecute()");


    }

    /**
     * Runs on the main thread. The callback fires only for a real key still present in loadMap.
     */
    void onPostExecute(String mKey){
        Log.d("debug", "onPostExecute()");

        if (!TextUtils.equals(mKey, FAILED_META_DATA) && loadMap.containsKey(mKey)) {
            emInterface.onResult(loadMap.get(mKey));
        }
        // Removing before execute makes execute pick the next entry instead of resubmitting this
        // one.
        loadMap.remove(mKey);
        if (loadMap.isEmpty()) {
            isRunning = false;
            listFuture.clear();
            return;
        }
        execute();

    }


    private class MetaDataTask implements Runnable {

        private final Beans.EmbeddedContent mContent;
        private final String mkey;

        public MetaDataTask(String mkey, Beans.EmbeddedContent content) {
            this.mContent = content;
            this.mkey = mkey;

        }

        @Override
        public void run() {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            Log.d("debug", "doInBackground()");

            try {
                // Sources starting with "http" use the URL overload with an empty header map;
                // anything else is passed as a local path.
                if (mContent.metaDataSrc.startsWith("http")) {
                    metaRetriever.setDataSource(mContent.metaDataSrc, new HashMap<String, String>());
                } else {
                    metaRetriever.setDataSource(mContent.metaDataSrc);
                }
                if (mContent.media_type == EnumMediaType.video) {
                    mContent.firstFrameBmp = metaRetriever.getFrameAtTime();
                }
                // The duration string is parsed as an int. A missing value makes parseInt throw,
                // which lands in the catch below and counts as a failure.
                mContent.totalDuration = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // Marks the content as loaded, so addRoadContent rejects it if it is added again.
                mContent.metaData = true;


              // Posting to the main looper keeps all loadMap changes and the callback on the main
              // thread.
              new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                          // Re-puts only if the key is still present, so a cancel that happens
                          // between completion and this post does not reinsert the entry.
                          if (loadMap.containsKey(mkey)) {
                              loadMap.put(mkey, mContent);
                          }
                          onPostExecute(mkey);
                      }
                  });


            } catch (Exception e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //失敗したコンテンツは再試行しない
                        loadMap.remove(mkey);
                        // By this point the key is already gone, so onPostExecute only advances
                        // the queue.
                        onPostExecute(FAILED_META_DATA);
                    }
                });
            }finally {
                try {
                    // Runs on both paths. An IOException from release is rethrown unchecked on the
                    // worker thread.
                    metaRetriever.release();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            return;

        }
    }


}
