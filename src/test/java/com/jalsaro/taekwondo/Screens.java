package com.jalsaro.taekwondo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import contentapi.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import phone.Phone;

/**
 * Runs the app as the phone does, against the content API stand-in. Each test gets its own copy
 * of the stand-in's data, which it may change before the screen loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    protected ContentServer server;
    protected MainActivity activity;

    @Before
    public void startContentServer() throws IOException {
        Path source = Paths.get("stubs/content");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = data.getRoot().toPath().resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target);
            }
        }
        server = ContentServer.start(data.getRoot());
        server.useAsProxy();
    }

    @After
    public void stopContentServer() {
        server.stop();
    }

    /** Replaces one of the stand-in's data files. */
    protected void write(String name, String content) throws IOException {
        Files.write(new File(data.getRoot(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    protected void delete(String name) {
        new File(data.getRoot(), name).delete();
    }

    /** How many requests so far asked for this type, e.g. "type=news". */
    protected long requests(String part) {
        return server.requests().stream().filter(r -> r.contains(part)).count();
    }

    protected MainActivity launch() {
        activity = (MainActivity) Phone.launch();
        return activity;
    }

    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a side menu row and waits until its screen has loaded. */
    protected Fragment open(int row) {
        ListView menu = (ListView) activity.findViewById(R.id.MenuList);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        return loaded();
    }

    /** Waits until the screen shown has hidden its progress bar. */
    protected Fragment loaded() {
        Phone.idleUntil(() -> current().getView().findViewById(R.id.bar).getVisibility() == View.GONE);
        return current();
    }

    /** Lets the screens' short delays, such as the fade before an item opens, run out. */
    protected void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected View actionBar() {
        return activity.getSupportActionBar().getCustomView();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first button under root whose label is text, or null. */
    protected static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
