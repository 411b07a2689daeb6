/*
 * Builds the two-tab recipe screen: on creation it sets up the toolbar, status bar colour, banner
 * ad and a recipe count read from the database, then attaches a ViewPagerAdapter holding the
 * browse and favourites fragments to the ViewPager and TabLayout. Each tab gets a custom
 * icon-and-label view from that adapter, and a tab listener repaints these views as the selection
 * changes. Tapping the header image opens SettingActivity. Interstitial ads are switched off while
 * this screen is up and switched back on when it is left or destroyed. setupViewPager must run
 * before the tab loop in onCreate, because that loop reads pageAdapter and the tabs that
 * setupWithViewPager creates.
 */
package com.renlevo.healthysaladrecipes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlevo.healthysaladrecipes.helper.DataBaseHelper;
import com.renlevo.healthysaladrecipes.utils.AdMobUtils;
import com.renlevo.healthysaladrecipes.utils.MobyiUtils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends AppCompatActivity implements View.OnClickListener{

    ViewPager viewPager;
   ViewPagerAdapter pageAdapter;
    TabLayout tabLayout;
    AdView adview;
    TextView collectrion_txt;
    DataBaseHelper helper;
    ImageView imageview;
    Context context;
    RelativeLayout relad;
    /**
     * Created in onCreate; onBackPressed and onDestroy both call it, so they depend on onCreate
     * having run first.
     */
    private AdMobUtils ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only takes effect on API 21 and above; older devices keep the theme's status bar.
        setStatusBar("#A7B900");
        adview = (AdView) findViewById(R.id.adView);
        collectrion_txt = (TextView) findViewById(R.id.textView3);
        imageview = (ImageView) findViewById(R.id.imageView3);
        relad = (RelativeLayout) findViewById(R.id.linearad);
        tabLayout = (TabLayout) findViewById(R.id.htab_tabs);
        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);

        ad = new AdMobUtils(this);
        ad.loadBanner(R.id.adView);
        // Interstitials stay off for as long as this screen is shown; onBackPressed and onDestroy
        // turn them back on.
        ad.setInterstitialVisible(false);
        helper = new DataBaseHelper(this);
        // The database is created if needed and opened once here, before the recipe count is read
        // for the header label.
        helper.createDatabase();
        helper.openDatabase();
        helper.close();

        int count = helper.getCount();
        // For a count of 25 this renders "Collections: " in white, then "25 Recipes" in #BACE00,
        // then two line breaks.
        collectrion_txt.setText(Html.fromHtml("<font color='#FFFFFF'>Collections: </font><font color='#BACE00'>" + count + " Recipes</font><br><br>"));

        // Assigns pageAdapter, which the custom tab view loop below reads.
        setupViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_background_selected));

        // Creates one tab per adapter page, two in all, in adapter order.
        tabLayout.setupWithViewPager(viewPager);

        imageview.setOnClickListener(this);

        // leave room for the banner ad only when a network connection is available
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
        if (MobyiUtils.isNetworkConnection(this)) {
            // Layout margins are raw pixels, so the 110 kept free for the banner is not scaled by
            // screen density.
            params.bottomMargin = 110;
            params.setMargins(0, 0, 0, 110);
            viewPager.setLayoutParams(params);
        } else {
            params.bottomMargin = 0;
            params.setMargins(0, 0, 0, 0);
            viewPager.setLayoutParams(params);
        }

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.htab_collapse_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);

        // Tab index i equals adapter position i, so each tab takes the title and icon registered
        // at that position.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pageAdapter.getTabView(i));
        }

            // Relies on every tab having the custom view set above; getCustomView would otherwise
            // return null and the findViewById calls would throw.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // When a swipe caused the selection, the pager is already on this page and the
                    // call changes nothing.
                    TabActivity.this.viewPager.setCurrentItem(tab.getPosition());

                    // Uses the same colours as getTabView's position 0 branch, so a tab looks
                    // identical whether selected initially or later.
                    int tabIconColor = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_selected);
                    ImageView image = (ImageView) tab.getCustomView().findViewById(R.id.imageView_icon);
                    image.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) tab.getCustomView().findViewById(R.id.textView_txt);
                    text.setTextColor(Color.parseColor("#ffffff"));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int tabIconColor = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_unselected);
                    ImageView image = (ImageView) tab.getCustomView().findViewById(R.id.imageView_icon);
                    image.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) tab.getCustomView().findViewById(R.id.textView_txt);
                    text.setTextColor(TabActivity.this.getResources().getColor(R.color.icon_colour_unselected));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }

    /**
     * Registration order fixes positions: 0 is the browse list, 1 the favourites, matching the
     * order of imageResId.
     */
    private void setupViewPager(ViewPager viewPager) {
        pageAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pageAdapter.addFrag(new ListFragment(), "BROWSE ALL RECIPES");
        pageAdapter.addFrag(new FavouriteFragment(), "FAVOURITE RECIPES");
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Keeps fragments and titles in parallel lists, so a position indexes both and also the icon
     * array.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private int[] imageResId = {
                R.drawable.tab_recipes_icon,
                R.drawable.tab_heart_icon,
        };

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2, so at least two fragments must be added before the pager asks for items,
            // or getItem throws IndexOutOfBoundsException.
            return 2;
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Inflated with no parent, so it can be handed to a TabLayout tab. Position 0 is painted
         * as selected because TabLayout starts with its first tab selected and the listener only
         * repaints on later changes.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(TabActivity.this).inflate(R.layout.layout_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.textView_txt);
            tv.setText(mFragmentTitleList.get(position));
            ImageView img = (ImageView) v.findViewById(R.id.imageView_icon);
            img.setImageResource(imageResId[position]);
            if (position == 0) {
                int tabIconColor = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_selected);
                img.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                int tabIconColor = ContextCompat.getColor(TabActivity.this, R.color.icon_colour_unselected);
                img.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
                tv.setTextColor(TabActivity.this.getResources().getColor(R.color.icon_colour_unselected));
            }
            return v;
        }
    }

    /**
     * The string must be a format Color.parseColor accepts, such as "#A7B900", or it throws
     * IllegalArgumentException.
     */
    void setStatusBar(String color){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the header image view registers this listener, so every click reaching here opens the
     * settings screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);

    }
    /**
     * Builds a new fragment on each getItem call, with titles from tabTitles and a page count
     * equal to its length.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 2;
        private String tabTitles[] = new String[] { "aaa", "asdas" };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ListFragment();
                    break;
                case 1:
                    fragment = new FavouriteFragment();
            }
            return fragment;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, which normally finishes the activity; onDestroy
        // repeats it for every other way the activity ends.
        ad.setInterstitialVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ad.setInterstitialVisible(true);
    }
}
