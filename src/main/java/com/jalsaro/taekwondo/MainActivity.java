/*
 * Builds the app's only screen: a left sliding menu whose rows pair each title from the MenuList
 * string array with the icon at the same index, and a container that shows one section fragment at
 * a time. A row tap toggles the menu and passes the row position to changeFragment, which calls
 * showFragment to replace the container and push one back-stack entry. onBackPressed reads that
 * back stack, cancels whatever task is held in asyncTask, and finishes the activity once only the
 * start screen is left.
 */
package com.jalsaro.taekwondo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jalsaro.taekwondo.adapters.MenuListAdapter;
import com.jalsaro.taekwondo.fragments.AddressFragment;
import com.jalsaro.taekwondo.fragments.FlysheetFragment;
import com.jalsaro.taekwondo.fragments.NewsFragment;
import com.jalsaro.taekwondo.fragments.ParkFragment;
import com.jalsaro.taekwondo.fragments.PhotoAlbumFragment;
import com.jalsaro.taekwondo.fragments.PurchaseFragment;
import com.jalsaro.taekwondo.fragments.ScheduleFragment;
import com.jalsaro.taekwondo.fragments.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SherlockFragmentActivity
{
    public SlidingMenu menu;
    /**
     * Set from outside this class; onBackPressed cancels it with interruption before popping a
     * screen.
     */
    public AsyncTask asyncTask;
    public String[] MenuItemTitles;
    /**
     * Order must match the MenuList titles and the cases in changeFragment: position 0 is
     * NewsFragment, position 7 is FlysheetFragment.
     */
    public static final int[] MenuItemIcons = { R.drawable.menu_news_icon, R.drawable.menu_rasp_icon, R.drawable.menu_photo_icon, R.drawable.menu_video_icon, R.drawable.menu_info_icon, R.drawable.menu_ticket_icon, R.drawable.menu_park_icon, R.drawable.menu_flysheet_icon };
    ListView MenuList;
    List<MenuItem> rowItems;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MenuItemTitles = getResources().getStringArray(R.array.MenuList);
// get your custom_actionbar
        ImageButton btnMenu = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.btn_menu);
        ImageButton btn_back = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.btn_back);

// handle click events
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
      menuToggle();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rowItems = new ArrayList<MenuItem>();

        // Both arrays are indexed by the title count, so the string array must not have more
        // entries than MenuItemIcons, or MenuItemIcons[i] throws.
        for (int i = 0; i < MenuItemTitles.length; i++) {
            MenuItem item = new MenuItem(MenuItemIcons[i], MenuItemTitles[i]);
            rowItems.add(item);
        }
       menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        // разрешаем или запрещаем открытие меню
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // степень затемнения меню
        menu.setFadeDegree(0.9f);
        // SLIDING_WINDOW slides the whole window, action bar included, when the menu opens.
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menu.setMenu(R.layout.sidemenu);

        // ширина меню
        menu.setBehindWidthRes(R.dimen.slidingmenu_behind_width);
        // Taekwondo.days is set in the Application's onCreate, which runs before any activity;
        // zero or below shows a fixed label, and a value such as 32 shows "32".
        if(Taekwondo.days<=0) ((TextView)menu.getMenu().findViewById(R.id.numDays)).setText("#TKD2015");
        else ((TextView)menu.getMenu().findViewById(R.id.numDays)).setText(Taekwondo.days.toString());
        MenuList = (ListView) findViewById(R.id.MenuList);
        MenuListAdapter adapter = new MenuListAdapter(this, R.layout.menu_list_item, rowItems);
        MenuList.setAdapter(adapter);
        MenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // вызываем меню
                menuToggle();
                // The row position is used as the section index, so rowItems order must stay in
                // step with changeFragment's cases.
                changeFragment(position);
            }
        });
        // The first fragment also goes onto the back stack, so the start screen has exactly one
        // entry. A recreated activity gets its back stack back and adds none.
        if (savedInstanceState == null) showFragment(new NewsFragment());
    }

    /**
     * Creates a fragment for the tapped position, but leaves f null when that type is already in
     * the container or the position is outside 0 to 7, so tapping the open section adds no
     * back-stack entry.
     */
    private void changeFragment(int id) {
        Fragment f = null;
        Fragment MyFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        switch (id) {
            case 0:
                if (!(MyFragment instanceof NewsFragment))
                    f = new NewsFragment();
                break;
            case 1:
                if (!(MyFragment instanceof ScheduleFragment))
                    f = new ScheduleFragment();
                break;
            case 2:
                if (!(MyFragment instanceof PhotoAlbumFragment))
                    f = new PhotoAlbumFragment();
                break;
            case 3:
                if (!(MyFragment instanceof VideoFragment))
                    f = new VideoFragment();
                break;
            case 4:
                if (!(MyFragment instanceof AddressFragment))
                    f = new AddressFragment();
                break;
            case 5:
                if (!(MyFragment instanceof PurchaseFragment))
                    f = new PurchaseFragment();
                break;
            case 6:
                if (!(MyFragment instanceof ParkFragment))
                    f = new ParkFragment();
                break;
            case 7:
                if (!(MyFragment instanceof FlysheetFragment))
                    f = new FlysheetFragment();
                break;
        }
        if (f != null) showFragment(f);

    }

    /**
     * Every call adds one back-stack entry, including the first NewsFragment from onCreate;
     * onBackPressed relies on that count.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(null)
                .commit();

    }

    /**
     * Flips the menu between open and closed; the menu button and every row tap both use it.
     */
    public void menuToggle() {
        if (menu.isMenuShowing()) {
            menu.showContent();
        } else {
            menu.showMenu();
        }
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the start screen is stacked, so the activity finishes instead of
        // popping to an empty container. Example: News, then Schedule gives 2; back pops to News
        // at 1, and the next back finishes.
        if (getSupportFragmentManager().getBackStackEntryCount()==1) this.finish();
        else {
            if (asyncTask!=null) asyncTask.cancel(true);
            super.onBackPressed();
        }
    }


    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
