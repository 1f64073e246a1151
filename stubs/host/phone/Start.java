// The start command's host: under Robolectric, with the content API stand-in serving
// stubs/content through the proxy setting, it launches the app as the phone would and prints
// what the first screen shows. Run it with: mvn -q test -Dtest=Start
package phone;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaro.taekwondo.R;

import contentapi.ContentServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(new File("stubs/content"));
        server.useAsProxy();
        try {
            Activity activity = Phone.launch();
            final ListView news = (ListView) activity.findViewById(R.id.lv_news);
            Phone.idleUntil(() -> news.getAdapter() != null);

            System.out.println("Title:     " + text(activity.getActionBar().getCustomView(), R.id.actionbarTitle));
            System.out.println("Countdown: " + text(activity.getWindow().getDecorView(), R.id.numDays));
            System.out.println("Menu:");
            printRows((ListView) activity.findViewById(R.id.MenuList), R.id.title, 0);
            System.out.println("News:");
            printRows(news, R.id.header, R.id.date);
        } finally {
            server.stop();
        }
    }

    private static void printRows(ListView list, int first, int second) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            System.out.println("  " + text(row, first) + (second == 0 ? "" : "  (" + text(row, second) + ")"));
        }
    }

    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }
}
