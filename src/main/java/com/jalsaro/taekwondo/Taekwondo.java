/*
 * Runs once per process before any activity: it starts crash reporting, initializes Parse, stores
 * a day count in the static days field, and subscribes the device to the push channel for the
 * phone's language. Each configuration change re-reads the language and swaps the channel.
 * MainActivity reads days for its side menu.
 */
package com.jalsaro.taekwondo;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.parse.Parse;
import com.parse.ParseCrashReporting;
import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;
import java.util.Locale;

public class Taekwondo extends Application {
    public static Integer days; //Кол-во дней до открытия чемпионата
    public static String sDefSystemLanguage; //Язык телефона

    @Override
    public void onCreate()
    {
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR); // Берем текущий день года
        super.onCreate();
        Fabric.with(this, new Crashlytics()); // Crashlytics используем для сбора информации об ошибках
        // Kept ahead of Parse.initialize, since the Parse SDK needs crash reporting enabled before
        // initialization.
        ParseCrashReporting.enable(this); //ParsePush используем для уведомлений и сбора информации об ошибках
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY"); // регистрируем на ParsePush
        // Only the day of the year is used: on day 100 this gives 32, and from day 132 onward it
        // is zero or negative, which MainActivity shows as a fixed label.
        days=132-nowDay; // 132 - день открытия чемпионата
        sDefSystemLanguage = changeOnMyLanguage(Locale.getDefault().getLanguage());
        // Подписываемся на сообщения с учетом языка пользователя
        switch (sDefSystemLanguage){
            case "EN" : ParsePush.unsubscribeInBackground("RU");ParsePush.subscribeInBackground("EN");break;
            case "RU" : ParsePush.unsubscribeInBackground("EN");ParsePush.subscribeInBackground("RU");break;
        }
        ParsePush.subscribeInBackground("", new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    Log.d("com.parse.push", "successfully subscribed to the broadcast channel.");
                } else {
                    Log.e("com.parse.push", "failed to subscribe for push", e);
                }
            }
        });
   }
    @Override
    public void onConfigurationChanged (Configuration newConfig)
    {
       super.onConfigurationChanged(newConfig);
       sDefSystemLanguage = changeOnMyLanguage(newConfig.locale.getLanguage());
        switch (sDefSystemLanguage){
            case "EN" : ParsePush.unsubscribeInBackground("RU");ParsePush.subscribeInBackground("EN");break;
            case "RU" : ParsePush.unsubscribeInBackground("EN");ParsePush.subscribeInBackground("RU");break;
        }
    }
    //Изменяем устанновленный язаык под поддерживаемые нами
    private String changeOnMyLanguage(String lang){
        // Accepts en or ru in either case and returns them upper-cased; any other code, such as
        // "de", falls back to "EN".
        return (lang.equals("RU")||lang.equals("EN")||lang.equals("ru")||lang.equals("en"))?lang.toUpperCase():"EN";
    }
}
