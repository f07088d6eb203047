/*
 * Binds the messages of one conversation to RecyclerView rows. The constructor maps each numeric
 * item type to a row layout, and convert sends each bound row to a handler for received or sent
 * text, image, video or gift messages, or to a fallback for unknown content. The image and video
 * handlers share one sizing rule that fits the bubble to the media's aspect ratio. They write a
 * base64 thumbnail into a cache directory when no file exists yet, then load it with Glide. Sent
 * rows map a numeric send state onto progress, failure and upload-view states, and every handler
 * sets the time label through setMessageTime. User actions go to the single OnItemClickListener
 * set by addItemClickListener, which may be null; opening an unread gift and pausing an upload
 * also write state through TempChatMessageHelper.
 */
package com.code.batlite.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.DateTime;
import com.code.batlite.utils.Utils;
import com.code.batlite.view.dialog.CallDialog;
import com.code.batlite.view.uploadImageChatLodingView;
import com.code.batlite.widget.GifTextView;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.library.MyConfig;
import com.code.library.bean.chatbean.GiftBean;
import com.code.library.bean.chatbean.chat.ChatBaseBean;
import com.code.library.bean.chatbean.chat.ChatGiftBean;
import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.chatbean.chat.ChatTextBean;
import com.code.library.bean.chatbean.chat.ChatVideoBean;
import com.code.library.html.MTagHandler;
import com.code.library.html.URLImageParser;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.SPUserKeyUtils;
import com.code.library.utils.TextVUtils;
import com.code.library.utils.TimeUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 单聊信息适配器
 */
public class SingleChatAdapter extends BaseMultiItemQuickAdapter<ChatBaseBean, BaseViewHolder> {
    /**
     * Log tag used by every LogUtil call in this adapter.
     */
    private static final String TAG = "SingleChatAdapter";
    /**
     * Activity used for Glide requests, resources, colours and call dialogs; only the
     * received-media loads and showCallDialog check it for null before using it.
     */
    private Activity context;
    /**
     * Application-wide Gson, handed to NettyMsgUtils when decoded thumbnails are written; the gift
     * handlers build their own Gson instances instead of using this one.
     */
    private Gson mGson;
    /**
     * Holds a colour resource id rather than a colour value, so every use resolves it through
     * ContextCompat.getColor against the current context.
     */
    private int chat_item_content_text_color;
    /**
     * Sole receiver of row actions; every callback site checks it for null, so rows still render
     * and simply ignore taps and long presses while none is set.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Six icons alternating voice at even indexes and video at odd ones, as the inline index notes
     * in the text handlers say; the call renderers only ever use indexes 2 to 5.
     */
    private static final int[] CALL_IMGS = new int[]{R.mipmap.message_voice, R.mipmap.message_video, R.mipmap.message_voice, R.mipmap.message_video, R.mipmap.message_voice, R.mipmap.message_video};

    public SingleChatAdapter(Activity context) {
        // Passing null starts the adapter with no rows; the chat list is supplied later through
        // the base adapter.
        super(null);
        // Each addItemType call binds a message item type to its row layout. Types 1 and 40 share
        // the received-text layout. Type 25 has a layout but no case in convert, so its rows show
        // only what the layout itself contains.
        this.addItemType(1, R.layout.item_chat_accept_text);
        this.addItemType(2, R.layout.item_chat_accept_image);
        this.addItemType(6, R.layout.item_chat_accept_video);
        this.addItemType(8, R.layout.item_chat_send_text);
        this.addItemType(9, R.layout.item_chat_send_image);
        this.addItemType(19, R.layout.item_chat_send_video);
        this.addItemType(25, R.layout.item_chat_notify);
        this.addItemType(39, R.layout.item_chat_accept_gift);
        this.addItemType(38, R.layout.item_chat_send_gift);
        this.addItemType(40, R.layout.item_chat_accept_text);
        this.context = context;
        // Taken once from the application so all thumbnail writes share the same Gson.
        mGson = Iapplication.getInstance().getmGson();
        chat_item_content_text_color = R.color.halo_color_08020E;
    }

    /**
     * 渲染聊天信息
     *
     * @param helper
     * @param chatBaseBean
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // Logs the view type of each bind, which is the item type registered in the constructor.
        LogUtil.d(TAG, "--helper.getItemViewType()--" + helper.getItemViewType());
        //根据信息类型进行不同的ui渲染
        switch (helper.getItemViewType()) {
            case 1://接收方文本信息
                HandlerAcceptText(helper, chatBaseBean);
                break;
            case 2://接收方图片信息
                HandlerAcceptImage(helper, chatBaseBean);
                break;
            case 6://接收方视频信息
                HandlerAcceptVideo(helper, chatBaseBean);
                break;
            case 8://发送方文本信息
                HandlerSendText(helper, chatBaseBean);
                break;
            case 9://发送方图片信息
                HandlerSendImage(helper, chatBaseBean);
                break;
            case 19://发送方视频信息
                HandlerSendVideo(helper, chatBaseBean);
                break;
            case 38://发送方礼物信息
                HandlerSendGift(helper, chatBaseBean);
                break;
            case 39://接收方礼物信息
                HandlerAcceptGift(helper, chatBaseBean);
                break;
            case 40://未知信息
                HandlerUnknown(helper, chatBaseBean);
                break;
        }
    }

    /**
     * 渲染未知信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerUnknown(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // Type 40 reuses the received-text layout but always shows the fixed low-version string,
        // kept selectable and in the default text colour.
        GifTextView gifTextView = helper.getView(R.id.chat_item_content_text);
        gifTextView.setTextIsSelectable(true);
        gifTextView.setText(context.getResources().getString(R.string.vesion_low));
        gifTextView.setTextColor(ContextCompat.getColor(context, chat_item_content_text_color));
        //设置信息发送时间
        setMessageTime(helper, chatBaseBean);
    }

    /**
     * 渲染接收礼物信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerAcceptGift(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // Serialises the whole bean with a fresh Gson only for the debug log.
        LogUtil.d(TAG, "---ChatBaseBean---:" + new Gson().toJson(chatBaseBean));
        //发送时间
        setMessageTime(helper, chatBaseBean);
        LinearLayout textLL = helper.getView(R.id.textLL);
        RelativeLayout notReadGiftLl = helper.getView(R.id.not_read_gift_ll);
        RelativeLayout readGiftLl = helper.getView(R.id.read_gift_ll);
        TextView priceShow = helper.getView(R.id.price_show);
        TextView sendGiftDesc = helper.getView(R.id.send_gift_desc);
        TextView sendGiftName = helper.getView(R.id.send_gift_name);
        ImageView giftShowImg = helper.getView(R.id.gift_show_iv);
        // Received gifts arrive as JSON inside JSON: the bean's content is a ChatGiftBean whose
        // own content holds the GiftBean. Each layer must be valid JSON, and decoding both layers
        // is what yields the url, name, description, diamond flag and price used below.
        ChatGiftBean chatBean = (ChatGiftBean) chatBaseBean;
        String content = chatBean.getContent();
        Gson gson = new Gson();
        ChatGiftBean resultBean = gson.fromJson(content, ChatGiftBean.class);
        GiftBean giftBean = gson.fromJson(resultBean.getContent(), GiftBean.class);
        String url = giftBean.getUrl();
        String name = giftBean.getName();
        String desc = giftBean.getDesc();
        boolean diamond = giftBean.isDiamond();
        int price = giftBean.getPrice();
        // The read flag picks the panel. Read gifts show the opened background with image, name
        // and description. Unread ones show the closed panel with its price until it is tapped.
        if (chatBaseBean.isGiftRead()) {//已读
            notReadGiftLl.setVisibility(View.GONE);
            readGiftLl.setVisibility(View.VISIBLE);
            textLL.setBackgroundResource(R.mipmap.halo_gift_open_bg);
            // Disk caching is off, so the gift image is fetched from its URL rather than a stored
            // copy.
            Glide.with(context).load(url).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.NONE).into(giftShowImg);
            sendGiftDesc.setText(desc);
            sendGiftName.setText(name);
        } else {//未读
            notReadGiftLl.setVisibility(View.VISIBLE);
            readGiftLl.setVisibility(View.GONE);
            textLL.setBackgroundResource(R.mipmap.halo_gift_receive_bg);
            priceShow.setText(String.format(context.getResources().getString(R.string.price_show_diamond), String.valueOf(price)));
            // Tapping the closed panel switches this row to the opened look in place. It then
            // marks the bean read in memory and, by fp, in local storage, so later binds take the
            // read branch without another tap.
            notReadGiftLl.setOnClickListener(view -> {
                notReadGiftLl.setVisibility(View.GONE);
                readGiftLl.setVisibility(View.VISIBLE);
                textLL.setBackgroundResource(R.mipmap.halo_gift_open_bg);
                // This load also skips Glide's memory cache, so opening the panel always requests
                // the gift image afresh.
                Glide.with(context).load(url).thumbnail(0.5f).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(giftShowImg);
                sendGiftDesc.setText(desc);
                sendGiftName.setText(name);
                //修改本地数据
                chatBaseBean.setGiftRead(true);
                TempChatMessageHelper.getSingleton().changeTimeMsgReadStatus(chatBean.getFp());
            });
        }
        //是否是钻石的礼物
        if (!diamond) {//金币
            // Runs after either read branch, so the final price label depends only on the diamond
            // flag: the coin format when it is false and the diamond format when it is true, each
            // filled with the price as a string. For example, price 50 with diamond false uses
            // price_show with "50".
            priceShow.setText(String.format(context.getResources().getString(R.string.price_show), String.valueOf(price)));
        } else {//钻石
            priceShow.setText(String.format(context.getResources().getString(R.string.price_show_diamond), String.valueOf(price)));
        }

    }

    /**
     * 渲染礼物信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerSendGift(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        //设置发送时间
        setMessageTime(helper, chatBaseBean);
        TextView priceShow = helper.getView(R.id.price_show);
        ImageView giftShowImg = helper.getView(R.id.gift_show_iv);
        TextView title = helper.getView(R.id.gift_title);
        TextView desc = helper.getView(R.id.gift_desc);
        ChatGiftBean chatBean = (ChatGiftBean) chatBaseBean;
        String content = chatBean.getContent();
        Gson gson = new Gson();
        // Sent gifts keep the GiftBean JSON directly in content, one level shallower than received
        // gifts, so a single fromJson call is enough.
        GiftBean giftBean = gson.fromJson(content, GiftBean.class);
        int price = giftBean.getPrice();
        String url = giftBean.getUrl();
        String name = giftBean.getName();
        String desc1 = giftBean.getDesc();
        title.setText(name);
        desc.setText(desc1);
        // The sent bubble always uses the diamond price format, whatever the gift's diamond flag
        // says.
        priceShow.setText(String.format(context.getResources().getString(R.string.price_show_diamond), String.valueOf(price)));
        // Loads the gift image at half-size thumbnail first, without disk caching; senderState
        // then sets the progress and fail icons.
        Glide.with(context).load(url).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.NONE).into(giftShowImg);
        //发送状态
        senderState(helper, chatBaseBean);
    }

    /**
     * 渲染接收视频信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerAcceptVideo(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // Safe only while type 6 items are ChatVideoBean instances; any other bean class throws
        // ClassCastException here.
        ChatVideoBean chatBean = (ChatVideoBean) chatBaseBean;
        //是否加密
        boolean encry = chatBean.isEncry();
        ImageView lockIcon = helper.getView(R.id.lock_icon);
        // Both visibilities are set explicitly because rows are recycled, and a lock left visible
        // from an earlier encrypted message would otherwise stay on screen.
        if (encry) {//加密
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            lockIcon.setVisibility(View.GONE);
        }
        //设置信息发送时间
        setMessageTime(helper, chatBaseBean);
        LogUtil.d(TAG, "HandlerAcceptVideo::chat type is: " + chatBaseBean.getChat_type());
        ImageView ImgView = helper.getView(R.id.ImgView);
        RelativeLayout vl = helper.getView(R.id.vLL);
        float width = chatBean.getWidth();
        float height = chatBean.getHeight();
        // cw and ch start at 100 by 200 and change only when both stored dimensions are positive;
        // they become the Glide override size whether or not the bubble is resized.
        int ch = 200;
        int cw = 100;
        if (height > 0 && width > 0) {
            // This cast matches a RelativeLayout parent in the received-video layout. The send
            // layouts use LinearLayout params instead, so changing a row's parent layout needs the
            // cast changed too.
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) vl.getLayoutParams();
            float wh = width / height;
            // Landscape media (wh above 1) caps width at Utils.Maxwidth, others at
            // Utils.Max2width. Below the cap the raw width is used, raised to at least
            // Utils.minwidth, and height is always width divided by wh, truncated to int. Example:
            // a 300 by 600 video gives wh 0.5; if 300 lies between minwidth and Max2width, the
            // bubble becomes 300 wide and 600 high.
            if (wh > 1) {//横向图片
                if (width > Utils.Maxwidth) {
                    para.width = Utils.Maxwidth;
                    para.height = (int) (Utils.Maxwidth / wh);
                    cw = para.width;
                    ch = (int) (cw / wh);
                } else {
                    cw = (int) width;
                    if (cw <= Utils.minwidth) {
                        cw = Utils.minwidth;
                    }
                    para.width = cw;
                    para.height = (int) (cw / wh);
                    ch = para.height;
                }
            } else {
                if (width > Utils.Max2width) {
                    para.width = Utils.Max2width;
                    para.height = (int) (Utils.Max2width / wh);
                    cw = para.width;
                    ch = (int) (cw / wh);
                } else {
                    cw = (int) width;
                    if (cw <= Utils.minwidth) {
                        cw = Utils.minwidth;
                    }
                    para.width = cw;
                    para.height = (int) (cw / wh);
                    ch = para.height;
                }
            }
            // Applying the changed params requests a new layout pass for the bubble at its new
            // size.
            vl.setLayoutParams(para);
        }
        //缩略图文件名用视频的hash
        String hash = chatBean.getVideoUrlHash();
        //base64格式的缩略图
        String base64Stamp = chatBean.getVideoThumbnail();
        //缓存目录
        String saveDir = Iapplication.getInstance().getExternalCacheDir().getPath() + "/";
        //图片名字和地址
        String savePath = saveDir + hash + "thumbnail.png";
        // The thumbnail file is the video hash plus "thumbnail.png" in the external cache
        // directory, so a video always maps to the same file. Base64 data is decoded and written
        // only when that file is missing, the data is non-empty and the resolved path stays inside
        // the cache directory.
        File localFile = new File(savePath);
        if (!localFile.exists()) {//文件存在则不再保存
            if (!TextUtils.isEmpty(base64Stamp) && isInsideDir(saveDir, localFile)){//如果缩略图本地不存在，则先保存缩略图
                byte[] decode = Base64.decode(base64Stamp, Base64.DEFAULT);
                NettyMsgUtils.getInstance(mGson).getFileByBytes(decode, saveDir, hash + "thumbnail.png");
            }
        }

        //加载缩略图
        if (context != null) {
            // Memory and disk caching are both off, so each bind reads the file again, decoded at
            // the bubble size; a failed load, including a file that was never written, shows
            // loding_error.
            RequestOptions options = new RequestOptions().error(R.drawable.loding_error).centerCrop()
                    .override(cw, ch)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).load(localFile)                       //获取图片路径，Glide自动识别是本地还是网络图片
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(ImgView);
        }

        // Returning true consumes the long press so no click fires after it. The listener gets the
        // video bean and null in place of a text view.
        ImgView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongPressMessageClick(ImgView, helper.getAdapterPosition(), chatBean, null);
            }
            return true;
        });

        //点击视频缩略图
        ImgView.setOnClickListener(v -> {
            // A tap on the thumbnail reports the message's fp and uid to the listener.
            if (onItemClickListener != null) {
                onItemClickListener.onImageClick(ImgView, chatBean.getFp(), chatBean.getUid());
            }
        });
    }

    /**
     * 渲染接收图片信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerAcceptImage(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // Type 2 items must be ChatImageBean; the lock icon is reset in both directions for the
        // same recycling reason as in the received-video handler.
        ChatImageBean chatBean = (ChatImageBean) chatBaseBean;
        ImageView lockIcon = helper.getView(R.id.lock_icon);
        if (chatBean.isEncry()) {//加密
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            lockIcon.setVisibility(View.GONE);
        }
        //设置时间
        setMessageTime(helper, chatBaseBean);
        RelativeLayout il = helper.getView(R.id.imgRl);
        LogUtil.d(TAG, "HandlerAcceptImage::chat type is: " + chatBaseBean.getChat_type());
        ImageView ImgView = helper.getView(R.id.ImgView);
        float height = chatBean.getHeight();
        float width = chatBean.getWidth();
        int ch = 200;
        int cw = 100;
        if (height > 0 && width > 0) {
            // Same sizing rule as the received video. Example: 1200 by 800 gives wh 1.5; if
            // Maxwidth is below 1200, the box is Maxwidth wide and Maxwidth divided by 1.5 high. A
            // 50 by 100 image whose width is under minwidth is widened to minwidth, and its height
            // to twice that.
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) il.getLayoutParams();
            float wh = width / height;
            if (wh > 1) {//横向图片
                if (width > Utils.Maxwidth) {
                    para.width = Utils.Maxwidth;
                    para.height = (int) (Utils.Maxwidth / wh);
                    cw = para.width;
                    ch = (int) (cw / wh);
                } else {
                    cw = (int) width;
                    if (cw <= Utils.minwidth) {
                        cw = Utils.minwidth;
                    }
                    para.width = cw;
                    para.height = (int) (cw / wh);
                    ch = para.height;
                }
            } else {
                if (width > Utils.Max2width) {
                    para.width = Utils.Max2width;
                    para.height = (int) (Utils.Max2width / wh);
                    cw = para.width;
                    ch = (int) (cw / wh);
                } else {
                    cw = (int) width;
                    if (cw <= Utils.minwidth) {
                        cw = Utils.minwidth;
                    }
                    para.width = cw;
                    para.height = (int) (cw / wh);
                    ch = para.height;
                }
            }
            il.setLayoutParams(para);
        }
        ProgressBar loding_progress = helper.getView(R.id.loding_progress);
        // The spinner is shown before every load and hidden by the Glide listener below on success
        // or failure.
        loding_progress.setVisibility(View.VISIBLE);
        String base64Stamp = chatBean.getThumbnail();
        //图片hash
        String hash = chatBean.getImageUrlHash();
        //缓存目录
        String saveDir = Iapplication.getInstance().getExternalCacheDir().getPath() + "/";
        //图片名字和地址
        String savePath = saveDir + hash + "thumbnail.png";
        // Received image thumbnails use the image hash plus "thumbnail.png" in the external cache
        // directory and are written only under the same three conditions as received videos.
        File localFile = new File(savePath);
        if (!localFile.exists()) {//文件存在则不再保存
            if (!TextUtils.isEmpty(base64Stamp) && isInsideDir(saveDir, localFile)) {//保存图片
                byte[] decode = Base64.decode(base64Stamp, Base64.DEFAULT);
                NettyMsgUtils.getInstance(mGson).getFileByBytes(decode, saveDir, hash + "thumbnail.png");
            }
        }

        //加载缩略图
        if (context != null) {
            LogUtil.d(TAG, "HandlerAcceptImage::cw is: " + cw + " and ch is: " + ch);
            // Loads the cached thumbnail at the computed size, centre-cropped and then rounded
            // with a 40 radius and no margin on all corners, with disk caching off.
            Glide.with(context)
                    .load(localFile)
                    .override(cw, ch)
                    .transition(DrawableTransitionOptions.withCrossFade())//在加载图片时指定加载动画
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.ALL))
                    .error(R.drawable.loding_error)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide still sets the error drawable or
                        // the loaded image itself after the spinner is hidden.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loding_progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loding_progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(ImgView);
        }

        //点击图片
        ImgView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                getParentPosition(chatBaseBean);
                // Passes the image's fp and uid to the listener; the tap only does anything while
                // a listener is set.
                onItemClickListener.onImageClick(ImgView, chatBaseBean.getFp(), chatBaseBean.getUid());
            }
        });

        //长按图片
        ImgView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                // Consumes the long press and passes the image bean with a null text view.
                onItemClickListener.onLongPressMessageClick(ImgView, helper.getAdapterPosition(), chatBean, null);
            }
            return true;
        });
    }

    /**
     * 渲染接收文本信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerAcceptText(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // Type 1 items must be ChatTextBean. The status and call fields are read from the base
        // bean because call records travel as text messages.
        GifTextView textView = helper.getView(R.id.chat_item_content_text);
        LinearLayout textLL = helper.getView(R.id.textLL);
        ChatTextBean chatBean = (ChatTextBean) chatBaseBean;
        int status = chatBaseBean.getStatus();
        int call_state = chatBaseBean.getCall_state();
        String call_time = chatBaseBean.getCall_time();
        LogUtil.d(TAG, "HandlerAcceptText::call_time is: " + call_time + " and call_state is: " + call_state);
        // Status 91 marks a video call record, 92 a voice call record, and anything else is
        // ordinary text.
        if (status == 91) {//视频通话信息
            textLL.setVisibility(View.VISIBLE);
            textView.setTextIsSelectable(false);
            // Both textView and textLL open the call dialog here, but the textView listener is
            // replaced by the onTextClick listener set at the end of this method. On received call
            // rows only a tap on the bubble around the text opens the dialog.
            textView.setOnClickListener(view -> {
                showCallDialog(false);
            });
            textLL.setOnClickListener(view -> {
                showCallDialog(false);
            });
            // Received video calls: call_state 1 shows the cancel label, 2 and 3 the missed label
            // in red, and 4 the in-call label or the duration.
            if (call_state == 1) {//呼叫
                //0语音  1视频  2语音  3视频  4语音  5视频
                TextVUtils.setDrawable(context, textView, CALL_IMGS[3], TextVUtils.Direction.LEFT_TYPE, -8, 20);
                textView.setTextColor(ContextCompat.getColor(context, chat_item_content_text_color));
                textView.setText(context.getResources().getString(R.string.cancel_call));
            } else if (call_state == 3
                    || call_state == 2) {//未接通
                //0语音  1视频  2语音  3视频  4语音  5视频
                TextVUtils.setDrawable(context, textView, CALL_IMGS[5], TextVUtils.Direction.LEFT_TYPE, -8, 20);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_f74c31));
                textView.setText(context.getResources().getString(R.string.miss_video));
            } else if (call_state == 4) {//通话成功
                //0语音  1视频  2语音  3视频  4语音  5视频
                TextVUtils.setDrawable(context, textView, CALL_IMGS[3], TextVUtils.Direction.LEFT_TYPE, -8, 20);
                textView.setTextColor(ContextCompat.getColor(context, chat_item_content_text_color));
                // call_time must be non-null when call_state is 4. Exactly "0s", in any letter
                // case, shows the in-call label; any other value is put into the duration string
                // as it is.
                if (call_time.equalsIgnoreCase("0s")) {
                    textView.setText(context.getResources().getString(R.string.in_call));
                } else {
                    textView.setText(String.format(context.getResources().getString(R.string.duration), chatBaseBean.getCall_time()));
                }
            }
        } else if (status == 92) {//语音通话信息
            textLL.setVisibility(View.VISIBLE);
            textView.setTextIsSelectable(false);
            textView.setOnClickListener(view -> {
                showCallDialog(true);
            });
            textLL.setOnClickListener(view -> {
                showCallDialog(true);
            });
            // Received voice calls differ from video: call_state 2 shares the cancel label with 1,
            // and only 3 shows the missed label in red.
            if (call_state == 1 || call_state == 2) {
                //0语音  1视频  2语音  3视频  4语音  5视频
                TextVUtils.setDrawable(context, textView, CALL_IMGS[2], TextVUtils.Direction.LEFT_TYPE, -10, 20);
                textView.setTextColor(ContextCompat.getColor(context, chat_item_content_text_color));
                textView.setText(context.getResources().getString(R.string.cancel_call));
            } else if (call_state == 3) {//未接通
                //0语音  1视频  2语音  3视频  4语音  5视频
                TextVUtils.setDrawable(context, textView, CALL_IMGS[4], TextVUtils.Direction.LEFT_TYPE, -10, 20);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_f74c31));
                textView.setText(context.getResources().getString(R.string.miss_voice));
            } else if (call_state == 4) {//成功
                //0语音  1视频  2语音  3视频  4语音  5视频
                TextVUtils.setDrawable(context, textView, CALL_IMGS[2], TextVUtils.Direction.LEFT_TYPE, -10, 20);
                textView.setTextColor(ContextCompat.getColor(context, chat_item_content_text_color));
                if (call_time.equalsIgnoreCase("0s")) {
                    textView.setText(context.getResources().getString(R.string.in_call));
                } else {
                    textView.setText(String.format(context.getResources().getString(R.string.duration), chatBaseBean.getCall_time()));
                }
            }
        } else {
            // Ordinary text resets what a recycled call row may have set: selectable text, default
            // colour and no call click listeners. setDrawable is given -1 and a null direction in
            // place of a call icon.
            textView.setTextIsSelectable(true);
            textView.setTextColor(ContextCompat.getColor(context, chat_item_content_text_color));
            textView.setOnClickListener(null);
            textLL.setOnClickListener(null);
            textLL.setVisibility(View.VISIBLE);
            textView.setTextIsSelectable(true);
            TextVUtils.setDrawable(context, textView, -1, null, 0, 0);
            //uid为1时内容按html解析
            if (chatBean.getUid() == 1) {
                LogUtil.d(TAG, "before recive html content is: " + chatBean.getContent());
                String source = chatBean.getContent();
                String lang = getLanguage(context).toLowerCase().trim();
                LogUtil.d(TAG, "after recive html content is: " + source + " getLanguageForServer(context) is: " + lang);
                URLImageParser urlImageParser = new URLImageParser((textView));
                MTagHandler mTagHandler = new MTagHandler(context, textView.getTextColors());
                CharSequence html = Html.fromHtml(source, urlImageParser, mTagHandler);
                textView.setText(html);
            } else {
                LogUtil.d(TAG, "before recive content is: " + chatBean.getContent());
                // The regex matches a backslash followed by n, so the two-character escape becomes
                // a real line break; for example "Hi\nthere" arriving escaped is shown on two
                // lines. Content must be non-null.
                String content = chatBean.getContent().replaceAll("\\\\n", "\n");
                LogUtil.d(TAG, "after recive content is: " + content);
                textView.setSpanText(Iapplication.getInstance().getDelyHander(), content, true);
            }
        }
        setMessageTime(helper, chatBaseBean);
        // Long presses on the bubble and on the text both report textLL as the anchor and pass
        // textView, so either target opens the same menu.
        textLL.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongPressMessageClick(textLL, helper.getAdapterPosition(), chatBaseBean, textView);
            }
            return true;
        });
        //textView点击
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onTextClick(chatBaseBean.getFp());
            }
        });
        //文本长按
        textView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongPressMessageClick(textLL, helper.getAdapterPosition(), chatBaseBean, textView);
            }
            return true;
        });
    }

    /**
     * 获得当前语言
     */
    private String getLanguage(Context context) {
        // Reads the language code of the resource configuration's locale, such as "en"; the caller
        // lower-cases and trims it.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }

    /**
     * 判断文件是否位于指定目录内
     */
    private static boolean isInsideDir(String dir, File file) {
        // Both paths are made canonical, which resolves "." and ".." segments and symbolic links,
        // before a prefix test against the directory plus a separator. The separator keeps a
        // sibling such as cache2 from matching cache, and the directory itself is not counted as
        // inside it. For example, a hash starting with "../" resolves outside and returns false.
        // Any IOException also returns false, so nothing is written.
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 渲染发送视频信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerSendVideo(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // Type 19 items must be ChatVideoBean; fp is captured once so the upload callbacks below
        // act on this message.
        ChatVideoBean chatBean = (ChatVideoBean) chatBaseBean;
        boolean encry = chatBean.isEncry();
        String fp = chatBean.getFp();
        ImageView lockIcon = helper.getView(R.id.lock_icon);
        if (encry) {//加密
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            lockIcon.setVisibility(View.GONE);
        }
        //发送时间
        setMessageTime(helper, chatBaseBean);
        uploadImageChatLodingView uploadImage = helper.getView(R.id.uploadImage);
        // Progress is zeroed before the state switch so a recycled row does not show the previous
        // upload's progress; only state 3 sets a real value.
        uploadImage.setTemporaryProgress(0);
        uploadImage.setCurrentProgress(0);
        ImageView chatItemFail = helper.getView(R.id.chat_item_fail);
        ImageView ImgView = helper.getView(R.id.ImgView);
        TextView videoTime = helper.getView(R.id.video_time);
        int sendState = chatBean.getSendState();
        LogUtil.d(TAG, "HandlerSendVideo::sendState is: " + sendState);
        // Send states: 1 sent, with the duration shown and upload view state 3; 2 failed, with the
        // retry icon and state 4; 3 uploading, with state 1 and current progress; 4 maps to state
        // 2; 5 shows the duration with state 3.
        switch (sendState) {
            case 1:
                chatItemFail.setVisibility(View.GONE);
                videoTime.setVisibility(View.VISIBLE);
                int videotime = chatBean.getVideotime();
                // Shows seconds as minutes and zero-padded seconds, with Locale.US keeping the
                // digits ASCII; 125 seconds becomes "2:05".
                videoTime.setText(String.format(Locale.US, "%d:%02d", videotime / 60, videotime % 60));
                uploadImage.setState(3);
                break;
            case 2:
                chatItemFail.setVisibility(View.VISIBLE);
                videoTime.setVisibility(View.GONE);
                uploadImage.setState(4);
                //重发
                chatItemFail.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        // A tap on the fail icon hands the row position and bean to the listener
                        // for resending.
                        onItemClickListener.onFailClick(helper.getAdapterPosition(), chatBaseBean);
                    }
                });
                break;
            case 3:
                chatItemFail.setVisibility(View.GONE);
                videoTime.setVisibility(View.GONE);
                uploadImage.setState(1);
                int currentProgress = chatBean.getCurrentProgress();
                LogUtil.d(TAG, "HandlerSendVideo::currentProgress is: " + currentProgress);
                uploadImage.setCurrentProgress(currentProgress);
                break;
            case 4:
                chatItemFail.setVisibility(View.GONE);
                videoTime.setVisibility(View.GONE);
                uploadImage.setState(2);
                break;
            case 5:
                chatItemFail.setVisibility(View.GONE);
                videoTime.setVisibility(View.VISIBLE);
                int videotime1 = chatBean.getVideotime();
                videoTime.setText(String.format(Locale.US, "%d:%02d", videotime1 / 60, videotime1 % 60));
                //上传成功 未发送 失败
                uploadImage.setState(3);
            // State 5 falls through to default, which does nothing more.
            default:
                break;
        }
        // suspend shows the fail icon and stores state 2 for this fp, while the bean's own
        // sendState is left unchanged. Complete sets the bean to 1 in memory and the view to state
        // 3, the same view state a sent video is bound with.
        uploadImage.setOnStateClickListener(new uploadImageChatLodingView.OnStateClickListener() {
            @Override
            public void suspend() {
                chatItemFail.setVisibility(View.VISIBLE);
                TempChatMessageHelper.getSingleton().modifyMessageState(fp, 2);
            }

            @Override
            public void viewclick() {//查看
                if (onItemClickListener != null) {
                    onItemClickListener.onImageClick(ImgView, fp, chatBean.getUid());
                }
            }

            @Override
            public void Complete() {
                chatBean.setSendState(1);
                uploadImage.setState(3);
            }
        });

        // Long press on the upload overlay reports the video bean with a null text view.
        uploadImage.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongPressMessageClick(ImgView, helper.getAdapterPosition(), chatBaseBean, null);
            }
            return true;
        });
        RelativeLayout vl = helper.getView(R.id.vLL);
        float height = chatBean.getHeight();
        float width = chatBean.getWidth();
        int ch = 200;
        int cw = 100;
        if (height > 0 && width > 0) {
            // Sent layouts place the bubble in a LinearLayout, hence LinearLayout params; the
            // sizing rule is otherwise the same as for received media.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) vl.getLayoutParams();
            float wh = width / height;
            if (wh > 1) {//横向图片
                if (width > Utils.Maxwidth) {
                    para.width = Utils.Maxwidth;
                    para.height = (int) (Utils.Maxwidth / wh);
                    cw = para.width;
                    ch = (int) (cw / wh);
                } else {
                    cw = (int) width;
                    if (cw <= Utils.minwidth) {
                        cw = Utils.minwidth;
                    }
                    para.width = cw;
                    para.height = (int) (cw / wh);
                    ch = para.height;
                }
            } else {
                if (width > Utils.Max2width) {
                    para.width = Utils.Max2width;
                    para.height = (int) (Utils.Max2width / wh);
                    cw = para.width;
                    ch = (int) (cw / wh);
                } else {
                    cw = (int) width;
                    if (cw <= Utils.minwidth) {
                        cw = Utils.minwidth;
                    }
                    para.width = cw;
                    para.height = (int) (cw / wh);
                    ch = para.height;
                }
            }
            vl.setLayoutParams(para);
        }
        String localVideoThumbnail = chatBean.getLocalVideoThumbnail();
        LogUtil.d(TAG, "HandlerSendVideo::localVideoThumbnail is: " + localVideoThumbnail);
        // With no stored local thumbnail, a timestamped name under the documents directory is
        // built instead. That file is not created here, so the exists check that follows looks for
        // a file that has not been written and falls back to the cached thumbnail.
        if (TextUtils.isEmpty(localVideoThumbnail)) {//未知错误
            localVideoThumbnail = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)).getPath() + "/" + TimeUtils.getCurrentTime() + "nullerror.b";
        }
        String hash = chatBean.getVideoUrlHash();
        String base64Stamp = chatBean.getVideoThumbnail();
        String saveDir = Objects.requireNonNull(Iapplication.getInstance().getExternalCacheDir()).getPath() + "/";
        // Sent video thumbnails are cached as hash plus ".png", a different name from the received
        // "thumbnail.png" files.
        String savePath = saveDir + hash + ".png";
        File localFile = new File(localVideoThumbnail);
        // Order of preference: the sender's own local thumbnail, then the cached file, which is
        // first written from base64 when missing, non-empty and inside the cache directory.
        if (!localFile.exists()) {//本地缩略图不存在，则使用缓存的缩略图
            localFile = new File(savePath);
            if (!localFile.exists()) {//文件存在则不再保存
                if (!TextUtils.isEmpty(base64Stamp) && isInsideDir(saveDir, localFile)){//保存缩略图
                    byte[] decode = Base64.decode(base64Stamp, Base64.DEFAULT);
                    NettyMsgUtils.getInstance(mGson).getFileByBytes(decode, Objects.requireNonNull(Iapplication.getInstance().getExternalCacheDir()).getPath() + "/", hash + ".png");
                }
            }
        }
        // Loads whichever file was chosen, centre-cropped at the computed size with both caches
        // off; if the file is missing, loding_error is shown.
        Glide.with(context)
                .load(localFile)
                .error((R.drawable.loding_error))         //加载失败的图片
                .centerCrop()                               //确定显示方式为居中
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(cw, ch)                            //规定图片的尺寸
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ImgView);
    }

    /**
     * 渲染发送图片信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerSendImage(BaseViewHolder helper, ChatBaseBean chatBaseBean) {

        // Type 9 items must be ChatImageBean; the lock icon is reset in both directions because
        // rows are recycled.
        ChatImageBean chatBean = (ChatImageBean) chatBaseBean;
        boolean encry = chatBean.isEncry();
        ImageView lockIcon = helper.getView(R.id.lock_icon);
        if (encry) {//加密
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            lockIcon.setVisibility(View.GONE);
        }
        //发送时间
        setMessageTime(helper, chatBaseBean);
        RelativeLayout cl = helper.getView(R.id.imgContent);
        float height = chatBean.getHeight();
        float width = chatBean.getWidth();
        int ch = 200;
        int cw = 100;
        if (height > 0 && width > 0) {
            // Same sizing rule as the other media handlers, using LinearLayout params because of
            // the sent layout's parent.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) cl.getLayoutParams();
            float wh = width / height;
            if (wh > 1) {//横向图片
                if (width > Utils.Maxwidth) {
                    para.width = Utils.Maxwidth;
                    para.height = (int) (Utils.Maxwidth / wh);
                    cw = para.width;
                    ch = (int) (cw / wh);
                } else {
                    cw = (int) width;
                    if (cw <= Utils.minwidth) {
                        cw = Utils.minwidth;
                    }
                    para.width = cw;
                    para.height = (int) (cw / wh);
                    ch = para.height;
                }
            } else {
                if (width > Utils.Max2width) {
                    para.width = Utils.Max2width;
                    para.height = (int) (Utils.Max2width / wh);
                    cw = para.width;
                    ch = (int) (cw / wh);
                } else {
                    cw = (int) width;
                    if (cw <= Utils.minwidth) {
                        cw = Utils.minwidth;
                    }
                    para.width = cw;
                    para.height = (int) (cw / wh);
                    ch = para.height;
                }
            }
            cl.setLayoutParams(para);
        }
        // Passes the computed size on so the thumbnail is decoded to match the resized bubble.
        uploadState(helper, chatBean, cw, ch);
    }

    /**
     * 上传信息处理
     *
     * @param chatImageBean
     * @param ch
     * @param cw
     */
    private void uploadState(BaseViewHolder helper, ChatImageBean chatImageBean, int cw, int ch) {
        // Handles send state, thumbnail choice, image loading and upload callbacks for sent
        // images.
        LogUtil.d(TAG, "uploadState::index is " + helper.getLayoutPosition() + " and chatImageBean is :" + chatImageBean.toString());
        uploadImageChatLodingView uploadImage = helper.getView(R.id.uploadImage);
        // Zeroes progress first so a recycled row starts clean; unlike video, no state here sets a
        // current progress value.
        uploadImage.setTemporaryProgress(0);
        uploadImage.setCurrentProgress(0);
        ImageView chatItemFail = helper.getView(R.id.chat_item_fail);
        ImageView ImgView = helper.getView(R.id.ImgView);
        int sendState = chatImageBean.getSendState();
        String fp = chatImageBean.getFp();
        // Image send states: 1 and 5 map to upload view state 4 with the fail icon hidden; 2 also
        // maps to 4 but shows the fail icon with a retry tap; 3 maps to 1, and 4 maps to 2.
        switch (sendState) {
            case 1:
                chatItemFail.setVisibility(View.GONE);
                uploadImage.setState(4);
                break;
            case 2:
                chatItemFail.setVisibility(View.VISIBLE);
                uploadImage.setState(4);
                //重发
                chatItemFail.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFailClick(helper.getAdapterPosition(), chatImageBean);
                    }
                });
                break;
            case 3:
                chatItemFail.setVisibility(View.GONE);
                uploadImage.setState(1);
                break;
            case 4:
                chatItemFail.setVisibility(View.GONE);
                uploadImage.setState(2);
                break;
            // State 5 falls through to default, which does nothing more.
            case 5:
                //上传成功 未发送 失败
                chatItemFail.setVisibility(View.GONE);
                uploadImage.setState(4);
            default:
                break;
        }
        //获取本地发的图片路径
        String localImagePath = chatImageBean.getLocalThumbnail();
        LogUtil.d(TAG, "uploadState::localImagePath is: " + localImagePath);
        // As with video, an empty local path is replaced by a timestamped documents path that is
        // not created here.
        if (TextUtils.isEmpty(localImagePath)) {//未知错误
            localImagePath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)).getPath() + "/" + TimeUtils.getCurrentTime() + "nullerror.a";
        }
        String base64 = chatImageBean.getThumbnail();
        String hash = chatImageBean.getImageUrlHash();
        // The fallback file is looked up under MyConfig.BAT_CACHE_DIR; the decoded thumbnail below
        // is written to the external cache directory under the same hash plus ".png" name.
        String savePath = MyConfig.BAT_CACHE_DIR + hash + ".png";
        File localFile = new File(localImagePath);
        if (!localFile.exists()) {//本地图片不存在，则使用缓存的缩略图
            localFile = new File(savePath);
            if (!localFile.exists()) {//文件存在则不再保存
                if (!TextUtils.isEmpty(base64)){//保存图片
                    String cacheDir = Objects.requireNonNull(Iapplication.getInstance().getExternalCacheDir()).getPath() + "/";
                    // Writes only when the target inside the cache directory passes the
                    // canonical-path check, so a hash that leads outside the directory is skipped.
                    if (isInsideDir(cacheDir, new File(cacheDir, hash + ".png"))) {
                        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                        NettyMsgUtils.getInstance(mGson).getFileByBytes(decode, cacheDir, hash + ".png");
                    }
                }
            }
        }
        // Loads the chosen file centre-cropped with 40-radius rounded corners and disk caching
        // off; a missing file shows loding_error.
        Glide.with(context)
                .load(localFile)            //获取图片路径，Glide自动识别是本地还是网络图片
                .error((R.drawable.loding_error))         //加载失败的图片
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(cw, ch)
                .transform(new CenterCrop(), new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ImgView);
        // suspend shows the fail icon and stores state 2 for this fp; Complete sets the bean to 1
        // and the view to state 4, the view state a sent image is bound with.
        uploadImage.setOnStateClickListener(new uploadImageChatLodingView.OnStateClickListener() {
            @Override
            public void suspend() {
                chatItemFail.setVisibility(View.VISIBLE);
                TempChatMessageHelper.getSingleton().modifyMessageState(fp, 2);
            }

            @Override
            public void viewclick() {//查看image
                if (onItemClickListener != null) {
                    onItemClickListener.onImageClick(ImgView, fp, chatImageBean.getUid());
                }
            }

            @Override
            public void Complete() {
                chatImageBean.setSendState(1);
                uploadImage.setState(4);
            }
        });

        // Long press on the upload overlay reports the image bean with a null text view.
        uploadImage.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongPressMessageClick(ImgView, helper.getAdapterPosition(), chatImageBean, null);
            }
            return true;
        });
    }

    /**
     * 渲染发送文本信息
     *
     * @param helper
     * @param chatBaseBean
     */
    private void HandlerSendText(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // Type 8 items must be ChatTextBean; status 91 and 92 mark call records, as in received
        // text.
        ChatTextBean chatBean = (ChatTextBean) chatBaseBean;
        GifTextView textView = helper.getView(R.id.chat_item_content_text);
        LinearLayout textLL = helper.getView(R.id.textLL);
        int status = chatBaseBean.getStatus();
        int call_state = chatBaseBean.getCall_state();
        String call_time = chatBaseBean.getCall_time();
        LogUtil.d(TAG, "HandlerSendText::status is: " + status + " and call state is: " + call_state + " and call_time is: " + call_time);
        // Sent call records use one icon per call kind whatever the call_state. call_state 2 shows
        // the reject label, unlike received rows where 2 means missed or cancelled.
        if (status == 91) {//视频通话信息
            textView.setTextIsSelectable(false);
            // No later listener replaces this one in the send handler, so on sent call rows a tap
            // on the text or on the bubble opens the call dialog.
            textView.setOnClickListener(view -> {
                showCallDialog(false);
            });
            textLL.setOnClickListener(view -> {
                showCallDialog(false);
            });
            TextVUtils.setDrawable(context, textView, CALL_IMGS[3], TextVUtils.Direction.LEFT_TYPE, -8, 20);
            if (call_state == 1) {//呼叫
                textView.setText(context.getResources().getString(R.string.cancel_call));
            } else if (call_state == 2) {//拒绝
                textView.setText(context.getResources().getString(R.string.call_reject));
            } else if (call_state == 3) {//未接通
                textView.setText(context.getResources().getString(R.string.miss_video));
            } else if (call_state == 4) {//通话成功
                // call_time must be non-null when call_state is 4; "0s" shows the in-call label
                // and any other value goes into the duration string.
                if (call_time.equalsIgnoreCase("0s")) {
                    textView.setText(context.getResources().getString(R.string.in_call));
                } else {
                    textView.setText(String.format(context.getResources().getString(R.string.duration), chatBaseBean.getCall_time()));
                }
            }
            // Call records go through senderState too, which hides both progress and fail icons
            // for them.
            senderState(helper, chatBaseBean);
        } else if (status == 92) {//语音通话信息
            textView.setTextIsSelectable(false);
            textView.setOnClickListener(view -> {
                showCallDialog(true);
            });
            textLL.setOnClickListener(view -> {
                showCallDialog(true);
            });
            TextVUtils.setDrawable(context, textView, CALL_IMGS[2], TextVUtils.Direction.LEFT_TYPE, -10, 20);
            if (call_state == 1) {//呼叫
                textView.setText(context.getResources().getString(R.string.cancel_call));
            } else if (call_state == 2) {//拒绝
                textView.setText(context.getResources().getString(R.string.call_reject));
            } else if (call_state == 3) {//未接通
                textView.setText(context.getResources().getString(R.string.miss_voice));
            } else if (call_state == 4) {//成功
                if (call_time.equalsIgnoreCase("0s")) {
                    textView.setText(context.getResources().getString(R.string.in_call));
                } else {
                    textView.setText(String.format(context.getResources().getString(R.string.duration), chatBaseBean.getCall_time()));
                }
            }
            senderState(helper, chatBaseBean);
        } else {
            // Ordinary sent text clears the call listeners. Empty content skips setSpanText and
            // leaves the view's current text in place.
            textView.setOnClickListener(null);
            textLL.setOnClickListener(null);
            String content = chatBean.getContent();
            if (!TextUtils.isEmpty(content)) {
                textView.setSpanText(Iapplication.getInstance().getDelyHander(), content, true);
            }
            TextVUtils.setDrawable(context, textView, -1, null, 0, 0);
            senderState(helper, chatBaseBean);
            // Selectability is set last, after the text and drawable have been applied.
            textView.setTextIsSelectable(true);
        }
        setMessageTime(helper, chatBaseBean);


        // Both long-press targets report textLL as the anchor and pass textView, as in received
        // text.
        textLL.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongPressMessageClick(textLL, helper.getAdapterPosition(), chatBaseBean, textView);
            }
            return true;
        });

        textView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongPressMessageClick(textLL, helper.getAdapterPosition(), chatBaseBean, textView);
            }
            return true;
        });
    }

    /**
     * 设置发送和接受时间
     *
     * @param helper
     * @param chatBaseBean
     */
    private void setMessageTime(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        // The stored time is shifted by the saved offset from SPUserKeyUtils before display. A
        // result of zero or less falls back to now; for example, time 1000 with offset 1500 gives
        // -500, so the current time is shown.
        long time = chatBaseBean.getTime();
        long diffTime = SPUserKeyUtils.getInstance().getDiffTime();
        LogUtil.d(TAG, "setMessageTime::time is: " + time + " and diffTime is: " + diffTime);
        time = time - diffTime;
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        // The time is computed before this check, but the label is only touched when a holder is
        // given.
        if (helper != null) {
            boolean showTime = chatBaseBean.isShowTime();
            TextView ShowTimeTv = helper.getView(R.id.ShowTimeTv);
            // Only messages flagged to show a time get the label; others hide it so a recycled row
            // drops an earlier timestamp.
            if (showTime) {//能看见
                ShowTimeTv.setVisibility(View.VISIBLE);
                ShowTimeTv.setText(DateTime.getInstens().getTimePoint1(time));
            } else {//隐藏时间
                ShowTimeTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化发送状态
     *
     * @param helper
     * @param chatBaseBean
     */
    private void senderState(BaseViewHolder helper, ChatBaseBean chatBaseBean) {
        //仅在发送模式为1时显示发送状态
        if (chatBaseBean.getSendingMode() == 1) {
            // Only sending mode 1 touches the progress and fail views; rows in any other mode keep
            // them as the layout sets them.
            ProgressBar chatItemProgress = helper.getView(R.id.chat_item_progress);
            ImageView chatItemFail = helper.getView(R.id.chat_item_fail);
            // Call records never show progress or failure, whatever their send state.
            if (chatBaseBean.getStatus() == 91
                    || chatBaseBean.getStatus() == 92) {//音视频通话信息
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.INVISIBLE);
            } else {
                int sendState = chatBaseBean.getSendState();
                LogUtil.d(TAG, "senderState::sendState is: " + sendState + " chatState:" + chatBaseBean.getStatus());
                // States 1 and 5 count as done, 3 as sending with a spinner, and 2 and 4 as failed
                // with a retry tap. The fail icon is made INVISIBLE rather than GONE, so it keeps
                // its space and the bubble does not shift when it appears.
                switch (sendState) {
                    case 1:
                    case 5:
                        chatItemProgress.setVisibility(View.GONE);
                        chatItemFail.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        chatItemProgress.setVisibility(View.VISIBLE);
                        chatItemFail.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                    case 2://发送失败
                        chatItemProgress.setVisibility(View.GONE);
                        chatItemFail.setVisibility(View.VISIBLE);
                        //重发
                        chatItemFail.setOnClickListener(view -> {
                            if (onItemClickListener != null) {
                                onItemClickListener.onFailClick(helper.getAdapterPosition(), chatBaseBean);
                            }
                        });
                    // State 2 falls through to default, which does nothing more; unknown states
                    // leave both views unchanged.
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 供外部实现:接口的目的就是在Adapter里面去调用activity里面的方法
     */
    public interface OnItemClickListener {

        /**
         * 消息长按处理
         *
         * @param view
         */
        void onLongPressMessageClick(View view, int position, ChatBaseBean chatMessage, View textView);

        /**
         * 图片点击处理
         *
         * @param view
         */
        void onImageClick(ImageView view, String fp, int uid);

        /**
         * 重发
         *
         * @param position
         */
        void onFailClick(int position, ChatBaseBean chatMessage);

        /**
         * Called with the fp of a received text message when its text is tapped; sent text rows
         * never call it.
         */
        void onTextClick(String fp);

    }

    /**
     * 接口设置方法  便于外接回调事件
     *
     * @param onItemClickListener
     */
    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        // Keeps only the latest listener, replacing any earlier one; passing null turns off all
        // row callbacks.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 展示单向音视频通话
     */
    private void showCallDialog(boolean isVoice) {
        // Creates a new CallDialog for each tap, with isVoice choosing the voice or video variant,
        // and attaches an empty listener. Without an Activity it only writes a log line.
        if (context != null){
            CallDialog callDialog = new CallDialog(context, isVoice);
            callDialog.showDialog();
            callDialog.setOnDialogListener(() -> {
            });
        } else {
            LogUtil.d(TAG, "showCallDialog::show call dialog error");
        }

    }
}
