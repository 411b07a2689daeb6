/*
 * Shows one salad recipe from the local database and lets the user step to neighbouring recipes
 * within the chosen list, mark it as a favourite or share it. onCreate reads the starting id and
 * list selection from the intent, wires the buttons and a fling detector on the scroll view, then
 * calls updateUI, which loads the record and sets the next and previous arrows. Every later step,
 * by arrow tap or horizontal fling, changes mPosition through the database helper and calls
 * updateUI again, and also advances the static count that triggers an interstitial load. When
 * online, the first recipe opened also runs HttpAsyncTask, which fetches a promotion and shows it
 * in a dialog.
 */
package com.renlevo.healthysaladrecipes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renlevo.healthysaladrecipes.helper.DataBaseHelper;
import com.renlevo.healthysaladrecipes.interfaces.Extras;
import com.renlevo.healthysaladrecipes.models.ItemModel;
import com.renlevo.healthysaladrecipes.utils.AdMobUtils;
import com.renlevo.healthysaladrecipes.utils.Constant;
import com.renlevo.healthysaladrecipes.utils.MobyiUtils;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared by every instance and by both the buttons and the swipes. It counts steps, and on the
     * tenth step an interstitial is loaded and the pressed direction is disabled until the ad
     * fails or is closed.
     */
    public static int count = 0;
    public ImageView next, previous,back_btn,share_img, setting_btn;
    public ImageView favourite;
    private DataBaseHelper db;
    private AdMobUtils ad;
    private Boolean isFavourite;
    private TextView tvDesc, tvTitle;
    /**
     * mPosition is the database id of the recipe shown, mSelection picks which list next and
     * previous walk through, and mCount is the record count read once in onCreate, which updateUI
     * treats as the last id.
     */
    private int mSelection, mCount, mPosition;
    Animation animation;
    float x1,x2;
    float y1, y2;
    AdView adview;
    /**
     * Fling limits in pixels and pixels per second: a swipe must travel more than 120
     * horizontally, drift no more than 250 vertically and move faster than 200 horizontally.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector gestureDetector;
    SeekBar seekbar;
    LinearLayout linearlayout,mainlinear;
    RelativeLayout rel;
    NestedScrollView nestedscroller;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Pairs with onPause: entering uses this pair of animations, leaving uses the reverse
        // pair.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setStatusBar("#A7B900");
        
        
        back_btn = (ImageView) findViewById(R.id.imageView2); 
        setting_btn = (ImageView) findViewById(R.id.imageView3);
        mainlinear = (LinearLayout) findViewById(R.id.mainlinear);
        nestedscroller = (NestedScrollView) findViewById(R.id.nestedscrollview);
        rel = (RelativeLayout) findViewById(R.id.adv_layout);
        adview = (AdView) findViewById(R.id.adView);
        ad = new AdMobUtils(this);
		ad.loadBanner(R.id.adView);
        // The scroll view's bottom margin leaves room below the recipe text: 112 dp when online
        // and the banner shows, 80 dp when offline and the banner view is set to GONE.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) nestedscroller.getLayoutParams();
		 int used_dpi = dpToPx(112);
		if(MobyiUtils.isNetworkConnection(this))
		{
			 					
			params.bottomMargin = used_dpi;
			params.setMargins(0, 0, 0, used_dpi);
		    nestedscroller.setLayoutParams(params);			
			adview.setVisibility(View.VISIBLE);
			// The promotional dialog is fetched only when online and only for the first recipe
			// opened from a list.
			if(Constant.recipesOpened == 1)
			{
				HttpAsyncTask task = new HttpAsyncTask();
				task.execute();
			}
		}
		else
		{
			used_dpi = dpToPx(80);
		 	params.bottomMargin = used_dpi;
			params.setMargins(0, 0, 0, used_dpi);
		    nestedscroller.setLayoutParams(params);
			adview.setVisibility(View.GONE);
			
		}
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.htab_collapse_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);
         
        
         // Gesture detection
        gestureDetector = new GestureDetector(new MyGestureDetector());
        // Returning the detector's result lets ordinary scrolling pass through, while a fling that
        // onFling handles is consumed.
        nestedscroller.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        String id = getIntent().getStringExtra(Extras.DATA);
        // The id arrives as a string extra; Integer.parseInt throws if it is missing or not
        // numeric, so callers must always pass a number.
        mPosition = Integer.parseInt(id); 
        // Without a selection extra the walk covers the whole list (Extras.ALL_LIST).
        mSelection = getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
        db = new DataBaseHelper(this);
        // Read before updateUI, which compares the position with this count.
        mCount = db.getCount();
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        next = (ImageView) findViewById(R.id.ivNext);
        previous = (ImageView) findViewById(R.id.ivPrev);
        favourite = (ImageView) findViewById(R.id.ivFavorite);
        share_img = (ImageView) findViewById(R.id.ivShare);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);

        
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        favourite.setOnClickListener(this);
        share_img.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        setting_btn.setOnClickListener(this);
        
        // Must run after all views are found and db is set, since it fills the texts and sets the
        // favourite and arrow states.
        updateUI();
         if(new MobyiUtils().isTablet(ItemDetailActivity.this))
		{
			// Text size seekbar, tablets only
			
			 
	            seekbar = (SeekBar) findViewById(R.id.seekBar1);          
	            // A stored size is applied only from 20 up; 0 or anything below leaves the
	            // layout's default text size and seekbar position.
	            if (Constant.TEXT_SIZE != 0 && Constant.TEXT_SIZE >= 20) {
	            	tvDesc.setTextSize(Constant.TEXT_SIZE);
	                seekbar.setProgress(Constant.TEXT_SIZE);
	              
	            }
	            
	            
	            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

	            	@Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Every progress value is stored in the shared Constant.TEXT_SIZE, but
                        // only values from 20 up change the text; e.g. dragging to 15 keeps the
                        // previous size and stores 15, which the check above then ignores on the
                        // next open.
                        if (progress >= 20) {
                        	tvDesc.setTextSize(progress);
                        }
                        Constant.TEXT_SIZE = progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
	                
	        
		}  
		         
        
    }
    /**
     * Converts using the horizontal dpi divided by the 160 dpi baseline and rounds; e.g. 112 dp on
     * a screen with xdpi 320 gives 112 × 2 = 224 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
    /**
     * Colours the status bar from a hex string on API 21 and later; older versions keep the
     * default. The translucent flag is cleared because the colour is not drawn while it is set,
     * and Color.parseColor throws on a malformed string.
     */
    void setStatusBar(String c) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor(c));
		}
	}
    /**
     * Turns horizontal flings on the recipe text into the same steps as the arrow buttons,
     * honouring their enabled state.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling that drifts more than 250 px vertically is treated as scrolling and left
            // unhandled.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                return false;
            try {
                // right to left swipe
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	// Checking the arrow's enabled flag makes the swipe stop at the same ends as
                	// the button and obey the lock set on the tenth step.
                	if(next.isEnabled()){
                        animation = AnimationUtils.loadAnimation(ItemDetailActivity.this, R.anim.push_left_in);
                        animation.setDuration(500);
                        linearlayout.startAnimation(animation);
                        mPosition = db.getNextItemId(mSelection, mPosition);
                        updateUI();
                        // The lock is set after updateUI, so updateUI cannot re-enable the arrow
                        // in this step; the next updateUI, e.g. after a step the other way,
                        // recomputes it.
                        count++;
                        if (count == 10) {
                            next.setEnabled(false);
                            count = 0;
                            ad.setInterstitialVisible(false);
    						ad.loadInterstitial();
                        }
                	}
                	
                }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	// left to right swipe
                	if(previous.isEnabled()){
                        animation = AnimationUtils.loadAnimation(ItemDetailActivity.this, R.anim.left_to_right);
                        animation.setDuration(500);
                        linearlayout.startAnimation(animation);
                        mPosition = db.getPrevItemId(mSelection, mPosition);
                        updateUI();
                        count++;
                        if (count == 10) {
                            previous.setEnabled(false);
                            count = 0;
                            ad.setInterstitialVisible(false);
    						ad.loadInterstitial();
                        }
                	}                	
                }
            } catch (Exception e) {
            }
            // Also reached after a caught exception, so the detector reports the fling as handled.
            return true;
        }

    }

    /**
     * Both menu actions open a new screen on top instead of finishing this one, then call
     * setInterstitialVisible(true) on the ad helper; other items go to the framework.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.startActivity(new Intent(ItemDetailActivity.this, TabActivity.class));
                ad.setInterstitialVisible(true);
                break;
            case R.id.action_settings:
                this.startActivity(new Intent(ItemDetailActivity.this, SettingActivity.class));
                ad.setInterstitialVisible(true);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving uses the reverse of the pair set in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Arrow taps share the step logic of onFling but do not check isEnabled themselves; a disabled
     * view delivers no clicks, so the end-of-list and ad locks still hold.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.imageView2:
		{
			// Starts a new TabActivity rather than finishing this screen.
			this.startActivity(new Intent(ItemDetailActivity.this, TabActivity.class));
			break;
		}
		case R.id.imageView3:
		{
			 this.startActivity(new Intent(ItemDetailActivity.this, SettingActivity.class));
			 break;
		}
           
            
            case R.id.ivFavorite:
                // isFavourite mirrors the stored flag as set by updateUI, so the toggle flips the
                // database row for the current id and the icon together.
                if (isFavourite) {
                    isFavourite = false;
                    favourite.setBackgroundResource(R.drawable.ic_detail_unfavourite_icon);
                    db.updateFavourite(mPosition + "", false);
                } else {
                    isFavourite = true;
                    favourite.setBackgroundResource(R.drawable.ic_detail_favourite_icon);
                    db.updateFavourite(mPosition + "", true);
                }
                break;
            case R.id.ivShare:
                // Looks up the current recipe again so the shared title and description match what
                // is displayed.
                ItemModel item = db.getRecordUsingid(String.valueOf(mPosition));

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_TEXT, MobyiUtils.APP_URL);   
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check it out Healthy Salad Recipes App! ");
                share.putExtra(android.content.Intent.EXTRA_TEXT, item.getTitle() + " \n " + item.getDescription());
                startActivity(Intent.createChooser(share, "Share with.."));
                   
                break;

            case R.id.ivNext:
                animation = AnimationUtils.loadAnimation(ItemDetailActivity.this, R.anim.push_left_in);
                animation.setDuration(500);
                linearlayout.startAnimation(animation);
                mPosition = db.getNextItemId(mSelection, mPosition);
                updateUI();
                count++;
                // E.g. nine swipes and one tap reach 10; count then resets to 0, so the next lock
                // comes ten steps later.
                if (count == 10) {
                    next.setEnabled(false);
                    count = 0;
                    ad.setInterstitialVisible(false);
					ad.loadInterstitial();
                }
                break;

            case R.id.ivPrev:
                animation = AnimationUtils.loadAnimation(ItemDetailActivity.this, R.anim.left_to_right);
                animation.setDuration(500);
                linearlayout.startAnimation(animation);
                mPosition = db.getPrevItemId(mSelection, mPosition);
                updateUI();
                count++;
                if (count == 10) {
                    previous.setEnabled(false);
                    count = 0;
                    ad.setInterstitialVisible(false);
					ad.loadInterstitial();
                }
                break;
            
            default:
                break;
        }

    }

    /**
     * Loads the record for mPosition into the title and text views, sets isFavourite and the heart
     * icon from it, then asks the database for both neighbours to decide each arrow's state.
     */
    public void updateUI() {
        Log.e("My Data Selection = "+mSelection, "My Position=" + mPosition + " Count=" + mCount);
        ItemModel model = db.getRecordUsingid("" + mPosition);
        tvDesc.setText(model.getDescription());
        tvTitle.setText(model.getTitle());
        if (model.isFavorite()) {
            favourite.setBackgroundResource(R.drawable.ic_detail_favourite_icon);
            isFavourite = true;
        } else {
            favourite.setBackgroundResource(R.drawable.ic_detail_unfavourite_icon);
            isFavourite = false;
        }

        int mNextPosition = db.getNextItemId(mSelection, mPosition);
        int mPrevPosition = db.getPrevItemId(mSelection, mPosition);
        Log.e("MyData ", "Current=" + mPosition + " Next=" + mNextPosition + " Prev=" + mPrevPosition);
        // The next arrow is off when the current id equals mCount, or when the helper returns the
        // same id or 0 as the next item; e.g. with mCount 50 and mPosition 50 it is disabled
        // whatever the lookup returns.
        if (mPosition == mCount || mPosition == mNextPosition || mNextPosition == 0) {
            next.setBackgroundResource(R.drawable.next_icon);
            next.setEnabled(false);
        } else {
            next.setBackgroundResource(R.drawable.next_icon_active);
            next.setEnabled(true);
        }

        // Mirrors the next check with 1 as the lowest id; e.g. at position 1, or when the previous
        // lookup returns the current id or 0, the arrow is disabled.
        if (mPosition == 1 || mPosition == mPrevPosition || mPrevPosition == 0) {
            previous.setBackgroundResource(R.drawable.prev_icon);
            previous.setEnabled(false);
        } else {
            previous.setBackgroundResource(R.drawable.prev_icon_active);
            previous.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has begun finishing the screen; onDestroy makes the same call, so
        // leaving by back calls it twice.
        ad.setInterstitialVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ad.setInterstitialVisible(true);
    }
    
    
    /**
     * Background fetch of a promotion: doInBackground downloads JSON and fills the public fields,
     * then onPostExecute on the main thread builds the dialog from them; AsyncTask makes those
     * writes visible to onPostExecute.
     */
    class HttpAsyncTask extends AsyncTask<String, Void, String> {
		public String url;
		public String app_desc;
		public String small_img;
		public String appName;
		public String big_img;
		
		@Override
		protected String doInBackground(String... urls) {
			StringBuilder str= new StringBuilder();
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(MobyiUtils.WEB_URL);
			
		 try {
			    HttpResponse response = httpclient.execute(httpGet);
			    StatusLine statusLine = response.getStatusLine();
			    int statusCode = statusLine.getStatusCode();
			    // Only an HTTP 200 reply is parsed; any other status, or any IO or JSON error,
			    // ends with the empty string, which onPostExecute ignores.
			    if(statusCode == 200){
			        HttpEntity entity = response.getEntity();
			        InputStream content = entity.getContent();
			        BufferedReader reader = new BufferedReader(new InputStreamReader(content));
			        String line;
			        while((line = reader.readLine()) != null){
			            str.append(line);
			        }
			    	// Expected shape: an object with a "message" array and an "error" string; a
			    	// missing "message" throws before "error" is read and yields the empty string.
			    	// Only when error is "0" is the first element's "Advertisement" object read
			    	// for name, description and link; any other error value is returned and shows
			    	// nothing.
			    	JSONObject jObject = new JSONObject(str.toString());
			    	JSONArray jArr = jObject.getJSONArray("message");
			    	String error = jObject.getString("error");
			    	if(error.equals("0")) {    		
			    		JSONObject jsonObj = jArr.getJSONObject(0);
			    		JSONObject jObj = jsonObj.getJSONObject("Advertisement");
			    		appName = jObj.getString("app_name");
			    		System.out.println("App name:"+appName);
			    		app_desc = jObj.getString("app_desc");
			    		url = jObj.getString("url");
			    		
			    	}
			    	return error;
			    }
			    
			    
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Closes the connection and with it the response stream.
				httpclient.getConnectionManager().shutdown();
			}
			
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			// Only "0" opens the dialog, and appName, app_desc and url are set only on that path.
			if(result.equals("0")) {
				System.out.println("Result:"+result);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(ItemDetailActivity.this);
				// Not cancelable, so touching outside does nothing; the key listener below handles
				// back.
				alertDialog.setCancelable(false);
		        alertDialog.setTitle(appName);
		        alertDialog.setMessage(app_desc);
		  
		        alertDialog.setPositiveButton("Download Now",new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog,int which) {
		                    Intent rate = new Intent(Intent.ACTION_VIEW);
		            		rate.setData(Uri.parse(url));
		            		startActivity(rate);
		                            dialog.cancel();
		            }
		        });
        
		        alertDialog.setNegativeButton("Not Now!",new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                    dialog.cancel();
		            }
		        });
		  
		        final AlertDialog dialog = alertDialog.create();
		        // Skips showing when the activity is already finishing, since its window is going
		        // away.
		        if(!isFinishing()){
		        	dialog.show();
		        }
		        
		        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

		             @Override
		             public boolean onKey(DialogInterface arg0, int keyCode,
		                                  KeyEvent event) {
		                 // Back dismisses the dialog; returning true for every key consumes all
		                 // key presses while the dialog is shown.
		                 if (keyCode == KeyEvent.KEYCODE_BACK) {
		                     Log.e("sd","sdasd");
		                     dialog.dismiss();
		                    
		                 }
		                 return true;
		             }
		         });
		 
				
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
    
}
