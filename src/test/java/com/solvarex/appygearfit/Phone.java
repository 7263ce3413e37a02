package com.solvarex.appygearfit;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;


import com.samsung.android.sdk.cup.ScupDialog;
import com.solvarex.appy.gear.NewsAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The start: plays a Samsung phone with the news app installed, starts CupService as the phone
 * does, then plays the user's input on the wrist device (-Dinput="tap 0; flick -80 0; action;
 * back"). -Dnews=FILE picks the news file the news app serves. The tests join the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone
{

    static final String NEWS_APP = "com.solvarex.appy";
    static final String SAMPLE_NEWS = "stubs/news/news.json";

    @Test
    public void run()
    {
        ShadowLog.stream = System.out;
        samsung(403, System.getProperty("news", SAMPLE_NEWS));
        start();
        play(System.getProperty("input", ""));
    }

    /** A Samsung phone; the news app, at versionCode (none at 0), serves the news file. */
    static void samsung(int versionCode, String news)
    {
        ShadowBuild.setManufacturer("samsung");
        if (versionCode > 0)
        {
            PackageInfo info = new PackageInfo();
            info.packageName = NEWS_APP;
            info.versionCode = versionCode;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(NEWS_APP, "com.solvarex.appy.gear.RemoteService"), new NewsAppService(new File(news)));
    }

    static ServiceController<CupService> start()
    {
        ServiceController<CupService> service = Robolectric.buildService(CupService.class).create().startCommand(0, 1);
        idle();
        return service;
    }

    /** Runs the main looper past the app's 1 s and 5 s timers. */
    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** The user's input, separated by ';': tap N, flick DX DY, action, back. */
    static void play(String input)
    {
        for (String command : input.split(";"))
        {
            String[] words = command.trim().split(" +");
            switch (words[0])
            {
                case "tap":
                    ScupDialog.tap(Integer.parseInt(words[1]));
                    break;
                case "flick":
                    ScupDialog.flick(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    break;
                case "action":
                    ScupDialog.pressAction();
                    break;
                case "back":
                    ScupDialog.pressBack();
                    break;
                case "":
                    continue;
                default:
                    throw new IllegalArgumentException("Unknown input: " + command);
            }
            idle();
        }
    }

    /** All that the wrist device showed, a line a screen or toast. */
    static List<String> screens()
    {
        return ShadowLog.getLogsForTag(ScupDialog.TAG).stream().map(log -> log.msg).toList();
    }

    /** What the wrist device shows now. */
    static String screen()
    {
        List<String> screens = screens();
        return screens.get(screens.size() - 1);
    }

}
