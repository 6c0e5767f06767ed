/*
 * Launcher screen that reads the remote-config key activityNumberId and starts one of three
 * calculator screens (1 normal, 2 banner, 3 native). It stores itself in the static startKlasa so
 * those screens can log analytics through logFirebaseEvent. When it returns to the foreground
 * after a screen has set ZData.isAppInProgres, onStart asks whether to quit. Answering No reopens
 * the screen recorded in ZData.activityNumber.
 */
package com.velrelin.bmicalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    AlertDialog.Builder builder;
    /**
     * Static handle assigned in onCreate; BanerActivity logs events through it.
     */
    static MainActivity startKlasa;
    int increment = 0;

    FirebaseRemoteConfig mFirebaseRemoteConfig;

    //----------------firebase analitic---------------------------------------
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * One Bundle is reused for every event, and each logFirebaseEvent call overwrites its "id"
     * entry.
     */
    Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        startKlasa = this;


        builder = new AlertDialog.Builder(this);

        //------------------ firebase analytic-----------------------------------------------
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();


        //------------------ firebase analytic-----------------------------------------------

        //------------------ Remote Configuration----------------------------------------------------
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200) // this setting checks for 12 hours in order to change settings
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        HashMap<String, Object> defaultValue = new HashMap<>();
        // With this default, the normal screen opens when no fetched value is active.
        defaultValue.put("activityNumberId", 1);

        mFirebaseRemoteConfig.setDefaultsAsync(defaultValue);

        // The fetch completes asynchronously and its result is ignored; the value read below is
        // whatever config is active at that moment.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();

                        }

                    }
                });

        // Any value other than 1, 2 or 3 starts no screen and leaves this one showing.
        int activityNumber = (int) mFirebaseRemoteConfig.getLong("activityNumberId");

        if (activityNumber == 1) {
            loadNormalActivity();
        } else if (activityNumber == 2) {
            loadBanerActivity();
        } else if (activityNumber == 3) {
            loadNativeActivity();
        }
        //------------------ Remote Configuration----------------------------------------------------


    }

    private void loadBanerActivity() {
        Intent i = new Intent(MainActivity.this, BanerActivity.class);
        startActivity(i);
    }

    private void loadNativeActivity() {
        Intent i = new Intent(MainActivity.this, NativeActivity.class);
        startActivity(i);
    }

    private void loadNormalActivity() {
        Intent i = new Intent(MainActivity.this, NormalActivity.class);
        startActivity(i);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStart also runs on first launch; the dialog appears only once a calculator screen has
        // set this flag, as BanerActivity does in its onCreate.
        if (ZData.isAppInProgres) {
            builder.setMessage("Do you want to close this application ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes finishes only this launcher activity.
                            MainActivity.this.finish();
                            Toast.makeText(getApplicationContext(), "Exit BMI Calculator", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Toast.makeText(getApplicationContext(), "Continue BMI Calculator", Toast.LENGTH_SHORT).show();

                            // No reopens the screen that last registered itself, for example 2
                            // after BanerActivity.
                            if (ZData.activityNumber == 1) {
                                loadNormalActivity();
                            } else if (ZData.activityNumber == 2) {
                                loadBanerActivity();
                            } else if (ZData.activityNumber == 3) {
                                loadNativeActivity();

                            }


                        }
                    });
            //Creating dialog box
            AlertDialog alert = builder.create();
            //Setting the title manually
            alert.setTitle("Exit BMI Calculator");
            alert.show();
        }
    }


    /**
     * Sends an analytics event named eventName carrying the given id as its "id" parameter.
     */
    void logFirebaseEvent(String id, String eventName) {


        bundle.putString("id",id);

        mFirebaseAnalytics.logEvent(eventName, bundle);


    }


}
