/*
 * Shows one chat image or video full screen, choosing between an already saved file, a cached copy
 * and a Base64 thumbnail, and asking for the full file over TCP when no local copy exists.
 * onResume reads the ZlFullMeidoInfo argument, refreshes its hash, paths and thumbnail from the
 * stored chat message when the chat type is 1, picks the paths, then calls showView, initView and,
 * if needed, downloadFile. The result of a request comes back through the
 * MainFileTask.FileListener callbacks Success and FileError, which match it by the fp key, swap in
 * the downloaded file and hide the spinner. The listener is registered in onResume and removed in
 * onPause and onDestroy, while an application-wide map of fp to start time stops repeated resumes
 * or other viewers from asking for the same file while a request is under five minutes old. The
 * download button copies the file into the download folder and registers it with the media store.
 */
package com.code.batlite.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.bean.ZlFullMeidoInfo;
import com.code.batlite.netty.MainFileTask;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.ToastUtil;
import com.code.batlite.utils.Transmission;
import com.code.batlite.utils.Utils;
import com.code.batlite.view.PhotoView;
import com.code.batlite.view.jz.JZVideoPlayer;
import com.code.batlite.view.jz.MyJZVideoPlayerStandard;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.library.MyConfig;
import com.code.library.bean.chatbean.chat.ChatBaseBean;
import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.chatbean.chat.ChatVideoBean;
import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.utils.AppManager;
import com.code.library.utils.FileUtil;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.TimeUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class MediaViewerFragment extends BackHandledFragment implements MainFileTask.FileListener {

    public static final String TAG = "MediaViewerFragment";
    private PhotoView photoView;
    private MyJZVideoPlayerStandard videoplayer;
    private ImageView downloadImg, backImg;
    /**
     * Shared application Gson, fetched again on each onResume and set to null in onDestroy.
     */
    private Gson mGson;
    private ProgressBar mLoading;
    /**
     * 1 for an image and 2 for a video, as initView and both createMediaInfo methods treat it;
     * copied from data in onResume.
     */
    private int type;
    private ZlFullMeidoInfo data;
    /**
     * Message key taken from data: used to look up the stored message, to register with
     * MainFileTask, as the key in the shared download map and to match callback tags. The value
     * "timedMsg" takes a separate path in onResume.
     */
    private String fp;
    private boolean is_burn;
    /**
     * Folder for cached full files and generated thumbnails; onResume swaps it to the burn folder
     * for burn messages before any path is built from it.
     */
    private String cacheFolder = MyConfig.BAT_CACHE_DIR;
    /**
     * Received media are looked up here, by hash plus "." plus extension.
     */
    private String downloadFolder = MyConfig.BAT_DOWNLOAD_DIR;
    /**
     * Set in onResume when no usable full file was found; decides whether downloadFile runs and
     * whether the spinner shows.
     */
    private boolean needDownLoad = false;
    /**
     * localPath holds a full file that already existed in onResume, and downLoadPath holds the
     * file delivered by Success. The download button uses localPath first, then downLoadPath, and
     * treats both empty as a download still running.
     */
    private String downLoadPath = "", localPath = "";
    /**
     * Video path last passed to showView; onActivityResult shows it and asks for it to be scanned.
     */
    private String mShowUserVideoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, null);
        photoView = view.findViewById(R.id.photoView);
        videoplayer = view.findViewById(R.id.videoplayer);
        downloadImg = view.findViewById(R.id.downloadImg);
        backImg = view.findViewById(R.id.backImg);
        mLoading = view.findViewById(R.id.ploading);
        LogUtil.d(TAG, "onCreateView::init view");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * All setup runs here rather than in onCreateView, so it repeats on every resume; onPause
     * undoes the listener registration and Glide loads, and this method redoes them. The arguments
     * are read without null checks, so the fragment must be created with a bundle holding a "data"
     * parcelable.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume::init view");
        mGson = Iapplication.getInstance().getmGson();
        Bundle bundle = getArguments();
        data = bundle.getParcelable("data");
        // Defaults to 1 when absent, so the stored message is consulted unless the caller passes
        // another chat type.
        int chatType = bundle.getInt("chat_type", 1);
        type = data.getType();
        fp = data.getFp();
        is_burn = data.isIs_burn();
        boolean isSelfSend = data.isSelfSend();

        if (is_burn) {
            // Burn messages keep their files in a separate burn folder under the documents
            // directory; checkBurnPath creates that folder.
            cacheFolder = MyConfig.BAT_DOCUMENTS_DIR + "/burn/";
            checkBurnPath();
        }
        // Timed messages are shown straight from their local path, with no lookup, listener,
        // download or initView call, so view visibility stays as the layout sets it.
        if (fp.equals("timedMsg")) {
            showView(data.getFileLocalPath(), "");
        } else {
            LogUtil.d(TAG, "onActivityCreated type is: " + type + " and chat type is:" + chatType + " and is_burn is: " + is_burn);
            // Only chat type 1 refreshes data from storage: first the stored message JSON by fp,
            // then the application's in-memory burn message map. Other chat types use the argument
            // as it came.
            if (chatType == 1) {
                TempChatMessageBean oneMessage = TempChatMessageHelper.getSingleton().getOneMessage(fp);
                if (oneMessage != null) {
                    String content = oneMessage.getContent();
                    createMediaInfo(content);
                } else {
                    // The burn map value is cast to ChatBaseBean here; createMediaInfo then casts
                    // it on to the image or video class by type.
                    ChatBaseBean item = (ChatBaseBean) Iapplication.getInstance().getBurnMsgList().get(fp);
                    if (item != null) {
                        createMediaInfo(item);
                    } else {
                        LogUtil.e(TAG, "onActivityCreated::get img info error");
                        // Returning here skips the listener registration, the download and the
                        // long-click handlers below, leaving the screen without media.
                        return;
                    }
                }
            }

            LogUtil.d(TAG, "onActivityCreated media info create ok and data is: " + data.toString());
            String hash = data.getUrlHash();
            // Registered before any request is sent below, so the callbacks for that request can
            // reach this fragment.
            MainFileTask.setFileListener(this, fp);
            String thumbnailStr = data.getThumbnailUrl();
            String fileLocalPath = data.getFileLocalPath();
            // Sent media start from the sender's own file; received media start from the download
            // folder.
            if (isSelfSend) {
                if (TextUtils.isEmpty(fileLocalPath)) {
                    // An empty local path becomes a time-stamped name in the cache folder, which
                    // the exists check below normally finds missing, so needDownLoad is set.
                    fileLocalPath = cacheFolder + TimeUtils.getCurrentTime() + "nullerror.c";
                }
                File old_file = new File(fileLocalPath);
                if (!old_file.exists()) {
                    needDownLoad = true;
                }
                // Image lookup order: the sender's file, then cacheFolder + hash + "." +
                // extension, then the thumbnail cacheFolder + hash + "thumbnail.png", written from
                // the Base64 thumbnail if missing. E.g. hash ab12 with extension jpg checks
                // ab12.jpg, then ab12thumbnail.png. old_file ends as the chosen path, which
                // showView loads.
                if (type == 1) {
                    if (needDownLoad) {
                        old_file = new File(cacheFolder + hash + "." + data.getFileextension());
                        if (old_file.exists()) {
                            needDownLoad = false;
                            this.localPath = old_file.getAbsolutePath();
                        } else {
                            String thumb = hash + "thumbnail.png";
                            old_file = new File(cacheFolder + thumb);
                            if (!old_file.exists()) {
                                if (!TextUtils.isEmpty(thumbnailStr)) {
                                    byte[] decode = Base64.decode(thumbnailStr, Base64.DEFAULT);
                                    // The decoded bytes go to getFileByBytes with the cache folder
                                    // and the thumbnail name, the same path showView then loads;
                                    // with no Base64 thumbnail that path stays missing and the
                                    // Glide load fails.
                                    NettyMsgUtils.getInstance(mGson).getFileByBytes(decode, cacheFolder, thumb);
                                }
                            }
                        }
                    } else {
                        this.localPath = old_file.getAbsolutePath();//upload file
                    }
                    showView(old_file.getPath(), null);
                } else if (type == 2) {
                    // A cached full video clears needDownLoad and replaces the video path handed
                    // to showView and used by the download button.
                    old_file = new File(cacheFolder + hash + "." + data.getFileextension());
                    if (old_file.exists()) {
                        needDownLoad = false;
                        fileLocalPath = old_file.getPath();
                        this.localPath = fileLocalPath;
                    }

                    // The thumbnail path stored with the message is preferred; an empty value
                    // becomes a relative time-stamped name, which fails the exists check and falls
                    // through to the cache thumbnail.
                    String showThumbPath = data.getThumbnailLocal();
                    if (TextUtils.isEmpty(showThumbPath)) {
                        showThumbPath = TimeUtils.getCurrentTime() + "nullerror.c";
                    }
                    File thumbPath = new File(showThumbPath);
                    if (!thumbPath.exists()) {
                        thumbPath = new File(cacheFolder + hash + "thumbnail.png");
                        if (!thumbPath.exists()) {
                            if (!TextUtils.isEmpty(thumbnailStr)) {
                                byte[] decode = Base64.decode(thumbnailStr, Base64.DEFAULT);
                                NettyMsgUtils.getInstance(mGson).getFileByBytes(decode, cacheFolder, hash + "thumbnail.png");
                            }
                        }
                    }
                    // The video path may name a file that does not exist yet; Success calls setUp
                    // again once the download completes.
                    showView(thumbPath.getPath(), fileLocalPath);
                }
            } else {
                if (type == 1) {
                    // A received image counts as complete only in the download folder; otherwise
                    // the cache thumbnail is shown and a download is requested. The cache folder's
                    // full-file copy is not checked on this path.
                    String file_name = downloadFolder + hash + "." + data.getFileextension();
                    File fileImg = new File(file_name);
                    if (!fileImg.exists()) {
                        needDownLoad = true;
                        fileImg = new File(cacheFolder + hash + "thumbnail.png");
                        if (!fileImg.exists()) {
                            if (!TextUtils.isEmpty(thumbnailStr)) {
                                byte[] decode = Base64.decode(thumbnailStr, Base64.DEFAULT);
                                NettyMsgUtils.getInstance(mGson).getFileByBytes(decode, cacheFolder, hash + "thumbnail.png");
                            }
                        }
                    } else {
                        needDownLoad = false;
                        this.localPath = fileImg.getAbsolutePath();
                    }
                    showView(fileImg.getPath(), null);
                } else if (type == 2) {
                    // Received videos follow the same rule: only a file in the download folder
                    // avoids the download, and the cover always comes from the cache thumbnail.
                    String file_name = downloadFolder + hash + "." + data.getFileextension();
                    File mFile = new File(file_name);
                    LogUtil.d(TAG, "cache file name is: " + mFile.getPath());
                    if (!mFile.exists()) {
                        needDownLoad = true;
                    } else {
                        fileLocalPath = mFile.getPath();
                        needDownLoad = false;
                        this.localPath = fileLocalPath;
                    }
                    mFile = new File(cacheFolder + hash + "thumbnail.png");
                    if (!mFile.exists()) {
                        if (!TextUtils.isEmpty(thumbnailStr)) {
                            byte[] decode = Base64.decode(thumbnailStr, Base64.DEFAULT);
                            NettyMsgUtils.getInstance(mGson).getFileByBytes(decode, cacheFolder, hash + "thumbnail.png");
                        }
                    }
                    showView(mFile.getPath(), fileLocalPath);
                }
            }
            initView();
            if (needDownLoad) {
                // Application-wide map of fp to request start time in milliseconds, shared by
                // every viewer, used to avoid duplicate requests.
                ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
                LogUtil.d(TAG, "onActivityCreated need to download and fp is: " + fp);
                mLoading.setVisibility(View.VISIBLE);
                // Only the first viewer for fp sends the request; later ones show the spinner and
                // wait for the callback.
                if (!downLoadList.containsKey(fp)) {
                    LogUtil.d(TAG, "onActivityCreated begin download");
                    downLoadList.put(fp, TimeUtils.getCurrentTime());
                    downloadFile(hash, fp, data.isEncry(), data.getFileextension(), chatType);
                } else {
                    // E.g. a request stamped at 1,000,000 ms and a resume at 1,200,000 ms gives
                    // 200,000, under 300,000, so only the spinner shows; at 1,310,000 it gives
                    // 310,000 and the request is sent again with a fresh stamp.
                    long abs = downLoadList.get(fp);
                    LogUtil.d(TAG, "onActivityCreated do not download of download task is in and down time is: " + abs);
                    long now = TimeUtils.getCurrentTime();
                    // restart a download task that has been pending for more than five minutes
                    if (now - abs > 5 * 60 * 1000) {
                        LogUtil.d(TAG, "onActivityCreated do not download error by time out need redownload");
                        downLoadList.put(fp, now);
                        downloadFile(hash, fp, data.isEncry(), data.getFileextension(), chatType);
                    }
                }
            } else {
                LogUtil.d(TAG, "onActivityCreated no need download");
                mLoading.setVisibility(View.GONE);
            }
        }
        // For received media, long presses on the player surface and its thumbnail are consumed
        // and only logged, so nothing else reacts to them. They are set on the player even when an
        // image is shown.
        if (!isSelfSend) {
            videoplayer.mSurfaceContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    LogUtil.d(TAG, "onCreateView::video onLongClick");
                    return true;
                }
            });
            videoplayer.thumbImageView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    LogUtil.d(TAG, "onCreateView::video onLongClick");
                    return true;
                }
            });
        }
    }

    /**
     * Switches the visible widgets by type: images get the zoomable, rotatable PhotoView and a
     * download button that burn messages never show; videos get the player and a back button. Any
     * other type changes nothing.
     */
    private void initView() {
        if (type == 1) {
            if (is_burn) {
                downloadImg.setVisibility(View.GONE);
            } else {
                downloadImg.setVisibility(View.VISIBLE);
            }
            videoplayer.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            photoView.enable();
            photoView.enableRotate();
            // Tapping the image closes the host activity with a fade.
            photoView.setOnClickListener(v -> {
                try {
                    if (getActivity() != null) {
                        AppManager.getAppManager().simpleFinishActivity(getActivity());
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else if (type == 2) {
            videoplayer.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            backImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads imagepath through Glide into the PhotoView for images, or sets up the player with
     * videopath and loads imagepath as its cover for videos. Branches on data.getType(), which
     * onResume also copies into type. An OutOfMemoryError during the load call is caught, so the
     * view stays empty instead of the app crashing.
     */
    private void showView(String imagepath, String videopath) {
        try {
            FragmentActivity activity = getActivity();
            if (data.getType() == 1) {
                LogUtil.d(TAG, "showView::load image in and imagepath is: " + imagepath + " and videopath is: " + videopath);
                if (activity != null) {
                    Glide.with(activity)
                            .asBitmap()
                            .load(imagepath)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // Returning false lets Glide apply its default failure
                                    // handling to the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning true tells Glide the listener handled the result,
                                    // so the bitmap is not set on the view. Over 20 MiB
                                    // (20,971,520 bytes) counts: a decoded 4000x3000 ARGB_8888
                                    // bitmap is 48,000,000 bytes and is withheld, while 2000x1500
                                    // at 12,000,000 bytes is shown.
                                    if (isFirstResource) {
                                        return getBitmapSize(resource) > 20 * 1024 * 1024;
                                    }
                                    // Non-first resources are passed on to the view under the same
                                    // cutoff, so the full image replaces a 0.5 thumbnail that
                                    // arrived before it.
                                    return getBitmapSize(resource) > 20 * 1024 * 1024;
                                }
                            })
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(photoView);
                }
            } else if (data.getType() == 2) {
                LogUtil.d(TAG, "showView::load video in and imagepath is: " + imagepath + " and videopath is: " + videopath);
                // Stored so onActivityResult can report and scan the same video path.
                mShowUserVideoPath = videopath;
                if (activity != null) {
                    if (videoplayer != null) {
                        // setUp receives the path as given, even when the file is still missing;
                        // Success repeats setUp with the downloaded file.
                        videoplayer.setUp(videopath, 0);
                    }
                    Glide.with(activity)
                            .asBitmap()
                            .load(imagepath)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if (isFirstResource) {
                                        return getBitmapSize(resource) > 20 * 1024 * 1024;
                                    }
                                    return getBitmapSize(resource) > 20 * 1024 * 1024;
                                }
                            })
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(videoplayer.thumbImageView);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a find request by hash through TcpRequestHelper, at offset 0, with the extension, fp,
     * encryption flag and chat type; the result comes back through Success or FileError. Both
     * callers stamp fp in the shared map just before calling, so on the no-network or empty-hash
     * return the stamp is present and the whole map is emptied, removing every viewer's stamp, and
     * the next resume asks again at once.
     */
    private void downloadFile(String hash, String fp, boolean is_encry, String fileextension, int chatType) {
        boolean connect = NetworkUtils.isConnected();
        if (!connect || TextUtils.isEmpty(hash)) {
            LogUtil.d(TAG, "downloadFile::no network");
            ConcurrentHashMap<String, Long> downloadList = Iapplication.getInstance().getDownLoadList();
            if (downloadList.containsKey(fp)) {
                LogUtil.d(TAG, "FileError::clear list");
                downloadList.clear();
            }
            return;
        }
        LogUtil.d(TAG, "downloadFile::fileextension is: " + fileextension);
        TcpRequestHelper.getInstance().findFile(hash, 0, fileextension, fp, is_encry, chatType);
    }

    /**
     * Makes a saved image visible to the gallery. Below API 29 it asks the media scanner to scan
     * the file in place; from 29 on it decodes the file and writes a new PNG copy into the shared
     * Pictures collection under a sub-folder, named from a fixed prefix plus the current time in
     * yyyyMMdd-HHmmss form.
     */
    private void broadcastPicture(File file) {
        Context context = getContext();
        LogUtil.d(TAG, "broadcastPicture is start file:" +file.getAbsolutePath());
        if (Build.VERSION.SDK_INT < 29) {
            LogUtil.d(TAG, "broadcastPicture step 1");
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else {
            LogUtil.d(TAG, "broadcastPicture step 2");

            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());

            long time = System.currentTimeMillis();
            String filePrefix = "winetalk_";
            String filename = String.format(filePrefix + "%s.png", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(time)));

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "winetalk");
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000);
            // The row expires one day after insertion (86,400,000 ms) if it is never completed;
            // the values are divided by 1000 because these media columns hold seconds.
            contentValues.put(MediaStore.MediaColumns.DATE_EXPIRES, (time + 86400000) / 1000);
            // A pending row is hidden from other apps until the write below finishes.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        LogUtil.d(TAG, "broadcastPicture compress fail");
                    }
                }
                // Once the PNG is written, the row is published by clearing IS_PENDING and
                // removing the expiry.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                resolver.update(uri, contentValues, null, null);
            } catch (IOException e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    resolver.delete(uri, null, null);
                }
            }
        }
    }

    /**
     * Click handlers are attached again on every start and read localPath and downLoadPath only
     * when clicked, so they see paths that Success sets later.
     */
    @Override
    public void onStart() {
        super.onStart();
        downloadImg.setOnClickListener(v -> {
            try {
                // A full file found in onResume wins over one delivered by a download.
                if (!TextUtils.isEmpty(localPath)) {
                    File sourcePath = new File(localPath);
                    if (sourcePath.exists()) {
                        checkDownLoadPath();//check local download path exists if not here will make it exists.
                        File download_file = new File(MyConfig.BAT_DOWNLOAD_DIR + sourcePath.getName());
                        // A file already in the download folder under the same name is kept, not
                        // overwritten.
                        if (!download_file.exists()) {
                            FileUtil.getInstance().fileCopy_channel(sourcePath.getPath(), download_file.getPath());
                        }

                        LogUtil.d(TAG, "file exists localPath:" + sourcePath.getPath() + " and file name is: " + sourcePath.getName() + " dfile path:" + download_file.getPath());

                        ContentValues values = new ContentValues();
                        // The copy is registered by absolute path and typed as JPEG;
                        // broadcastPicture then publishes it as well.
                        values.put(MediaStore.Images.Media.DATA, download_file.getAbsolutePath());

                        // 声明图片文件的MIME类型
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        //插入图片信息
                        requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        broadcastPicture(new File(download_file.getPath()));

                        ToastUtil.showShort(getString(R.string.download_local_path) + download_file.getPath());
                    }
                } else if (!TextUtils.isEmpty(downLoadPath)) {
                    File sourcePath = new File(downLoadPath);
                    if (sourcePath.exists()) {
                        checkDownLoadPath();//check local download path exists if not here will make it exists.
                        File download_file = new File(MyConfig.BAT_DOWNLOAD_DIR + sourcePath.getName());
                        if (!download_file.exists()) {
                            FileUtil.getInstance().fileCopy_channel(sourcePath.getPath(), download_file.getPath());
                        }
                        LogUtil.d(TAG, "file exists downLoadPath:" + sourcePath.getPath() + " and file name is: " + sourcePath.getName());

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, download_file.getAbsolutePath());

                        // 声明图片文件的MIME类型
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        //插入图片信息
                        requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        // This branch only asks the media scanner, without the MediaStore PNG copy
                        // that broadcastPicture makes on API 29 and above.
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(download_file.getPath()))));

                        ToastUtil.showShort(getString(R.string.download_local_path) + download_file.getPath());
                    }
                } else {
                    // Neither path set means the full file has not arrived yet.
                    ToastUtil.showShort(getString(R.string.downloading));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The back button closes the host activity with the same fade as tapping the image.
        backImg.setOnClickListener(v -> {
            try {
                if (getActivity() != null) {
                    AppManager.getAppManager().simpleFinishActivity(getActivity());
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * When a pager hides this page, images have their zoom and rotation reset and videos are
     * paused. Reads data, which onResume sets, so the fragment must have resumed at least once
     * before a hide arrives.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (photoView != null && data.getType() == 1) {//还原之前缩放过的view
                photoView.RestoreArtwork();
            } else if (videoplayer != null && data.getType() == 2) {
                videoplayer.onStatePause();
            }
        }
    }

    /**
     * Builds a full-width bottom dialog whose first option passes fp to Transmission.listener when
     * one is set; the other three options only dismiss, and the second is hidden for self-sent
     * media.
     */
    private void setDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog_image, null);
        if (data.isSelfSend()) {
            root.findViewById(R.id.id_2).setVisibility(View.GONE);
        }
        View.OnClickListener onClickListener = v -> {
            int viewId = v.getId();
            if (viewId == R.id.id_1) {
                if (Transmission.listener != null) {
                    String fp = data.getFp();
                    LogUtil.d(TAG, "Transmission::fp is: " + fp);
                    Transmission.listener.Transmission(fp);
                }
                dialog.dismiss();
            } else if (viewId == R.id.id_2) {
                dialog.dismiss();
            } else if (viewId == R.id.id_3) {
                dialog.dismiss();
            } else if (viewId == R.id.id_4) {
                dialog.dismiss();
            }
        };
        root.findViewById(R.id.id_1).setOnClickListener(onClickListener);
        root.findViewById(R.id.id_2).setOnClickListener(onClickListener);
        root.findViewById(R.id.id_3).setOnClickListener(onClickListener);
        root.findViewById(R.id.id_4).setOnClickListener(onClickListener);

        dialog.setContentView(root);// 将布局设置给Dialog
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM); // 设置Dialog从窗体底部弹出
            dialogWindow.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取窗体的属性
            lp.x = 0;
            lp.y = 0;// 设置Dialog距离底部的距离
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's
            // natural height, which becomes the window height.
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight();
            lp.alpha = 9f; // 设置透明度
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Parses the stored message JSON as an image or video bean by type and copies the hash, file
     * path, Base64 thumbnail and extension into data; only videos also get a local thumbnail path.
     * Empty content leaves data unchanged, and a parse error leaves whatever fields were set
     * before it; onResume then goes on with those values.
     */
    private void createMediaInfo(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                if (type == 1) {
                    ChatImageBean bean = mGson.fromJson(content, ChatImageBean.class);
                    data.setFileLocalPath(bean.getLocalPath());
                    data.setUrlHash(bean.getImageUrlHash());
                    data.setThumbnailUrl(bean.getThumbnail());
                    data.setFileextension(bean.getExtension());
                    LogUtil.d(TAG, "createMediaInfo::img->content is: " + content);
                } else if (type == 2) {
                    ChatVideoBean bean = mGson.fromJson(content, ChatVideoBean.class);
                    data.setUrlHash(bean.getVideoUrlHash());
                    data.setFileLocalPath(bean.getVideoLocalpath());
                    data.setThumbnailUrl(bean.getVideoThumbnail());
                    data.setThumbnailLocal(bean.getLocalVideoThumbnail());
                    data.setFileextension(bean.getExtension());
                    LogUtil.d(TAG, "createMediaInfo::video->content is: " + content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the same fields from an in-memory bean; the cast to the image or video class follows
     * type, and a mismatch is caught before any setter runs, leaving data unchanged.
     */
    private void createMediaInfo(ChatBaseBean bean) {
        LogUtil.d(TAG, "createMediaInfo::content is: " + bean.toString());
        try {
            if (type == 1) {
                ChatImageBean img = (ChatImageBean) bean;
                data.setFileLocalPath(img.getLocalPath());
                data.setUrlHash(img.getImageUrlHash());
                data.setThumbnailUrl(img.getThumbnail());
                data.setFileextension(img.getExtension());
            } else if (type == 2) {
                ChatVideoBean chatVideoBean = (ChatVideoBean) bean;
                data.setUrlHash(chatVideoBean.getVideoUrlHash());
                data.setFileLocalPath(chatVideoBean.getVideoLocalpath());
                data.setThumbnailUrl(chatVideoBean.getVideoThumbnail());
                data.setThumbnailLocal(chatVideoBean.getLocalVideoThumbnail());
                data.setFileextension(chatVideoBean.getExtension());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses mkdir, which creates only the last directory, so its parent must already exist, unlike
     * checkBurnPath's mkdirs.
     */
    private void checkDownLoadPath() {
        String temp = MyConfig.BAT_DOWNLOAD_DIR;
        File file = new File(temp);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    private void checkBurnPath() {
        String temp = MyConfig.BAT_DOCUMENTS_DIR + "/burn/";
        File file = new File(temp);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Undoes the onResume setup: removes the download listener, stops and releases all players,
     * and cancels Glide loads on the shown view so the bitmap can be freed. The shared map stamp
     * for fp stays, so the next resume waits on it or retries after five minutes.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "===onPause===");
        MainFileTask.closeFileListener(fp);
        if (videoplayer != null) {
            JZVideoPlayer.goOnPlayOnPause();
        }
        JZVideoPlayer.releaseAllVideos();
        if (data.getType() == 1) {//img
            if (photoView != null) {
                LogUtil.d(TAG, "onPause::release img");
                Glide.with(this).clear(photoView);
            }
        } else {
            if (videoplayer != null && videoplayer.thumbImageView != null) {
                LogUtil.d(TAG, "onPause::release video");
                Glide.with(this).clear(videoplayer.thumbImageView);
            }
        }
    }

    /**
     * Removes the listener again in case onPause did not run, and releases the player before
     * dropping it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "===onDestroy===");
        mGson = null;
        MainFileTask.closeFileListener(fp);
        if (videoplayer != null) {
            videoplayer.release();
            videoplayer = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Runs on the UI thread and acts only when the tag equals fp, ignoring case, and the
     * RequestFileBean reports the download complete. The image is then reloaded, or the player set
     * up, from the new path and the spinner hidden. The shared download map entry is left in
     * place.
     */
    @Override
    public void Success(String tag, Object obj) {
        LogUtil.d(TAG, "Success::tag is: " + tag + " and obj is: " + obj);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (!TextUtils.isEmpty(fp) && tag.equalsIgnoreCase(fp)) {
                    RequestFileBean fileBean = (RequestFileBean) obj;
                    if (fileBean.isDownLoadComplete()) {
                        downLoadPath = fileBean.getFilepath();
                        LogUtil.d(TAG, "get download urlhash is: " + tag + " and path is: " + downLoadPath);
                        if (is_burn) {
                            //如果是阅后即焚的消息 需要在下载文件的时候复制到专用文件夹中并删除原文件
                            File file = new File(cacheFolder + new File(downLoadPath).getName());
                            // The copy keeps the downloaded file's name and goes into cacheFolder,
                            // which onResume pointed at the burn folder, so downLoadPath ends up
                            // inside it.
                            FileUtil.getInstance().fileCopy_channel(downLoadPath, file.getPath());
                            new File(downLoadPath).delete();
                            downLoadPath = file.getPath();
                        }
                        if (type == 1) {
                            showView(downLoadPath, null);
                        } else {
                            if (videoplayer != null) {
                                videoplayer.setUp(downLoadPath, 0);
                            }
                        }
                        if (mLoading != null) {
                            mLoading.setVisibility(View.GONE);
                        } else {
                            LogUtil.d(TAG, "can not dismiss loading dialog");
                        }
                    }
                }
            });
        }
    }

    /**
     * Matches the tag to fp before posting to the UI thread. A String error is shown as is; an
     * Integer is turned into text by Utils and leaves the spinner visible; any other type is
     * ignored.
     */
    @Override
    public void FileError(String tag, Object error) {
        LogUtil.d(TAG, "FileError::tag is: " + tag + " and error is: " + error);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (fp.equalsIgnoreCase(tag)) {
                activity.runOnUiThread(() -> {
                    if (error instanceof String) {
                        ToastUtil.showLong(activity, String.valueOf(error));
                    } else if (error instanceof Integer) {
                        Integer errorCode = (Integer) error;
                        ToastUtil.showLong(activity, Utils.getInstance().getFileErrorNotifyText(activity, errorCode));
                        if (mLoading != null) {
                            mLoading.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Acts only on result code 500: with no video path it shows the download-start message,
     * otherwise it shows the path and asks the media scanner to scan the file if it exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult::requestCode is： " + requestCode + " and result code is: " + resultCode);
        if (resultCode == 500) {
            LogUtil.d(TAG, "onActivityResult::mShowUserVideoPath is: " + mShowUserVideoPath);
            if (TextUtils.isEmpty(mShowUserVideoPath)) {
                ToastUtil.showLong(getResources().getString(R.string.download_start));
            } else {
                ToastUtil.showLong(getResources().getString(R.string.download_local_path) + mShowUserVideoPath);
                File file = new File(mShowUserVideoPath);
                if (file.exists()) {
                    requireActivity().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }
        }
    }

    /**
     * Pixel buffer size as row stride times height; a 1080x1920 ARGB_8888 bitmap has 4,320-byte
     * rows, giving 8,294,400 bytes, under the 20 MiB cutoff used in showView.
     */
    public int getBitmapSize(@NonNull Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight()/*这个是Api12之前的写法*/;
    }
}
