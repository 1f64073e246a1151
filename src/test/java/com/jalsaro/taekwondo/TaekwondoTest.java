/*
 * Checks, under Robolectric, what the application has set by the time each test body runs: the day
 * count, the language code and the push channels, and how a locale change moves the channel.
 */
package com.jalsaro.taekwondo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.parse.ParsePush;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TaekwondoTest {

    /**
     * The expected names go into a TreeSet, so the order they are passed in does not matter.
     */
    private static void assertChannels(String... channels) {
        assertEquals(new TreeSet<>(Arrays.asList(channels)), ParsePush.getSubscribedChannels());
    }

    @Test
    public void startCountsTheDaysAndSubscribesToEnglish() {
        // Expects 132 minus today's day of the year, so on day 100 it must be 32 and after day 132
        // it goes negative.
        assertEquals(132 - Calendar.getInstance().get(Calendar.DAY_OF_YEAR), (int) Taekwondo.days);
        assertEquals("EN", Taekwondo.sDefSystemLanguage);
        assertChannels("", "EN");
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianSubscribesToRussianOnly() {
        assertEquals("RU", Taekwondo.sDefSystemLanguage);
        assertChannels("", "RU");
    }

    @Test
    @Config(qualifiers = "de")
    public void anotherLanguageFallsBackToEnglish() {
        assertEquals("EN", Taekwondo.sDefSystemLanguage);
        assertChannels("", "EN");
    }

    @Test
    public void aLocaleChangeMovesTheSubscription() {
        // Only the locale is set on a fresh Configuration; the EN channel must then be dropped and
        // RU taken instead.
        Configuration config = new Configuration();
        config.locale = new Locale("ru");
        RuntimeEnvironment.getApplication().onConfigurationChanged(config);
        assertEquals("RU", Taekwondo.sDefSystemLanguage);
        assertChannels("", "RU");
    }
}
