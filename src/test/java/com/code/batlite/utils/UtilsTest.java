/*
 * Checks Utils helpers one by one: saving and applying a language, cutting amounts to a number of
 * decimals, splitting file names, formatting a last-online time and removing whitespace. The JVM
 * default locale is captured per instance and restored in tearDown, because one test switches it
 * to Germany.
 */
package com.code.batlite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.code.library.utils.SPUserUtils;
import com.code.library.utils.SupportLanguageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Milliseconds in a day, used to place times relative to midnight and 30 days back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Utils utils = Utils.getInstance();
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void aLanguageIsSavedInLowerCaseAndAnUnsupportedOneFallsBackToTheSystemLocale() {
        Context app = RuntimeEnvironment.getApplication();
        // The code is stored lower-cased, and the application's configuration locale becomes
        // zh-TW. An unsupported code such as xx sets the configuration to
        // SupportLanguageUtils.getSystemLocale() instead.
        utils.formartLanguage("ZH-TW");
        assertEquals("zh-tw", SPUserUtils.getInstance().getLanguage());
        assertEquals(new Locale("zh", "TW"), app.getResources().getConfiguration().getLocales().get(0));
        utils.formartLanguage("xx");
        assertEquals(SupportLanguageUtils.getSystemLocale(), app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void amountsAreCutToTheirDecimalsAndParseBackNoLarger() {
        // Germany uses a comma as the decimal mark, so expecting "2.9" means the output always
        // uses a dot and can be parsed back with Double.parseDouble. 2.99 to one decimal gives 2.9
        // rather than 3.0, so digits are cut, not rounded. 3000.0 / 100 keeps its trailing zeros
        // as "30.00".
        Locale.setDefault(Locale.GERMANY);
        assertEquals("2.9", utils.doubleToString(2.99, 1));
        assertEquals("30.00", utils.doubleToString(3000.0 / 100, 2));
        double balance = 10.06;
        assertTrue(Double.parseDouble(utils.doubleToString(balance, 1)) <= balance);
    }

    @Test
    public void fileNamesSplitAtTheLastDot() {
        // The name is split at the last dot, so photo.2023.png gives photo.2023. A name with no
        // dot gives an empty extension.
        assertEquals("voice", utils.getFormatName(true, "voice.aac"));
        assertEquals("aac", utils.getFormatName(false, "voice.aac"));
        assertEquals("photo.2023", utils.getFormatName(true, "photo.2023.png"));
        assertEquals("", utils.getFormatName(false, "image"));
    }

    @Test
    public void lastOnlineTimeIsYesterdayOrADateInSecondsOrMillis() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Midnight minus half a day is noon yesterday, which gives "Yesterday". A time 30 days
        // back gives a yyyy-MM-dd date whether it is passed in milliseconds or as old / 1000
        // seconds.
        assertEquals("Yesterday", utils.formatTime(context, midnight.getTimeInMillis() - DAY / 2));
        long now = System.currentTimeMillis();
        long old = now - 30 * DAY;
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(old);
        assertEquals(date, utils.formatTime(context, old));
        assertEquals(date, utils.formatTime(context, old / 1000));
    }

    @Test
    public void nickNamesLoseTheirBlanks() {
        // Spaces, tabs and newlines are all removed, and a null second argument is accepted.
        assertEquals("BatLiteFan", utils.replaceBlank(" Bat Lite\tFan\n", null));
    }
}
