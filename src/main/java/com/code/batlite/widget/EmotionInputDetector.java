/*
 * Builder-style controller for the chat input bar. with() captures the activity and the
 * input-method service. The set* calls store peer data and views, the bindTo* calls wire the
 * listeners, and build() sets the window's keyboard mode and hides the keyboard. bindToEditText
 * must run before sending or before the keyboard methods can act on anything. The only UI state it
 * tracks is the emotion panel's visibility, and panel and keyboard are switched so they are not
 * shown together.
 */
package com.code.batlite.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.code.batlite.activity.ChooseGiftActivity;
import com.code.batlite.netty.TempChatSenderManagement;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.view.VoiceRectView;
import com.code.library.utils.ServerMessageUtils;

/**
 * Input bar of the chat screen, built once per chat: the send button sends the typed text to the
 * peer and clears the field; the add button switches between the emotion panel and the keyboard;
 * touching the field brings the keyboard back over the panel; the gift button opens the gift
 * chooser (result 211); setOnClickSelect("video") calls the peer. An open emotion panel takes the
 * back press.
 */
public class EmotionInputDetector {

    public static final int REQUEST_GIFT = 211;
    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private ViewPager mViewPager;
    private EditText mEditText;
    /**
     * uid is the target of the video call and fid the target of text messages; the two are set
     * separately.
     */
    private int uid;
    private int fid;
    /**
     * True for a support chat, which makes setOnClickSelect ignore every call request.
     */
    private boolean isSupport;
    private int aorgaUserType;
    private String avatar;
    private String userName;
    private String plusCircle;
    private int cCover_type;
    /**
     * Defaults to an empty string rather than null when setcCover_url is never called.
     */
    private String cCover_url = "";
    private ViewPager mVoicePager;
    private LinearLayout mMoreLayout;
    private RelativeLayout mVoiceLayout;
    private ImageView mVoiceButton;
    private TextView mVoiceTime;
    private ImageView mSlideTip;
    private ImageView mDeleteUp;
    private ImageView mDeleteOn;
    private VoiceRectView mVolumeLeft;
    private VoiceRectView mVolumeRight;
    private RelativeLayout mTimerLayout;
    private ImageView mTimerIcon;

    /**
     * The constructor is private, so instances come only from with().
     */
    private EmotionInputDetector() {
    }

    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        // Kept for the detector's lifetime; showSoftInput and hideSoftInput both go through it.
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    public EmotionInputDetector setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public EmotionInputDetector setIsSupport(boolean isSupport) {
        this.isSupport = isSupport;
        return this;
    }

    public EmotionInputDetector setAorgaUserType(int aorgaUserType) {
        this.aorgaUserType = aorgaUserType;
        return this;
    }

    public EmotionInputDetector setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public EmotionInputDetector setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public EmotionInputDetector setFid(int fid) {
        this.fid = fid;
        return this;
    }

    public EmotionInputDetector setPlusCircle(String plusCircle) {
        this.plusCircle = plusCircle;
        return this;
    }

    /**
     * Unlike the other setters, this one and setcCover_url return nothing and cannot be chained.
     */
    public void setcCover_type(int cCover_type) {
        this.cCover_type = cCover_type;
    }

    public void setcCover_url(String cCover_url) {
        this.cCover_url = cCover_url;
    }

    public EmotionInputDetector setVoicePager(ViewPager voicePager, LinearLayout moreLayout, RelativeLayout voiceLayout,
                                              ImageView voiceButton, TextView voiceTime, ImageView slideTip,
                                              ImageView deleteUp, ImageView deleteOn,
                                              VoiceRectView volumeLeft, VoiceRectView volumeRight) {
        mVoicePager = voicePager;
        mMoreLayout = moreLayout;
        mVoiceLayout = voiceLayout;
        mVoiceButton = voiceButton;
        mVoiceTime = voiceTime;
        mSlideTip = slideTip;
        mDeleteUp = deleteUp;
        mDeleteOn = deleteOn;
        mVolumeLeft = volumeLeft;
        mVolumeRight = volumeRight;
        return this;
    }

    public EmotionInputDetector setTimer(RelativeLayout timerLayout, ImageView timerIcon) {
        mTimerLayout = timerLayout;
        mTimerIcon = timerIcon;
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        // Focus is taken at bind time so the caret is already in the field when the keyboard
        // opens.
        mEditText.requestFocus();
        mEditText.setOnTouchListener((v, event) -> {
            // Acts only on finger-up and only while the panel is open. Returning false lets the
            // EditText still handle the touch, for example to place the cursor.
            if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShown()) {
                hideEmotionLayout(true);
            }
            return false;
        });
        // The typed text is the chat's draft, which the chat stores in its list row when it is left.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change overwrites the stored draft, including the clear after a send.
                ServerMessageUtils.setDraftStr(s.toString());
            }
        });
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        sendButton.setOnClickListener(v -> send());
        return this;
    }

    public EmotionInputDetector bindToAddButton(View addButton) {
        addButton.setOnClickListener(v -> {
            if (isEmotionShown()) {
                hideEmotionLayout(true);
            } else {
                showEmotionLayout();
            }
        });
        return this;
    }

    public EmotionInputDetector bindToGiftButton(View giftButton) {
        giftButton.setOnClickListener(v -> {
            // The panel is closed without reopening the keyboard, and the keyboard is hidden, so
            // neither stays up behind the gift screen.
            hideEmotionLayout(false);
            hideSoftInput();
            // The result returns to the activity's onActivityResult with request code 211.
            mActivity.startActivityForResult(new Intent(mActivity, ChooseGiftActivity.class), REQUEST_GIFT);
        });
        return this;
    }

    public EmotionInputDetector build() {
        // ALWAYS_HIDDEN keeps the keyboard from opening with the screen. ADJUST_RESIZE shrinks the
        // layout so the input bar stays above the keyboard.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /**
     * Sends the typed text, unless it is blank, and empties the field.
     */
    private void send() {
        String content = mEditText.getText().toString();
        // The blank check uses the trimmed text, but the untrimmed text is sent, so "  hi " goes
        // out with its spaces.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        TempChatSenderManagement.getInstance().sendMessage(fid, content);
        // Clearing the field fires the text watcher, so the stored draft becomes empty as well.
        mEditText.setText("");
    }

    /**
     * "video" starts a video call to the peer; a support chat has no calls.
     */
    public void setOnClickSelect(String type) {
        // Any type other than exactly "video", including null, is ignored.
        if (isSupport || !"video".equals(type)) {
            return;
        }
        hideEmotionLayout(false);
        hideSoftInput();
        // The call goes to uid, not fid, and carries the cover type and URL from the setcCover_*
        // setters.
        RtcEngineManager.getRtcEngineManager().startCallVideo(uid, userName, avatar, aorgaUserType, 0, "", cCover_type, cCover_url);
    }

    /**
     * Closes an open emotion panel and reports the back press as taken; false otherwise.
     */
    public boolean interceptBackPress() {
        if (isEmotionShown()) {
            // Hides the panel without showing the keyboard, so the back press only closes the
            // panel.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private boolean isEmotionShown() {
        // With no panel view set, the panel is never shown and the back press is never taken.
        return mEmotionLayout != null && mEmotionLayout.getVisibility() == View.VISIBLE;
    }

    private void showEmotionLayout() {
        // The keyboard is hidden before the panel appears so the two are not stacked.
        hideSoftInput();
        if (mEmotionLayout != null) {
            mEmotionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout != null) {
            mEmotionLayout.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        // The call is posted to the field's queue so it runs after the focus request has been
        // handled.
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            // Uses the field's window token; before bindToEditText, or after cancel, nothing
            // happens.
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * Drops the views and the activity when the chat closes.
     */
    public void cancel() {
        hideSoftInput();
        if (mEditText != null) {
            // The touch listener refers back to this detector, so it is removed. After cancel,
            // showSoftInput, hideSoftInput and interceptBackPress do nothing.
            mEditText.setOnTouchListener(null);
        }
        mEditText = null;
        mEmotionLayout = null;
        mViewPager = null;
        mActivity = null;
    }
}
