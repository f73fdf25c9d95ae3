/*
 * Downloads the app's APK through the system DownloadManager into the public Download directory as
 * renrenex.apk and reacts to its progress. download builds and queues the request, keeps the
 * returned id and the manager, and registers a receiver. Each broadcast makes checkDownloadStatus
 * query that id and toast the state. It then installs the file on success or removes the entry on
 * failure. getDownloadPercent polls the same id, and both helpers read fields set by download, so
 * download must be called first.
 */
package com.renrenex.das.tool;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.renrenex.das.R;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;

/**
 * download file , system api used
 */

public class DownloadFile {

    private Context context;

    public DownloadFile(Context context) {
        this.context = context;
    }

    private DownloadManager downloadManager;
    private long id;

    /**
     * download file
     *
     * @param url
     */
    public void download(String url) {

        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("\u7f8e\u98df\u5916\u5356");
        request.setDescription("\u6b63\u5728\u4e0b\u8f7d\u7f8e\u98df\u5916\u5356\u5ba2\u6237\u7aef");
        // A roaming connection is not used, so the download waits for a non-roaming network.
        request.setAllowedOverRoaming(false);
        //设置文件存放目录
        String dir = "/renrenex";
        File file = new File(dir);
        // Both branches set the same destination; the check only decides whether mkdirs runs
        // first.
        if (file.isDirectory()) {
            request.setDestinationInExternalPublicDir("Download", "renrenex.apk");
        } else {
            file.mkdirs();
            request.setDestinationInExternalPublicDir("Download", "renrenex.apk");
        }

        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);

        //获取DownloadManager
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //加入下载队列
        id = downloadManager.enqueue(request);
        L.e("download manager id ---->>>>" + id);
        //注册广播接收者，监听下载状态
        context.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        context.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_VIEW_DOWNLOADS));
    }



    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //检查下载状态
            checkDownloadStatus();
        }
    };

    //检查下载状态
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //筛选下载任务，传入任务ID，可变参数
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            L.e("move to first");
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    L.e("downloading...");
                    // Paused, pending and running states share one toast.
                    UyToast.uyToast(context, context.getString(R.string.startDownload));
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    L.e("download complete");
                    UyToast.uyToast(context, context.getString(R.string.downloadSuccess));
                    //完成
                    File apkFile = null;
                    DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    dManager.getUriForDownloadedFile(id);

                        DownloadManager.Query query1 = new DownloadManager.Query().setFilterById(id);
                        Cursor c1 = dManager.query(query1);
                        String path = null;
                        String fileUri = null;
                        if(c1 != null) {
                            c1.moveToFirst();
                            // The file path comes from the row: above Android M it parses the
                            // local URI and takes its path, and on M and below it reads the local
                            // filename column.
                            int uriIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                            fileUri = c.getString(uriIndex);
                            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                                if(fileUri != null) {
                                    Uri uri = Uri.parse(fileUri);
                                    path = uri.getPath();
                                }
                            }else {
                                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                                path = c.getString(columnIndex);
                            }
                            apkFile = new File(path);
                            c1.close();
                        }
                    // Installation is delegated to AppUpdateUtils with the resolved file.
                    AppUpdateUtils.installApp(context, apkFile);
                    break;
                case DownloadManager.STATUS_FAILED:
                    UyToast.uyToast(context, context.getString(R.string.downloadFailed));
                    // remove deletes the entry and any partly downloaded file, so a retry starts
                    // fresh.
                    downloadManager.remove(id);
                    L.e("download failed");
                    //清除已下载的内容

                    break;
            }
        }
    }


    /**
     * return download percent
     *
     * @return
     */
    public int getDownloadPercent() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(this.getId());
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int sofarIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            long totalSize = c.getLong(totalIndex);
            long sofarSize = c.getLong(sofarIndex);

            // Multiplying before dividing keeps integer precision: 2,500,000 of 10,000,000 bytes
            // gives 250,000,000 / 10,000,000 = 25, and long arithmetic keeps large files from
            // overflowing.
            return (int) (sofarSize * 100 / totalSize);
        }
        // With no row for the id, the result is 0.
        return 0;
    }

    public long getId() {
        return id;
    }
}
