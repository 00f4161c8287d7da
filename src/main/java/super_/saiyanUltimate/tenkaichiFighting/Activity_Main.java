/*
 * Downloads a game.iso file once into the app's obb folder on external storage, then opens it in
 * an emulator activity. onCreate picks the screen state from the file's presence. The download
 * button waits for storage permission and runs DownloadFileFromURL in the background. On success,
 * runExtractor runs a timed progress sequence that finally reveals the play button.
 * download_complete is the shared flag that tells onBackPressed whether the file on disk is
 * finished.
 */
package super_.saiyanUltimate.tenkaichiFighting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

public class Activity_Main extends AppCompatActivity {

    String dir_location ;
    FrameLayout ad_native_0;
    LinearLayout layout_download_bar, layout_progress_download, layout_start, admob_banner;
    Button btn_start_download, btn_start_game;
    private ProgressBar progressbar;
    TextView txt_download_status, txt_warning;
    String file_location;
    /**
     * 0 until game.iso is known to be whole; set to 1 when the file exists at start-up or a
     * download succeeds, which stops onBackPressed from deleting it.
     */
    int download_complete=0;
    /**
     * Passed to cekPermission and then incremented, so only the first press (value 1) starts a
     * download; later presses pass 2, 3 and so on and do nothing there.
     */
    int download_click=1;
    private static String file_url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, Ads_Classes.STARTAPP_ID, true);
        setContentView(R.layout.activity_main);

        Ads_Classes.init(this);
        Ads_Classes.ApplovinInisialize(this);
        Ads_Classes.loadLoopNative(0,1, Activity_Main.this);

        // The Base64 text is decoded here into file_url, the address DownloadFileFromURL fetches.
        byte[] data = Base64.decode(Ads_Classes.FILE_LOCATION, Base64.DEFAULT);
        try {
            file_url = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        dir_location = Environment.getExternalStorageDirectory()+"/Android/obb/"+getPackageName()+"/";
        file_location = dir_location + "game.iso";

        ad_native_0 = findViewById(R.id.ads_native_0);

        admob_banner= findViewById(R.id.admob_banner);
        admob_banner.setVisibility(View.GONE);
        layout_download_bar = findViewById(R.id.layout_download_bar);

        layout_progress_download = findViewById(R.id.layout_progress_download);
        layout_progress_download.setVisibility(View.GONE);



        txt_download_status = findViewById(R.id.txtx_download_status);
        txt_warning = findViewById(R.id.txt_warning);

        progressbar = findViewById(R.id.h_progressbar);
        progressbar.setMax(100);

        layout_start = findViewById(R.id.layout_play);
        btn_start_game = findViewById(R.id.btn_start_game);

        // Only presence is checked: an existing game.iso counts as complete and hides the download
        // bar, while a missing one hides the play section.
        File file = new File(file_location);
        if(!file.exists()) {
            layout_start.setVisibility(View.GONE);
        }else{
            download_complete = 1;
            layout_download_bar.setVisibility(View.GONE);
        }

        btn_start_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playGame();
                Ads_Classes.InterstitialAdsNoApplovin(Activity_Main.this);
            }
        });


        btn_start_download = findViewById(R.id.download_file);
        btn_start_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_Main.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // The permission request answers asynchronously, so the click does not wait
                    // here; cekPermission polls for the outcome instead.
                    ActivityCompat.requestPermissions(Activity_Main.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                cekPermission(download_click);
                download_click++;
            }
        });
    }

    // Polls until the storage permission is granted, then starts the download (first click only).
    private void cekPermission(final int dp) {
        if(dp == 1) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ContextCompat.checkSelfPermission(Activity_Main.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        File d = new File(Environment.getExternalStorageDirectory()+
                                "/Android/obb/"+Activity_Main.this.getPackageName()
                        );
                        if (!d.exists()) {
                            d.mkdir();
                        }
                        // After the task starts, the native ad and download button are hidden and
                        // the progress section is shown. A banner is also put into admob_banner,
                        // which runExtractor hides again at the end.
                        new DownloadFileFromURL().execute(file_url);
                        ad_native_0.setVisibility(View.GONE);
                        btn_start_download.setVisibility(View.GONE);
                        layout_progress_download.setVisibility(View.VISIBLE);
                        loadAdmobBanner(admob_banner);
                        Ads_Classes.InterstitialAdsNoApplovin(Activity_Main.this);
                        txt_warning.setText("Download game assets in progress, please don't close application until finish.");
                    }else{
                        // The retry keeps the same dp, so polling repeats every 100 ms for as long
                        // as the permission is not granted.
                        cekPermission(dp);
                    }
                }
            }, 100);
        }
    }

    /**
     * Writes the URL given to execute into file_location on a background thread and reports whole
     * percents as strings. It returns null on success or "failed" on any exception, and
     * onPostExecute branches on that.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only to read Content-Length; the body comes from
                // url.openStream(), a separate stream on the same URL.
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(file_location);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow on large files; for example,
                    // 50,000,000 of 200,000,000 bytes gives 25. When no length is sent (-1), no
                    // progress is published.
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return "failed";
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            txt_download_status.setText("Download Progress: "+progress[0]+"%");
            progressbar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-null result means the download threw, so the partial file is deleted and the
            // next onCreate does not treat it as complete.
            if (result != null) {
                new File(file_location).delete();
                txt_warning.setText("Download failed, please check your connection and try again.");
                return;
            }
            download_complete = 1;
            txt_download_status.setText("Extraction Progress: 0%");
            runExtractor(0);
            progressbar.setProgress(0);
        }

    }

    // Advances the progress bar by one percent every 400 ms until it reaches 100.
    public void runExtractor(final int x){

        // Each step posts the next one 400 ms later, so going from 0 to 100 takes 100 steps, about
        // 40 seconds, before the play section appears.
        if(x < 100){
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int nx = x+1;
                    progressbar.setProgress(nx);
                    runExtractor(nx);
                    txt_download_status.setText("Extraction File: "+nx+"%");
                }
            }, 400);
        }else{
            admob_banner.setVisibility(View.GONE);
            layout_download_bar.setVisibility(View.GONE);
            layout_start.setVisibility(View.VISIBLE);
        }

        // Checked on every call, so the interstitial fires once, when the step reaching 50 runs,
        // about 20 seconds in.
        if(x == 50){
            Ads_Classes.InterstitialAdsNoApplovin(this);
        }
    }

    private void loadAdmobBanner(LinearLayout ad_frame){
        ad_frame.setVisibility(View.VISIBLE);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(Ads_Classes.ADMOB_BANNER);
        if(mAdView.getAdSize() != null || mAdView.getAdUnitId() != null){
            mAdView.loadAd(Ads_Classes.adsRequest());
        }
        ad_frame.addView(mAdView);
    }

    private void playGame(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // Launches the emulator activity by class name, with the file URI as ACTION_VIEW data.
            // If the class is absent, the exception is logged and this screen stays open because
            // finish is skipped.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file_location)), this, Class.forName("org.ppsspp.ppsspp.PpssppActivity")));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // While download_complete is 0, any game.iso on disk comes from an unfinished download, so
        // it is removed when the user backs out.
        if(download_complete == 0){
            File ga = new File(file_location);
            if(ga.exists()){
                ga.delete();
            }
        }

    }
}
