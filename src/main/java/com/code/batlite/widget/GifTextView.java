/*
 * Renders a chat message with inline emotion images. setSpanText stores the Handler and the text,
 * resets spanInfoList and calls parseText, which finds bracketed tags and records a bitmap and
 * character range for each known one. If any tag matched, parseMessage builds a SpannableString
 * with one scaled ImageSpan per record plus AutolinkSpans, sets it, and steps each record's frame.
 * TextRunnable repeats parseMessage on the handler every DELAYED ms for as long as it reports
 * animated spans. Text with no tag takes a separate path that sets the text after the same link
 * pass.
 */
package com.code.batlite.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.code.batlite.R;
import com.code.batlite.utils.EmotionUtils;
import com.code.batlite.utils.GifOpenHelper;
import com.code.batlite.utils.Utils;
import com.code.batlite.view.span.AutolinkSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that replaces bracketed emotion tags in the message with image spans and, while some
 * tags have several frames, redraws itself on the supplied Handler every DELAYED ms to advance
 * them.
 */
public class GifTextView extends TextView {

    /**
     * Rebuilt by each setSpanText call; parseBmp and parseGif add to it, so it must be non-null
     * before parseText runs.
     */
    private List<SpanInfo> spanInfoList = null;
    /**
     * Frames change every 600 ms, whatever delay the frame data itself holds.
     */
    private static final int DELAYED = 600;
    /**
     * Supplied by the caller and reused by the frame loop. The loop calls setText, so the handler
     * must run on the UI thread.
     */
    private Handler handler;
    // 此text，非彼text，是当前接收到的消息字符串
    private String myText;
    private Paint mPaint;

    // 类型 1 未读 2 已读 0不显示
    public static final int NOTSHOW = 0;
    public static final int NOTREAD = 1;
    public static final int OKREAD = 2;

    public TextRunnable rTextRunnable;

    private boolean isGif;

    /**
     * Decoded once per instance at construction, before any constructor body runs.
     */
    Bitmap unread = BitmapFactory.decodeResource(getResources(), R.mipmap.unread);
    Bitmap have_read = BitmapFactory.decodeResource(getResources(), R.mipmap.have_read);


    private int imgtype = 0;//标记状态

    /**
     * Side of the square each emotion is scaled to, in dp.
     */
    private int bitmapSize = 30;


    private class SpanInfo {
        /**
         * mapList holds the frames in order. start and end are the tag's character range in
         * myText, with end exclusive as Matcher.end gives it.
         */
        ArrayList<Bitmap> mapList = new ArrayList<>();
        int delay = 0;
        /**
         * Index of the frame the next parseMessage shows; each call advances it by one modulo
         * frameCount.
         */
        int currentFrameIndex = 0;
        int frameCount = 0;
        int end = 0;
        int start = 0;
    }


    public GifTextView(Context context) {
        super(context);
        // Not focusable by touch, so a tap does not move focus to this text.
        this.setFocusableInTouchMode(false);
        init();
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusableInTouchMode(false);
        init();
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setFocusableInTouchMode(false);
        init();
    }

    private void init() {
        mPaint = new Paint();
    }

    /**
     * Stores the string (null becomes empty) in myText and returns true if any bracketed tag is
     * present, even when none of them is in EMOTION_STATIC_MAP; only mapped tags get a SpanInfo.
     */
    private boolean parseText(String str) {
        boolean isMatch = false;

        if (str == null) {
            myText = "";
        } else {
            myText = str;
        }

        // Matches a '[' and ']' pair around one or more CJK ideographs or word characters, e.g.
        // "[abc]".
        Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
        Matcher matcher = pattern.matcher(myText);
        while (matcher.find()) {
            isMatch = true;
            String getWeiboContent = matcher.group();
            // The key is the whole match, brackets included.
            Integer integer = EmotionUtils.EMOTION_STATIC_MAP.get(getWeiboContent);
            if (integer != null) {
                // Only static images are added here. The record keeps the tag's range so the image
                // replaces exactly the bracketed text.
                parseBmp(integer, matcher.start(), matcher.end());
            }
        }

        return isMatch;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Single-frame entry: frameCount 1 keeps the modulo step in parseMessage at index 0.
     */
    private void parseBmp(int emotionResId, int start, int end) {
        Bitmap normal = BitmapFactory.decodeResource(getContext().getResources(), emotionResId);
        ImageSpan span = new ImageSpan(getContext(), normal);
        SpanInfo spanInfo = new SpanInfo();
        spanInfo.currentFrameIndex = 0;
        spanInfo.frameCount = 1;
        spanInfo.start = start;
        spanInfo.end = end;
        spanInfo.delay = 100;
        spanInfo.mapList.add(normal);
        spanInfoList.add(spanInfo);
    }

    /**
     * Reads every frame of the resource into mapList; delay is taken once after the frames are
     * read, not per frame.
     */
    private void parseGif(int emotionResId, int start, int end) {
        GifOpenHelper mHelper = new GifOpenHelper();
        mHelper.read(getContext().getResources().openRawResource(emotionResId));
        SpanInfo spanInfo = new SpanInfo();
        spanInfo.currentFrameIndex = 0;
        spanInfo.frameCount = mHelper.getFrameCount();
        spanInfo.start = start;
        spanInfo.end = end;
        // Frames are read in order: getImage gives the first, then frameCount − 1 calls to
        // nextBitmap give the rest.
        spanInfo.mapList.add(mHelper.getImage());
        for (int i = 1; i < mHelper.getFrameCount(); i++) {
            spanInfo.mapList.add(mHelper.nextBitmap());
        }
        spanInfo.delay = mHelper.nextDelay();
        spanInfoList.add(spanInfo);
    }

    /**
     * Order matters: spanInfoList is reset before parseText fills it, and the animation is posted
     * only when parseMessage reports animated spans.
     */
    public void setSpanText(Handler handler, String str, boolean isgif) {
        this.handler = handler;
        this.isGif = isgif;
        spanInfoList = new ArrayList<>();
        // A null or empty str is stored as "" and matches nothing, so it takes the else branch.
        if (parseText(str)) {
            // parseMessage sets the first frame itself. startPost then posts the runnable, which
            // calls parseMessage again on its first run, so the second frame follows almost at
            // once.
            if (parseMessage(this)) {
                startPost();
            }
        } else {

            // The "" + concatenation turns myText into a new String for the span copy.
            SpannableString spanableInfo = new SpannableString("" + myText);
            URLSpan[] links = spanableInfo.getSpans(0, spanableInfo.length(), URLSpan.class);
            int start, end;
            for (int i=0; i<links.length; i++) {
                String url = links[i].getURL();
                // Looks for the first occurrence of the URL text; if the URL appears more than
                // once, only the first copy gets the span.
                start = spanableInfo.toString().indexOf(url);
                end = start + url.length();
                if(start == -1){
                    if (url.contains("http://")) {
                        url = url.replace("http://", "");
                    } else if (url.contains("https://")) {
                        url = url.replace("https://", "");
                    } else if (url.contains("rtsp://")) {
                        url = url.replace("rtsp://","");
                    }
                    start = spanableInfo.toString().indexOf(url);
                    // If the stripped text is still not found, start stays -1 and the original
                    // span is left untouched.
                    end = start + url.length();
                }
                if(start != -1) {
                    spanableInfo.removeSpan(links[i]);
                    // The replacement span keeps the full URL from the original span even when
                    // only the scheme-less text was located.
                    spanableInfo.setSpan(new AutolinkSpan(links[i].getURL()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            setText(spanableInfo);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setDrawableType(int imgtype) {
        this.imgtype = imgtype;
    }

    /**
     * The new size is stored and takes effect on the next parseMessage.
     */
    public void setBitMapSize(int bitmapSize) {
        this.bitmapSize = bitmapSize;
    }


    /**
     * Builds one frame of the styled text and advances each span's frame index, so every call
     * shows the next frame; returns true only when at least one and fewer than 10 spans have more
     * than one frame.
     */
    public boolean parseMessage(GifTextView textView) {

        boolean isGif = true;
        // Empty text sets nothing and returns false, so no frame loop starts.
        if (textView.myText == null || textView.myText.equals("")) {
            return false;
        }

        // A new SpannableString is built for every frame, so no span from the previous frame
        // carries over.
        SpannableString spanableInfo = new SpannableString("" + textView.myText);

        int bitmapCount = 0;


        // Spans are applied in the order parseText found them.
        for (int i = 0; i < textView.spanInfoList.size(); i++) {
            SpanInfo spanInfo = textView.spanInfoList.get(i);
            // Counts only records with more than one frame. parseBmp records never count, so text
            // with static images only returns false after one pass.
            if (spanInfo.mapList.size() > 1) {
                bitmapCount++;
            }

            Bitmap gif = spanInfo.mapList.get(spanInfo.currentFrameIndex);

            // Wraps to frame 0 after the last frame, e.g. with 3 frames the index runs 0, 1, 2, 0.
            spanInfo.currentFrameIndex = (spanInfo.currentFrameIndex + 1) % (spanInfo.frameCount);
            // Every emotion is scaled to a bitmapSize dp square (30 unless set) whatever its
            // source size.
            int w_h = Utils.getInstance().dp2px(textView.getContext(), textView.bitmapSize);

            Bitmap bitmap;
            if (bitmapCount != 0) {
                bitmap = Bitmap.createScaledBitmap(gif, w_h, w_h, true);
            } else {
                bitmap = Bitmap.createScaledBitmap(gif, w_h, w_h, true);
            }

            // A new scaled bitmap and ImageSpan are made on every frame, even for static images.
            ImageSpan imageSpan = new ImageSpan(textView.getContext(), bitmap);
            // Stops at the first span that no longer fits the text; later spans are skipped for
            // this frame.
            if (spanInfo.end > spanableInfo.length())
                break;
            // The image replaces the whole tag range, brackets included. For example, "[ab]" at
            // 5..9 is drawn as one image.
            spanableInfo.setSpan(imageSpan, spanInfo.start, spanInfo.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        URLSpan[] links = spanableInfo.getSpans(0, spanableInfo.length(), URLSpan.class);
        int start, end;
        for (int i=0; i<links.length; i++) {
            String url = links[i].getURL();
            start = spanableInfo.toString().indexOf(url);
            end = start + url.length();
            if(start == -1){
                if (url.contains("http://")) {
                    url = url.replace("http://", "");
                } else if (url.contains("https://")) {
                    url = url.replace("https://", "");
                } else if (url.contains("rtsp://")) {
                    url = url.replace("rtsp://","");
                }
                start = spanableInfo.toString().indexOf(url);
                end = start + url.length();
            }
            if(start != -1) {
                spanableInfo.removeSpan(links[i]);
                spanableInfo.setSpan(new AutolinkSpan(links[i].getURL()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // setText replaces the previous frame's spans and redraws the view.
        textView.setText(spanableInfo);
        // Ten or more animated spans stop the repeat, leaving the current frame displayed.
        if (bitmapCount != 0 && bitmapCount < 10) {
            isGif = true;
        } else {
            isGif = false;
        }
        return isGif;
    }

    public void startPost() {
        rTextRunnable = new TextRunnable(GifTextView.this);
        // Posted rather than run inline, so the first repeat runs on the handler's thread after
        // the current work finishes.
        handler.post(rTextRunnable);
    }

    /**
     * Holds the view weakly so a queued post does not keep a detached view alive; once the view is
     * collected the loop ends.
     */
    public final static class TextRunnable implements Runnable {
        private final WeakReference<GifTextView> mWeakReference;

        public TextRunnable(GifTextView gifTextView) {
            mWeakReference = new WeakReference<GifTextView>(gifTextView);
        }

        @Override
        public void run() {
            GifTextView gifTextView = mWeakReference.get();
            // Once the view has been collected, the loop ends without reposting.
            if (gifTextView != null) {
                // Reposts only while parseMessage still reports animated spans.
                if (gifTextView.parseMessage(gifTextView))
                    gifTextView.handler.postDelayed(this, DELAYED);
            }
        }

    }

}
