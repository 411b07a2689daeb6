/*
 * Settings screen with a banner, a back arrow and four actions chosen by view id in onAllClick:
 * share a fixed app message, open the store page, list more apps and open the support page.
 * Leaving by the back arrow, the home menu item or the back key ends the activity, and the
 * overridden paths call setInterstitialVisible(true) on the ad helper.
 */
package com.renlevo.healthysaladrecipes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlevo.healthysaladrecipes.utils.AdMobUtils;
import com.renlevo.healthysaladrecipes.utils.MobyiUtils;

public class SettingActivity extends AppCompatActivity  implements View.OnClickListener{

    public ImageView back_btn;
    private AdMobUtils ad;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ad = new AdMobUtils(this);
		ad.loadBanner(R.id.adView);
        setStatusBar("#A7B900");
        Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        back_btn = (ImageView) findViewById(R.id.imageView2);
        back_btn.setOnClickListener(this);
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.htab_collapse_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);
    }

   

    /**
     * Not registered in onCreate; its View parameter suits an onClick attribute in the layout.
     */
    public void onAllClick(View v)
	{
    	
		switch(v.getId())
		{
			case R.id.share:{
				
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_TEXT,"If you are looking to bring in some unique salad recipe, here’s an app that will rightly facilitate it :- https://play.google.com/store/apps/details?id=com.renlevo.healthysaladrecipes");   
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check it out Healthy Salad Recipes App! ");      
                startActivity(Intent.createChooser(share, "Share with.."));
				break;
			}
		
			case R.id.rate:
			{
				Intent rate = new Intent(Intent.ACTION_VIEW);
				rate.setData(Uri.parse(MobyiUtils.APP_URL));
				startActivity(rate);
				break;
			}
		
			case R.id.moreapps:
				// If no app can open the link, ActivityNotFoundException is caught and a short
				// toast is shown.
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=sample-studio&hl=en")));
				}
				catch(ActivityNotFoundException anf)
				{
					Toast.makeText(getApplicationContext(), "Browser not found.", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case R.id.contactsup:
			{
			     // Catches any exception from building or starting the intent, not only a missing
			     // browser, and shows the same toast.
			     try
				{
					  Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://support-desk.example/open.php"));
					  // The subject carries the app name read from resources.
					  intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"We need Support for "+getString(R.string.app_name));
					  startActivity(intent);
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), "Browser not found.", Toast.LENGTH_SHORT).show();
				}
			     break;
			}
		default:
			break;
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
            	 // Called here and again inside the overridden onBackPressed.
            	 ad.setInterstitialVisible(true);
            	onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    void setStatusBar(String c) {
  		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
  			Window window = getWindow();
  			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
  			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);           
  			window.setStatusBarColor(Color.parseColor(c));
  		 }
  		}
    @Override
    public void onStop() {
        super.onStop();
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		  // onDestroy repeats this call, so it also runs when the activity ends some other way.
		  ad.setInterstitialVisible(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		  ad.setInterstitialVisible(true);
	}
	 /**
	  * The back arrow is the only view bound to this listener; super.onBackPressed skips the
	  * override above, so for this path onDestroy makes the setInterstitialVisible call.
	  */
	 @Override
	 
	    public void onClick(View v) {
	        super.onBackPressed();
	 }
}
