package com.code.library.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

/**
 * Static helpers for TextView styling, locale checks and nickname choice. Every view setter
 * silently does nothing for a null view or for one that is not a TextView.
 */
public class TextVUtils {

    private static final String TAG = "TextVUtils";

    /**
     * Applies letter spacing, in ems, to one view. Any other kind of view is ignored.
     */
    public static void setLetterSpace(View view, float space) {

        if (view == null) {
            return;
        }

        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;

        textView.setLetterSpacing(space);
    }

    /**
     * Varargs form. A null or empty array does nothing, and null entries are skipped by the
     * single-view overload.
     */
    public static void setLetterSpace(float space, View... views) {

        if (views == null || views.length == 0) {
            return;
        }

        for (View view1 : views) {
            setLetterSpace(view1, space);

        }
    }


    /**
     * 判断当前的语言是否是指定的语言
     *
     * @param context
     * @param language
     * @return 是否是该语言
     */
    public static boolean isLanguage(Context context, String language) {
        // Reads the app's resource configuration, so a locale applied to this context counts. The
        // overload without a context reads Resources.getSystem() instead.
        Configuration configuration = context.getResources().getConfiguration();

        Locale local;

        // From API 24 the configuration holds a locale list, and only its first entry is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            local = configuration.getLocales().get(0);
        } else {
            local = configuration.locale;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24+ the match is exact against "language-COUNTRY". For example "zh-CN"
            // matches a zh_CN locale, but "zh" never does.
            return language.equals(local.getLanguage() + "-" + local.getCountry());
        } else {
            // Below API 24 this is only a prefix test on the language code. So "zh-CN" and "zh-TW"
            // both match any "zh" locale.
            return language.startsWith(local.getLanguage());
        }
    }

    /**
     * 判断当前手机系统的语言是否是指定的语言
     *
     * @return 是否是该语言
     */
    public static boolean isLanguage(String language) {
        // Uses the device-wide configuration and ignores any locale set on this app's resources.
        Configuration configuration = Resources.getSystem().getConfiguration();

        Locale local;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            local = configuration.getLocales().get(0);
        } else {
            local = configuration.locale;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return language.equals(local.getLanguage() + "-" + local.getCountry());
        } else {
            return language.startsWith(local.getLanguage());
        }
    }


    /**
     * 该方法和 @see setTypeface 方法不同，这个只是返回Typeface，不是进行set操作
     *
     * @param context   上下文
     * @param assetName 生效字体 assets 的 .ttf 文件名称 或 assets 中资源路径
     * @return 返回字体
     */
    public static Typeface createTypeface(Context context, String assetName) {
        // Builds a new Typeface on every call. createFromAsset throws when the asset cannot be
        // found.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetName);
        return typeface;
    }

    /**
     * 给 TextView 设置字体
     *
     * @param view      TextView 或 TextView 子类
     * @param assetName assets 中的 ttf ，如果ttf 在其他位置，请填写完整路径
     */
    public static void setTypeface(View view, String assetName) {
        // With an empty asset name the current typeface is left untouched.
        if (view == null || TextUtils.isEmpty(assetName)) {
            return;
        }

        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;

        // Carries over the existing bold or italic style so the new font keeps it. Style 0 means
        // normal when no typeface is set.
        int style = 0;

        if (textView.getTypeface() != null) {
            style = textView.getTypeface().getStyle();
        }

        Typeface typeface = createTypeface(textView.getContext(), assetName);
        textView.setTypeface(typeface, style);
    }


    /**
     * SDK >= 17 ,下面是 setDrawable 的 set 方式
     * <p/>
     * {@link TextView#setCompoundDrawablesRelative(Drawable, Drawable, Drawable, Drawable)}
     * {@link Direction#LEFT_TYPE}  {@link TextView#setCompoundDrawablesRelative(Drawable, Drawable, Drawable, Drawable) left}
     * {@link Direction#TOP_TYPE}  {@link TextView#setCompoundDrawablesRelative(Drawable, Drawable, Drawable, Drawable) top}
     * {@link Direction#RIGHT_TYPE}  {@link TextView#setCompoundDrawablesRelative(Drawable, Drawable, Drawable, Drawable) right}
     * {@link Direction#BOTTOM_TYPE}  {@link TextView#setCompoundDrawablesRelative(Drawable, Drawable, Drawable, Drawable) bottom}
     * <p/>
     * #{@link #getRtl()} 系统当前language 是否为 rtl 文字方向时候为 true
     * rtl : 资源样式 drawableStart end ,ltr : 资源样式 drawableLeft right
     */
    public enum Direction {
        LEFT_TYPE, TOP_TYPE, RIGHT_TYPE, BOTTOM_TYPE
    }

    /**
     * sdk >= 17 ，设置 Drawable
     *
     * @param context   上下文
     * @param view      TextView 或 TextView 的子类
     * @param resID     需要 Direction 方向的 drawable 的
     * @param direction 资源显示位置 具体查看 {@link Direction}
     * @param textDrawablePadding 文字和 Drawable 的间距
     * @param commonDrawablePadding 公用的 iconSize 和 图片 的间距
     */
    public static void setDrawable(Context context, View view, int resID, Direction direction, int commonDrawablePadding,int textDrawablePadding) {
        if (view == null || context == null) {
            return;
        }

        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;

        // A non-positive resource id or a null direction clears all four compound drawables, so
        // this call also removes icons.
        if (resID <= 0 || direction == null) {
            textView.setCompoundDrawablesRelative(null, null, null, null);
            return;
        }

        Drawable drawable = ContextCompat.getDrawable(context, resID);

        // If the drawable cannot be loaded, the existing drawables stay as they were.
        if (drawable == null) {
            return;
        }

        //给外边边套上一个透明的bound，使图片按照正确比例显示
        if (commonDrawablePadding < 0) {
            // The top edge is shifted by commonDrawablePadding + 5 px. For a 24x24 drawable,
            // padding -4 gives bounds (0,1,24,20) and padding 4 gives (0,9,24,20).
            drawable.setBounds(0, commonDrawablePadding+5, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()+commonDrawablePadding);
        } else {
            drawable.setBounds(0, commonDrawablePadding+5,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()-commonDrawablePadding);
        }
        // A negative text-to-drawable gap is clamped to 0.
        textView.setCompoundDrawablePadding(textDrawablePadding < 0 ? 0 : textDrawablePadding);

        // The relative setter maps LEFT_TYPE to start and RIGHT_TYPE to end, so in RTL layouts
        // they swap sides. Setting one slot clears the other three.
        switch (direction) {
            case LEFT_TYPE:
                textView.setCompoundDrawablesRelative(drawable, null, null, null);
                break;
            case TOP_TYPE:
                textView.setCompoundDrawablesRelative(null, drawable, null, null);
                break;
            case RIGHT_TYPE:
                textView.setCompoundDrawablesRelative(null, null, drawable, null);
                break;
            case BOTTOM_TYPE:
                textView.setCompoundDrawablesRelative(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

    /**
     * sdk >= 17 ，设置 Drawable
     *
     * @param context   上下文
     * @param view      TextView 或 TextView 的子类
     * @param resID     需要 Direction 方向的 drawable 的
     * @param direction 资源显示位置 具体查看 {@link Direction}
     * @param textDrawablePadding 文字和 Drawable 的间距
     */
    public static void setDrawable(Context context, View view, int resID, Direction direction, int textDrawablePadding) {
        if (view == null || context == null) {
            return;
        }

        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;

        if (resID <= 0 || direction == null) {
            textView.setCompoundDrawablesRelative(null, null, null, null);
            return;
        }

        Drawable drawable = ContextCompat.getDrawable(context, resID);

        if (drawable == null) {
            return;
        }

        //给外边边套上一个透明的bound，使图片按照正确比例显示
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // A negative gap is clamped to 0. The bounds are the drawable's own intrinsic size.
        textView.setCompoundDrawablePadding(textDrawablePadding < 0 ? 0 : textDrawablePadding);

        switch (direction) {
            case LEFT_TYPE:
                textView.setCompoundDrawablesRelative(drawable, null, null, null);
                break;
            case TOP_TYPE:
                textView.setCompoundDrawablesRelative(null, drawable, null, null);
                break;
            case RIGHT_TYPE:
                textView.setCompoundDrawablesRelative(null, null, drawable, null);
                break;
            case BOTTOM_TYPE:
                textView.setCompoundDrawablesRelative(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

    /**
     * 根据当前语言显示昵称
     */
    public static String showNickName(Context context, String name, int veriTypeStatus8) {
        // Any exception during selection returns "bat" instead of the name.
        try {
            if (TextUtils.isEmpty(name)) {
                return name;
            }
            LogUtil.d(TAG, "showNickName::name is: " + name + " and status is: " + veriTypeStatus8);
            //以逗号分隔的名字，中文环境取前面一段，否则取后面一段
            if (name.contains(",") && (veriTypeStatus8 == 7 || veriTypeStatus8 == 9)) {
                // Below API 24 this prefix test is true for every "zh" locale, including zh-TW.
                boolean isChinese = isLanguage(context, "zh-CN");
                int nameSplitPosition = name.indexOf(",");
                String str1 = name.substring(0, nameSplitPosition);
                name = name.substring(nameSplitPosition + 1);
                if (isChinese) {
                    name = str1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "bat";
        }
        return name;
    }


    /**
     * Based on the JVM default locale, not on any context's configuration.
     */
    public static boolean getRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Uses the layout direction resolved in this context's configuration.
     */
    public static boolean getRtl(Context mContext) {
        return mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }


}
