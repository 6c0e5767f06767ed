/*
 * Runs a body-mass-index screen that computes BMI from weight in kilograms and height in
 * centimetres. It then shows the value, a category label, the kilograms above or below the normal
 * band, a matching body figure and a cursor on a three-part scale image. onCreate wires the views,
 * looks up drawable ids by name, and starts the ads SDK; once the SDK is ready, it requests one
 * native ad that fills the template view. Gender taps, text edits and focus loss all lead into
 * racunaj, which runs only when height and weight are non-empty and not "0". The musko flag, set
 * by the gender images, picks between the female and male figure sets inside racunaj.
 */
package com.velrelin.bmicalculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Views and drawable ids are fields so that the anonymous listeners and racunaj can share them.
 */
public class NativeActivity extends AppCompatActivity {

    ImageView imSkala;
    ImageView imMusko;
    ImageView imZensko;
    ImageView imPrikazFigure;
    ImageView imKursor;
    EditText txtGod;
    EditText txtVisina;
    EditText txtTezina;
    TextView txtbmi;
    TextView txtkateg;
    TextView txtDiference;

    /**
     * Drawable ids for the gender buttons: the ...Z image marks the chosen gender and the ...S
     * image the other one, as the touch listeners swap them.
     */
    int intZenskoZ;
    int intZenskoS;
    int intMuskoS;
    int intMuskoZ;
    int intSkala;
    int intKursor;
    /**
     * Body figures for the female (Z) and male (M) sets, chosen by BMI band in racunaj: 0 below
     * 16, 1 up to 18.5, 2 normal, 3 overweight, 4 for 30 to under 35, 5 for 35 to 40, 6 above 40.
     */
    int intZ0;
    int intZ1;
    int intZ2;
    int intZ3;
    int intZ4;
    int intZ5;
    int intZ6;
    int intM0;
    int intM1;
    int intM2;
    int intM3;
    int intM4;
    int intM5;
    int intM6;
    /**
     * Left edge and width of the scale image, re-read at the start of every racunaj call; before
     * layout the width is 0, which makes every step 0.
     */
    float skalaX = 0;
    int skalaWidth = 0;
    /**
     * False selects the female figures; it starts false, matching the female image shown as chosen
     * at start-up.
     */
    boolean musko =false;
    NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native);
        // Records in the static ZData fields that the app is in progress and that screen number 3
        // is showing.
        ZData.isAppInProgres = true;
        ZData.activityNumber = 3;

        // The ad request is built inside the initialization callback, so no ad is loaded before
        // the SDK reports it is ready.
        MobileAds.initialize(NativeActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {


                AdLoader adLoader = new AdLoader.Builder(NativeActivity.this, getString(R.string.nativId))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd ad) {

                                // The load can finish after the screen is gone; the ad is then
                                // released at once and no views are touched.
                                if (isDestroyed()) {
                                    ad.destroy();
                                    return;
                                }

                                // Kept in a field so onDestroy can release it.
                                nativeAd = ad;
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                TemplateView template = findViewById(R.id.my_template);
                                template.setStyles(styles);
                                template.setVisibility(View.VISIBLE);
                                template.setNativeAd(ad);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked(); // when adds clicked
                                // Logs the click through the static startKlasa held by
                                // MainActivity.
                                MainActivity.startKlasa.logFirebaseEvent("nativeAd", "nativClicked");
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();


                adLoader.loadAd(new AdRequest.Builder().build());
            }
        });

        imSkala = findViewById(R.id.idSkala);
        imMusko = findViewById(R.id.idMuskoIzbor);
        imZensko = findViewById(R.id.idZenskoIzbor);
        imPrikazFigure = findViewById(R.id.idPrikazFigure);
        imKursor = findViewById(R.id.idkursor);
        txtGod = findViewById(R.id.idTxtGod);
        txtVisina = findViewById(R.id.idtxtvisina);
        txtTezina = findViewById(R.id.idtxttezina);
        txtbmi = findViewById(R.id.idbmi);
        txtkateg = findViewById(R.id.idkategorija);
        txtDiference = findViewById(R.id.iddiference);

        // getIdentifier looks drawables up by name at run time and returns 0 when a name is not
        // found; the ids are resolved once here and reused on every recalculation.
        intSkala = getResources().getIdentifier("@drawable/skala", null, getPackageName());
        intMuskoZ = getResources().getIdentifier("@drawable/muskoz", null, getPackageName());
        intKursor = getResources().getIdentifier("@drawable/kr", null, getPackageName());
        intMuskoS = getResources().getIdentifier("@drawable/muskos", null, getPackageName());
        intZenskoZ = getResources().getIdentifier("@drawable/zenskoz", null, getPackageName());
        intZenskoS = getResources().getIdentifier("@drawable/zenskos", null, getPackageName());
        intZ0 = getResources().getIdentifier("@drawable/z0", null, getPackageName());
        intZ1 = getResources().getIdentifier("@drawable/z1", null, getPackageName());
        intZ2 = getResources().getIdentifier("@drawable/z2", null, getPackageName());
        intZ3 = getResources().getIdentifier("@drawable/z3", null, getPackageName());
        intZ4 = getResources().getIdentifier("@drawable/z4", null, getPackageName());
        intZ5 = getResources().getIdentifier("@drawable/z5", null, getPackageName());
        intZ6 = getResources().getIdentifier("@drawable/z6", null, getPackageName());
        intM0 = getResources().getIdentifier("@drawable/m0", null, getPackageName());
        intM1 = getResources().getIdentifier("@drawable/m1", null, getPackageName());
        intM2 = getResources().getIdentifier("@drawable/m2", null, getPackageName());
        intM3 = getResources().getIdentifier("@drawable/m3", null, getPackageName());
        intM4 = getResources().getIdentifier("@drawable/m4", null, getPackageName());
        intM5 = getResources().getIdentifier("@drawable/m5", null, getPackageName());
        intM6 = getResources().getIdentifier("@drawable/m6", null, getPackageName());

        // Initial state: female chosen, male unchosen, and the normal-band female figure.
        imSkala.setImageResource(intSkala);
        imMusko.setImageResource(intMuskoS);
        imZensko.setImageResource(intZenskoZ);
        imPrikazFigure.setImageResource(intZ2);
        imKursor.setImageResource(intKursor);

        imMusko.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the press triggers a switch; returning true for every action consumes the
                // whole gesture, so one tap switches once.
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) return true;
                imMusko.setImageResource(intMuskoZ);
                imZensko.setImageResource(intZenskoS);
                musko = true;
                MainActivity.startKlasa.logFirebaseEvent("imMusko","imMuskoNativ");
                // Recalculates at once with the new figure set, but only when both height and
                // weight hold a value other than empty or "0"; otherwise only the images change.
                if (!txtVisina.getText().toString().trim().equals("") && !txtVisina.getText().toString().trim().equals("0") && !txtTezina.getText().toString().trim().equals("") && !txtTezina.getText().toString().trim().equals("0")) {
                    racunaj();
                }
                return true;
            }
        });

        imZensko.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Mirror of the male handler: marks female as chosen and clears musko.
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) return true;
                imZensko.setImageResource(intZenskoZ);
                imMusko.setImageResource(intMuskoS);
                musko = false;
                MainActivity.startKlasa.logFirebaseEvent("imZensko","imZenskoNativ");
                if (!txtVisina.getText().toString().trim().equals("") && !txtVisina.getText().toString().trim().equals("0") && !txtTezina.getText().toString().trim().equals("") && !txtTezina.getText().toString().trim().equals("0")) {
                    racunaj();
                }
                return true;
            }
        });

        // Postavi filter za unos u tekst boxovima sa min i max vrednostima

        txtGod.setFilters(new InputFilter[]{new MinMaxFilter("1", "130") });
        txtTezina.setFilters(new InputFilter[]{new MinMaxFilter("1", "600") });
        txtVisina.setFilters(new InputFilter[]{new MinMaxFilter("1", "250") });

        txtVisina.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {


                // Every edit of height re-runs racunaj once both fields are usable, so the result
                // follows typing digit by digit; the guard keeps empty or "0" text away from
                // Float.parseFloat.
                if (!txtVisina.getText().toString().trim().equals("") && !txtVisina.getText().toString().trim().equals("0")  && !txtTezina.getText().toString().trim().equals("") && !txtTezina.getText().toString().trim().equals("0")) {
                    racunaj();
                }
            }
        });

        txtTezina.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

                // Same trigger for weight edits; both fields are tested because the formula needs
                // both.
                if (!txtVisina.getText().toString().trim().equals("") && !txtVisina.getText().toString().trim().equals("0")  && !txtTezina.getText().toString().trim().equals("") && !txtTezina.getText().toString().trim().equals("0")) {
                    racunaj();
                }
            }
        });

        txtGod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // stavite code koji se koristi kada se izadje iz EditText
                    if (txtGod.getText().toString().trim().equals("") || txtGod.getText().toString().trim().equals("0")) {
                        // Leaving the age field empty or at "0" puts back 30.
                        txtGod.setText("30");
                    }
                }
            }
        });
        txtVisina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (txtVisina.getText().toString().trim().equals("") || txtVisina.getText().toString().trim().equals("0")) {
                        // Putting back 180 here fires the height TextWatcher, so the result is
                        // recalculated if weight is also set.
                        txtVisina.setText("180");
                    }
                }
            }
        });
        txtTezina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // stavite code koji se koristi kada se izadje iz EditText
                    if (txtTezina.getText().toString().trim().equals("") || txtTezina.getText().toString().trim().equals("0")) {
                        // Putting back 80 likewise fires the weight TextWatcher and may
                        // recalculate.
                        txtTezina.setText("80");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The shown ad is released with the screen; one that arrives later is destroyed on arrival.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Callers must ensure both fields hold numbers; parseFloat throws NumberFormatException on
     * empty text.
     */
    public void racunaj(){
        skalaX = imSkala.getX();
        skalaWidth = imSkala.getWidth();

        float tezina = Float.parseFloat(txtTezina.getText().toString());
        // Height is entered in centimetres and turned into metres.
        float visina = Float.parseFloat(txtVisina.getText().toString()) / 100;
        // Truncates BMI to one decimal: 80 kg at 180 cm gives 80 / 3.24 = 24.69, times 10 is
        // 246.9, the int cast drops the fraction to 246, and dividing by 10 yields 24.6.
        float bmi = (float) (int) (tezina / (visina * visina) * 10) / 10;

        // The difference is weight minus the weight that would give BMI 25 (above) or 18.5
        // (below), truncated toward zero to one decimal. For 90 kg at 1.8 m, 90 - 81 = 9.0. For 50
        // kg at 1.8 m, 50 - 59.94 = -9.94, shown as -9.9, so a negative value is the amount to
        // gain.
        if (bmi > 25) {
            float kg = tezina - ((visina * visina) * 25);
            kg = (float) (int) (kg * 10) / 10;
            txtDiference.setText(kg + "");

        } else if (bmi < 18.5) {
            float kg = tezina - ((visina * visina) * 18.5f);
            kg = (float) (int) (kg * 10) / 10;
            txtDiference.setText(kg + "");

        } else {
            txtDiference.setText("0");
        }

        // The scale image is read as three equal thirds: the first for BMI 15 to 18.4, the second
        // for 18.5 to 24.9, the last for 25 to 40. Each cursor position subtracts half the
        // cursor's width so that it centres on the point.
        if (bmi < 15) {
            if (musko == false) {
                imPrikazFigure.setImageResource(intZ0);
            } else {
                imPrikazFigure.setImageResource(intM0);
            }
            // Below 15 the cursor is parked 10 px left of the scale's start instead of on it.
            imKursor.setX(skalaX - (imKursor.getWidth() / 2) - 10);
            txtkateg.setText("Very underweight");
        } else if (15 <= bmi && bmi < 16) {
            if (musko == false) {
                imPrikazFigure.setImageResource(intZ0);
            } else {
                imPrikazFigure.setImageResource(intM0);
            }
            // 34 tenth-steps from 15 to 18.4 fill the first third. getWidth() / 3 is integer
            // division, so a 301 px scale gives 100 and a step of about 2.94 px, putting 15.5 at 5
            // steps or about 14.7 px.
            float step = (imSkala.getWidth() / 3) / 34f; // dajemo za korak vrednost i pomerimo kursor
            imKursor.setX((skalaX - (imKursor.getWidth() / 2)) + (((bmi - 15) * 10) * step));
            txtkateg.setText("Severely underweight");
        } else if (16 <= bmi && bmi < 18.5) {
            if (musko == false) {
                imPrikazFigure.setImageResource(intZ1);
            } else {
                imPrikazFigure.setImageResource(intM1);
            }
            // Uses the same origin of 15 as the band above, so 16 to 18.4 continue along the first
            // third rather than starting again.
            float step = (imSkala.getWidth() / 3) / 34f; // dajemo za korak vrednost i pomerimo kursor
            imKursor.setX((skalaX - (imKursor.getWidth() / 2)) + (((bmi - 15) * 10) * step));
            txtkateg.setText("Underweight");
        } else if (18.5 <= bmi && bmi < 25) {
            if (musko == false) {
                imPrikazFigure.setImageResource(intZ2);
            } else {
                imPrikazFigure.setImageResource(intM2);
            }
            float third = imSkala.getWidth() / 3;
            // Second third spans 18.5 to 24.9 in 65 tenth-steps; with third = 100 px one step is
            // about 1.54 px, so 24.9 lands near the 200 px mark.
            float step = third / 65;
            // BMI 24.6 with third = 100 px: (24.6 - 18.5) * 10 = 61 steps, about 94 px past the
            // start of the second third.
            imKursor.setX((skalaX - (imKursor.getWidth() / 2)) + third + (((bmi - 18.5f) * 10) * step));
            txtkateg.setText("Normal");
        } else if (25 <= bmi && bmi <= 40) {

            // 25 to 40 covers 150 tenth-steps across the last third, so the overweight and obese
            // sub-bands share one step and origin; only the figure and label differ.
            float third = imSkala.getWidth() / 3;
            // Order matters: below 30 is tested first, then 35 and above, which leaves 30 to under
            // 35 for Obese Class 1.
            if (bmi < 30) {
                if (musko == false) {
                    imPrikazFigure.setImageResource(intZ3);
                } else {
                    imPrikazFigure.setImageResource(intM3);
                }
                float step = third / 150;
                imKursor.setX((skalaX - (imKursor.getWidth() / 2)) + (third * 2) + (((bmi - 25) * 10) * step));
                txtkateg.setText("Overweight");

            } else if (35 <= bmi) {
                if (musko == false) {
                    imPrikazFigure.setImageResource(intZ5);
                } else {
                    imPrikazFigure.setImageResource(intM5);
                }
                float step = third / 150;
                imKursor.setX((skalaX - (imKursor.getWidth() / 2)) + (third * 2) + (((bmi - 25) * 10) * step));
                txtkateg.setText("Obese Class 2");
            } else {
                if (musko == false) {
                    imPrikazFigure.setImageResource(intZ4);
                } else {
                    imPrikazFigure.setImageResource(intM4);
                }
                float step = third / 150;
                imKursor.setX((skalaX - (imKursor.getWidth() / 2)) + (third * 2) + (((bmi - 25) * 10) * step));
                txtkateg.setText("Obese Class 1");
            }
        } else {
            // Above 40 the cursor is parked 10 px past the scale's right end.
            imKursor.setX((skalaX - (imKursor.getWidth() / 2)) + skalaWidth + 10);
            if (musko == false) {
                imPrikazFigure.setImageResource(intZ6);
            } else {
                imPrikazFigure.setImageResource(intM6);
            }
            txtkateg.setText("Obese Class 3");

        }
        // Float concatenation prints the truncated value, such as 24.6.
        txtbmi.setText(bmi + "");
    }

}
