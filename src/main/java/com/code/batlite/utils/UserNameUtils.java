/*
 * Styles TextViews that show names and amounts, checks a first letter and a password, and loads
 * avatars. Most methods put a horizontal LinearGradient on the TextView's Paint and then
 * invalidate the view so it redraws. The gradient width is estimated as text size times character
 * count. When both stops share one color, the text is solid but still drawn through the shader.
 * Because the shader stays on the Paint, the last method to run decides how the text looks.
 */
package com.code.batlite.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.code.batlite.R;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @describe 设置用户名称的渐变色，利用的shader
 */
public class UserNameUtils {
    private static String TAG = UserNameUtils.class.getSimpleName();
    private static UserNameUtils userNameUtils;

    public static UserNameUtils getInstance() {

        if (userNameUtils == null) {
            synchronized (UserNameUtils.class) {
                if (userNameUtils == null) {
                    userNameUtils = new UserNameUtils();
                }
            }
        }
        return userNameUtils;

    }

    /**
     * 设置名字等级颜色
     *
     * @param mItemTvNickName level
     */
    public void setLevelColor(TextView mItemTvNickName) {
        // Text size times character count is an estimate, not a measurement: 42 px text with 5
        // characters gives a 210 px gradient. With CLAMP, any glyph past 210 px takes the end
        // color, and narrow glyphs can end before the gradient does.
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#FF602B"), Color.parseColor("#FF237E")},
                null, Shader.TileMode.CLAMP);
        // A shader on the Paint supplies the color of drawn text, so a later setTextColor on the
        // view does not show while this shader stays set.
        mItemTvNickName.getPaint().setShader(textShader);
        // Changing the Paint directly does not schedule a redraw, so invalidate is needed for the
        // new shader to appear.
        mItemTvNickName.invalidate();
    }


    /**
     * 获取字符串里面的第一个字母,如果不是英文 原样返回
     */
    public String TakeFirstOfString(String takeFirst) {

        // Null or empty input returns this empty string unchanged.
        String firstName = "";

        if (!TextUtils.isEmpty(takeFirst)) {

            // Takes only the first char. For example, "bob" gives "B", while "1ab" gives "1" and a
            // non-ASCII first letter comes back as is.
            firstName = takeFirst.substring(0, 1);

            // Matches exactly one ASCII letter, so only such a first char is upper-cased.
            String name = "[a-zA-Z]";
            // 创建 Pattern 对象
            Pattern pattern = Pattern.compile(name);
            // 现在创建 matcher 对象
            Matcher matcher = pattern.matcher(firstName);

            if (matcher.matches()) {
                firstName = firstName.toUpperCase();
            }
        }
        return firstName;
    }

    /**
     * 检验密码的长度，并且不能只由数字、字母或符号单独组成
     * @param passWord
     * @return
     */
    public boolean AuthenticationCipher(String passWord) {

        // Null or empty fails before any pattern is compiled.
        if (TextUtils.isEmpty(passWord)) {
            return false;
        }
        // 定义密码输入规范
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![\ufe49\u20ac_`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\\-]+$)[0-9A-Za-z\ufe49\u20ac_`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\\-]{8,16}$";
        // 密码 8-16位（不能单独有数字、字母或符号）

        // 创建 Pattern 对象
        Pattern pattern = Pattern.compile(regex);
        // 现在创建 matcher 对象
        Matcher matcher = pattern.matcher(passWord);

        // The whole string must match. It needs 8 to 16 characters drawn from digits, ASCII
        // letters and the listed symbols, and three lookaheads reject a string made only of
        // digits, only of letters, or only of symbols. Examples: "abcd1234" passes; "abcdefgh" and
        // "12345678" fail; "ab12" fails on length.
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Sets a normal typeface and the color from the theme attribute textColor000000_A6A6A6. The
     * paint's shader is left as it is.
     */
    public void setNormalText(TextView mItemTvNickName, Context context) {
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        TypedValue mBoldStepTypedValue = new TypedValue();
        // resolveAttribute with resolveRefs true puts the color resource id into resourceId, which
        // getColor reads. If the attribute does not resolve to a resource, resourceId stays 0 and
        // getColor throws.
        context.getTheme().resolveAttribute(R.attr.textColor000000_A6A6A6, mBoldStepTypedValue, true);
        mItemTvNickName.setTextColor(context.getResources().getColor(mBoldStepTypedValue.resourceId));
    }

    /**
     * Uses the same theme color for both stops, so the text is one solid color and any earlier
     * gradient is replaced.
     */
    public void setTextColorBlack(TextView mItemTvNickName, Context context) {
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        TypedValue mBoldStepTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.textColor000000_A6A6A6, mBoldStepTypedValue, true);
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{context.getResources().getColor(mBoldStepTypedValue.resourceId), context.getResources().getColor(mBoldStepTypedValue.resourceId)},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    /**
     * 按日夜主题设置名字颜色
     *
     * @param mItemTvNickName level
     */
    public void setTextColorBlacks(TextView mItemTvNickName) {
        Shader textShader;
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The night flag from SPCommonUtils decides which fixed color fills both stops; both
        // branches use the same width.
        if (SPCommonUtils.getInstance().getThemeNight()) {
            float textSize = mItemTvNickName.getPaint().getTextSize();
            float width = textSize * mItemTvNickName.getText().length();
            textShader = new LinearGradient(0, 0, width, 0,
                    new int[]{Color.parseColor("#A6A6A6"), Color.parseColor("#A6A6A6")},
                    null, Shader.TileMode.CLAMP);
        }else {
            float width = mItemTvNickName.getPaint().getTextSize() * mItemTvNickName.getText().length();
            textShader = new LinearGradient(0, 0, width, 0,
                    new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")},
                    null, Shader.TileMode.CLAMP);
        }
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    /**
     * Same steps as setTextColorBlack: a normal typeface and a one-color shader from the theme
     * attribute.
     */
    public void setTextColorBlackBold(TextView mItemTvNickName, Context context) {
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        TypedValue mBoldStepTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.textColor000000_A6A6A6, mBoldStepTypedValue, true);
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{context.getResources().getColor(mBoldStepTypedValue.resourceId), context.getResources().getColor(mBoldStepTypedValue.resourceId)},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    /**
     * Normal typeface and one fixed color for both stops, replacing any earlier gradient.
     */
    public void setTextColorGray(TextView mItemTvNickName) {
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#7F66A3"), Color.parseColor("#7F66A3")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    /**
     * Same one-color approach as setTextColorGray, with a different fixed color.
     */
    public void setTextColorWithe(TextView mItemTvNickName) {
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }


    /**
     * Same one-color approach with another fixed color, and the typeface reset to normal.
     */
    public void setTextColorNormal(TextView mItemTvNickName) {
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#2F8AFA"), Color.parseColor("#2F8AFA")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }


    /**
     * 设置金币渐变色
     *
     * @param mItemTvNickName level
     */
    public void setTextGoldColor(TextView mItemTvNickName) {
        // Unlike the solid-color methods, the two-color gradient methods without a typeface call
        // keep whatever face the view already has, including bold.
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#CC8F1C"), Color.parseColor("#EFC450")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    /**
     * 设置金币渐变色
     *
     * @param mItemTvNickName level
     */
    public void setTextColor(TextView mItemTvNickName) {
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#B18D5A"), Color.parseColor("#E3D2A4")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    /**
     * Uses the same two stops as the one-argument setTextColor but first sets a bold typeface.
     */
    public void setTextColorStyles(TextView mItemTvNickName) {
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#B18D5A"), Color.parseColor("#E3D2A4")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }
    /**
     * 设置金币渐变色
     *
     * @param mItemTvNickName level
     */
    public void setTextColorOrange(TextView mItemTvNickName) {
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#FF9B00"), Color.parseColor("#FF6500")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    public void setTextColorGold(TextView mItemTvNickName) {
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#7B4F14"), Color.parseColor("#B9853F")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }
    /**
     * Bold typeface with stops that carry an explicit alpha byte in the eight-digit form.
     */
    public void setTextColorStylesPlus(TextView mItemTvNickName) {
        mItemTvNickName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor("#FF7B4F14"), Color.parseColor("#FFBE8B49")},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    /**
     * 设置自定义渐变色
     *
     * @param mItemTvNickName level
     */
    public void setTextColor(TextView mItemTvNickName, String start, String end) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name and throws
        // IllegalArgumentException otherwise, so bad input fails here before the paint changes.
        float textSize = mItemTvNickName.getPaint().getTextSize();
        float width = textSize * mItemTvNickName.getText().length();
        Shader textShader = new LinearGradient(0, 0, width, 0,
                new int[]{Color.parseColor(start), Color.parseColor(end)},
                null, Shader.TileMode.CLAMP);
        mItemTvNickName.getPaint().setShader(textShader);
        mItemTvNickName.invalidate();
    }

    /**
     * 设置用户头像
     *
     * @param mBalanceIVUserHead picAddress
     * @param avatar
     * @param sex
     * @param activity
     */
    public void showAvatar(ImageView mBalanceIVUserHead, String avatarThumb, String avatar, int sex, Activity activity) {
        LogUtil.d(TAG, "---avatar---" + avatarThumb);
        // Returns early when Utils reports the activity as destroyed, because Glide.with refuses
        // to start a load for a destroyed activity.
        if (Utils.getInstance().isDestroy(activity)) {
            return;
        }
        int mipmapResId;
        // A sex value of 2 picks one default image and any other value picks the other; it is
        // shown only if the load fails.
        if (sex == 2) {
            mipmapResId = R.mipmap.me_user_head_default_female;
        } else {
            mipmapResId = R.mipmap.me_user_head_default_male;
        }
        // Loads avatarThumb cropped to a circle. thumbnail(0.5f) first shows the same image at
        // half size, and DiskCacheStrategy.NONE means each load skips the disk cache.
        Glide.with(activity)
                .load(avatarThumb)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .thumbnail(0.5f)
                .error(mipmapResId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mBalanceIVUserHead);
    }
}
