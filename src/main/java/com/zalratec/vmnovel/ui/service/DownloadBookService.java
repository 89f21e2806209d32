/*
 * Started service that downloads zipped books one at a time and unpacks them into each book's
 * directory. Requests arrive through onStartCommand or as DownloadQueue events on EventBus and go
 * into a static queue. The queue head is downloaded and unpacked on an IO thread, and the result
 * is handled on the main thread. Progress, completion and failure are posted as DownloadMessage
 * events. When a download finishes, onFinish removes the entry, clears the busy flag and posts a
 * fresh DownloadQueue, which runs addToDownloadQueue again to start the next entry.
 */
package com.zalratec.vmnovel.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.CacheEvent;
import com.zalratec.vmnovel.data.entity.support.BookCacheRecord;
import com.zalratec.vmnovel.data.entity.support.DownloadMessage;
import com.zalratec.vmnovel.data.entity.support.DownloadQueue;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.utils.CompressOperate_zip4j;
import com.zalratec.vmnovel.utils.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.ToastUtils;
import com.zalratec.vmnovel.utils.manager.BookCacheRecordManager;
import com.zalratec.vmnovel.utils.manager.ShujiaManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadBookService extends Service {

    private static final String TAG = "DownloadBookService";
    private static final String EXTRA_BOOK_ID = "BOOK_ID";
    private static final String EXTRA_DOWNLOAD_URL = "DOWNLOAD_URL";

    /**
     * Static and shared across service instances. The entry being downloaded stays at index 0
     * until onFinish removes it, so the duplicate check also covers the download in progress.
     */
    public static List<DownloadQueue> downloadQueue = new ArrayList<>();
    /**
     * Per-instance busy flag that allows only one download at a time. It is set just before
     * downloadBook and cleared in onFinish.
     */
    public boolean downloading = false;

    /**
     * A null book returns before anything is recorded. If startService throws, the exception is
     * swallowed, but the cache record and the shelf entry are still written.
     */
    public static void startDownload(Context context, Books.Book book, String downloadUrl) {
        if (book == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, DownloadBookService.class);
            intent.putExtra(DownloadBookService.EXTRA_BOOK_ID, book.book_id);
            intent.putExtra(DownloadBookService.EXTRA_DOWNLOAD_URL, downloadUrl);
            context.startService(intent);
        } catch (Exception e) {
        }

        BookCacheRecordManager.INSTANCE.saveOrInsert(new BookCacheRecord(book.book_id, 0, book.book_name,
                book.author_name, book.book_cover, book.book_brief, book.category_name, book.book_is_action == 1, "0B"));

        ShujiaManager.INSTANCE.add(book);
    }

    public static boolean isInQueue(Integer bookId) {
        for (DownloadQueue queue : downloadQueue) {
            if (queue.bookId == bookId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries that are null or have a book id of 0 or less are not queued but still reach the
     * start check below. That is how the event posted from onFinish restarts the queue. A book id
     * already in the queue is rejected with a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addToDownloadQueue(DownloadQueue queue) {
        if (queue != null && queue.bookId > 0) {
            boolean found = false;
            for (int i = 0; i < downloadQueue.size(); i++) {
                if (downloadQueue.get(i).bookId == queue.bookId) {
                    found = true;
                    break;
                }
            }

            if (found) {
                ToastUtils.showSingleToast("正在为您缓存上一本书籍，请稍后再试");
                return;
            }

            postMessage(new DownloadMessage(queue.bookId, "等待下载", false));
            downloadQueue.add(queue);
            ToastUtils.showSingleToast("成功加入缓存队列");
        }
        if (downloadQueue.size() > 0 && !downloading) {
            downloading = true;
            downloadBook(downloadQueue.get(0));
        }

    }

    /**
     * Marks the entry cancelled and posts a message with the final flag set to true, like the
     * other terminal messages. Progress messages pass false.
     */
    void cancelDownload(DownloadQueue queue) {
        if (queue == null) {
            return;
        }
        queue.isCancel = true;
        postMessage(new DownloadMessage(queue.bookId, "网络异常，取消下载", true));
    }

    public synchronized void downloadBook(final DownloadQueue task) {
        if (task == null) {
            return;
        }
        postMessage(new DownloadMessage(task.bookId, "开始下载", false));

        // The map step, and so doDownload, runs on an IO thread after observeOn. The subscriber
        // callbacks are delivered back on the main thread.
        Observable.just(task).observeOn(Schedulers.io()).map(new Func1<DownloadQueue, Boolean>() {
            @Override
            public Boolean call(DownloadQueue task) {
                return doDownload(task);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Boolean>() {
            @NotNull
            @Override
            public Class<Boolean> getClassType() {
                return Boolean.class;
            }

            @Override
            public void onSuccess(Boolean result) {

                // false comes from doDownload when the response body is null or when any step of
                // the download or unpacking throws.
                if (result) {
                    MLog.e("==========>>> 缓存完成");
                    postMessage(new DownloadMessage(task.bookId, "缓存完成", true));
                    EventBus.getDefault().post(new CacheEvent("缓存完成"));
                } else {
                    ToastUtils.showSingleToast("下载失败,请重试");
                    postMessage(new DownloadMessage(task.bookId, "下载失败,请重试", true));
                }
            }

            @Override
            public void onFinish(boolean isSuccess, Boolean result, Throwable t) {
                // Clears the cacheTask preference, removes the entry and frees the busy flag. It
                // then posts a new DownloadQueue so addToDownloadQueue starts the next queued
                // book, if any.
                SPUtils.getInstance().put("cacheTask", false);
                task.isFinish = true;
                downloadQueue.remove(task);
                downloading = false;
                postQueueEvent(new DownloadQueue());
            }

            @Override
            public void onFail(String e) {
                MLog.e("=========>>> 缓存失败" + " downloadBook onFail ->" + e);
                ToastUtils.showSingleToast("下载失败,请重试");
                postMessage(new DownloadMessage(task.bookId, "下载失败,请重试", true));
            }
        });

    }

    /**
     * Streams the response body into a temporary file in 4 KiB chunks, then unpacks it into the
     * book directory and deletes the archive.
     */
    boolean doDownload(DownloadQueue task) {
        if (task == null) {
            return false;
        }

        ResponseBody body = BookApi.getInstance().downloadFile(task.url);
        if (body == null) {
            return false;
        }

        File file = null;
        InputStream is = null;
        OutputStream fos = null;
        try {
            file = FileUtils.createTempFile(task.bookId);
            long current = 0, total = body.contentLength();
            byte[] bytes = new byte[1024 * 4];
            int len;

            is = body.byteStream();
            fos = new FileOutputStream(file);

            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
                current += len;

                // For example, a total of 8192 bytes after the first 4096 gives 50. When the
                // length is unknown, contentLength returns -1, the result is negative, and the
                // range check suppresses the message.
                int progress = (int) (100 * current / total);
                if (progress >= 0 && progress <= 100) {
                    postMessage(new DownloadMessage(task.bookId, "下载进度：" + progress + "%", false));
                }
            }
            fos.flush();

            postMessage(new DownloadMessage(task.bookId, "开始解压...", false));
            // The archive password is built from the book id placed between two fixed fragments,
            // so it differs for each book.
            String password = "ZKYm5vSUhvcG9" + task.bookId + "IbWMNXL9ov028PKeihJ";//根据书籍Id
            CompressOperate_zip4j compressOperate_zip4j = new CompressOperate_zip4j();
            MLog.e("==========>>> 解压完成状态 status = " + compressOperate_zip4j.uncompressZip4j(file.getAbsolutePath(),
                    FileUtils.getBookDir(task.bookId).getAbsolutePath(), password));
            file.delete();
            postMessage(new DownloadMessage(task.bookId, "解压完成", false));

            SPUtils.getInstance().put("cacheTask", false);
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
            cancelDownload(task);
            return false;
        } finally {
            // Closes the streams and the response body whether the download succeeded or failed.
            closeQuietly(fos);
            closeQuietly(is);
            closeQuietly(body);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // EventBus delivers DownloadQueue events to addToDownloadQueue only while the service is
        // registered between onCreate and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, queues nothing. A missing book id reads as 0,
        // which addToDownloadQueue ignores.
        if (intent != null) {
            int bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0);
            String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            addToDownloadQueue(new DownloadQueue(bookId, downloadUrl));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void postMessage(DownloadMessage task) {
        EventBus.getDefault().post(task);
    }

    /**
     * Close errors are ignored so that cleanup in the finally block never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts to the default EventBus, which reaches addToDownloadQueue whenever a service instance
     * is registered.
     */
    public static void postQueueEvent(DownloadQueue queue) {
        EventBus.getDefault().post(queue);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service does not support binding; it is used only through startService.
        return null;
    }

}
