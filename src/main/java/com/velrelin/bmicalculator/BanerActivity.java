/*
 * Shows a BMI calculator with a banner ad. It reads height in centimetres and weight in kilograms
 * from two fields and recomputes whenever either field changes or a sex icon is pressed. Each
 * result shows the BMI, a category label, the kilograms to the nearest bound of the normal range,
 * a figure image and a cursor placed along a scale image. The touch listeners set the musko flag
 * that racunaj reads, and drawable ids are resolved once in onCreate. Analytics go through the
 * static MainActivity.startKlasa, so MainActivity.onCreate must have run first. The age field is
 * range-filtered and defaulted but never enters the calculation.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class BanerActivity extends AppCompatActivity {

    /**
     * The banner view is kept as a field so onDestroy can release it.
     */
    private AdView mAdView;

    ImageView imSkala, imMusko, imZensko, imPrikazFigure, imKursor;

    /**
     * Drawable ids looked up by name in onCreate; the Z series is used when musko is false and the
     * M series when it is true, and indexes 0 to 6 follow the category order in racunaj.
     */
    int intSkala, intMuskoZ, intMuskoS, intZenskoZ, intZenskoS, intKursor;
    int intZ0, intZ1, intZ2, intZ3, intZ4, intZ5, intZ6;
    int intM0, intM1, intM2, intM3, intM4, intM5, intM6;

    EditText txtGod, txtVisina, txtTezina;

    TextView txtDiference, txtbmi, txtkateg;

    /**
     * Read again from the scale image on every racunaj call, so they follow its current layout
     * position and width.
     */
    float skalaX = 0;
    int skalaWidth = 0;
    /**
     * Starts false to match the initial images, where the female icon shows its selected variant
     * and the figure is the female normal-range image.
     */
    boolean musko = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baner);



        // MainActivity.onStart reads these two values: the first makes it show the exit dialog,
        // and the second (2) makes its No button reopen this screen.
        ZData.isAppInProgres = true;
        ZData.activityNumber = 2;

        //----------------------------banerAd--------------------------------
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The listener is attached after loadAd; only the click callback does anything, logging an
        // analytics event.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.

            }

            @Override
            public void onAdClicked() {
                // Goes through the static reference that MainActivity stores in its own onCreate.
                MainActivity.startKlasa.logFirebaseEvent("mAdView","banerClicked");
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        //----------------------------banerAd---------------------------------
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


        // Resolves each drawable by name at runtime; Resources.getIdentifier returns 0 for a name
        // that does not exist.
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


        // Initial state: female icon selected, male icon unselected, female normal-range figure.
        imSkala.setImageResource(intSkala);
        imMusko.setImageResource(intMuskoS);
        imZensko.setImageResource(intZenskoZ);
        imPrikazFigure.setImageResource(intZ2);
        imKursor.setImageResource(intKursor);

        // Only the press of a touch runs this; returning true consumes the rest of the gesture.
        imMusko.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) return true;
                // The "Z" image marks the selected icon and the "S" image the other, so pressing
                // male swaps both icons before the flag changes.
                imMusko.setImageResource(intMuskoZ);
                imZensko.setImageResource(intZenskoS);
                musko = true;
                MainActivity.startKlasa.logFirebaseEvent("imMusko","imMuskoBan");


                // Recalculates only when both height and weight hold text other than "0"; the
                // filters let a field become empty by deletion, and Float.parseFloat in racunaj
                // would throw on an empty string.
                if (txtVisina.getText().toString().trim().equals("") || txtVisina.getText().toString().trim().equals("0") || txtTezina.getText().toString().trim().equals("") || txtTezina.getText().toString().trim().equals("0")) {

                } else {
                    racunaj();
                }
                return true;
            }
        });

        imZensko.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) return true;
                // Mirror of the male listener: selects female, clears the flag and recalculates
                // with the female figures if both fields are filled.
                imZensko.setImageResource(intZenskoZ);
                imMusko.setImageResource(intMuskoS);
                musko = false;
                MainActivity.startKlasa.logFirebaseEvent("imZensko","imZenskoBan");


                if (txtVisina.getText().toString().trim().equals("") || txtVisina.getText().toString().trim().equals("0") || txtTezina.getText().toString().trim().equals("") || txtTezina.getText().toString().trim().equals("0")) {

                } else {
                    racunaj();
                }
                return true;
            }
        });

        // The filter tests the text each edit would leave, so a value can only be built
        // up digit by digit inside each range.
        txtGod.setFilters(new InputFilter[]{new MinMaxFilter("1", "130")});
        txtTezina.setFilters(new InputFilter[]{new MinMaxFilter("1", "600")});
        txtVisina.setFilters(new InputFilter[]{new MinMaxFilter("1", "250")});

        txtVisina.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after every keystroke, so the result updates live once both fields are
                // filled.
                if (txtVisina.getText().toString().trim().equals("") || txtVisina.getText().toString().trim().equals("0") || txtTezina.getText().toString().trim().equals("") || txtTezina.getText().toString().trim().equals("0")) {

                } else {
                    racunaj();
                }

            }
        });

        txtTezina.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (txtVisina.getText().toString().trim().equals("") || txtVisina.getText().toString().trim().equals("0") || txtTezina.getText().toString().trim().equals("") || txtTezina.getText().toString().trim().equals("0")) {

                } else {
                    racunaj();
                }
            }
        });
        txtGod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // When the age field loses focus empty or "0", it is reset to 30; nothing else
                // reads the age.
                if (!b) { // On focus lost
                    if (txtGod.getText().toString().trim().equals("") || txtGod.getText().toString().trim().equals("0")) {
                        txtGod.setText("30");
                    }


                }

            }
        });
        txtVisina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (!b) { // On focus lost
                    // Resetting height to 180 through setText also fires the height TextWatcher,
                    // so the BMI is recomputed if weight is already filled.
                    if (txtVisina.getText().toString().trim().equals("") || txtVisina.getText().toString().trim().equals("0")) {
                        txtVisina.setText("180");
                    }


                }

            }
        });


        txtTezina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (!b) { // On focus lost
                    // Likewise, the weight default of 80 triggers a recalculation through the
                    // weight TextWatcher when height is filled.
                    if (txtTezina.getText().toString().trim().equals("") || txtTezina.getText().toString().trim().equals("0")) {
                        txtTezina.setText("80");
                    }


                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Computes BMI as weight / (height in metres)², truncated to one decimal, then sets the
     * difference text, category, figure and cursor position. Example: 80 kg and 180 cm give 1.8² =
     * 3.24 and 80 / 3.24 = 24.69, which becomes 24.6, so the category is Normal and the difference
     * is 0. Callers must ensure both fields parse as numbers.
     */
    public void racunaj() {

        skalaX = imSkala.getX();
        skalaWidth = imSkala.getWidth();
        String kateg = "";
        float tezina = Float.parseFloat(txtTezina.getText().toString());
        float visina = Float.parseFloat(txtVisina.getText().toString()) / 100;
        visina = visina * visina;
        // Casting to int truncates rather than rounds: 246.9 becomes 246 and then 24.6.
        float BMI = (int) ((tezina / visina) * 10);
        BMI = BMI / 10;

        // difference in kg to the nearest bound of the normal range
        if (BMI > 25) {
            // A positive value is kilograms above the weight for BMI 25. For 100 kg at 180 cm, BMI
            // 30.8 and 100 − 25·3.24 = 19.0.
            float razlika = (int) ((tezina - (25 * visina)) * 10);
            razlika = razlika / 10;
            txtDiference.setText("" + razlika);

        } else if (BMI < 18.5) {
            // A negative value is kilograms below the weight for BMI 18.5. For 50 kg at 180 cm, 50
            // − 59.94 = −9.94; ×10 truncates toward zero to −99, giving −9.9.
            float razlika = (int) ((tezina - (18.5f * visina)) * 10);
            razlika = razlika / 10;
            txtDiference.setText("" + razlika);
        } else {
            txtDiference.setText("0");
        }


        if (BMI < 15) {
            kateg = "Very underweight";

            if (!musko) {
                imPrikazFigure.setImageResource(intZ0);
            } else {
                imPrikazFigure.setImageResource(intM0);
            }

            // Below 15 the cursor is parked 10 px left of the scale's start; subtracting half the
            // cursor width centres it on the target point.
            imKursor.setX(skalaX - (imKursor.getWidth() / 2) - 10);

        } else {

            if (BMI < 16) {
                kateg = "Severely underweight";

                if (!musko) {
                    imPrikazFigure.setImageResource(intZ0);
                } else {
                    imPrikazFigure.setImageResource(intM0);
                }

                // The scale is split into three equal thirds: 15 to 18.5 (34 tenths used as the
                // span), 18.5 to 25 (65 tenths) and 25 to 40 (150 tenths). The width / 3 is
                // integer division. With a 300 px scale, a step is 100 / 34 ≈ 2.94 px per tenth,
                // so BMI 16 lands 29.4 px in.
                float korak = (imSkala.getWidth() / 3) / 34f;
                float pomjeranje = korak * ((BMI - 15) * 10);

                imKursor.setX(skalaX - (imKursor.getWidth() / 2) + pomjeranje);

            } else {
                if (BMI < 18.5) {
                    kateg = "Underweight";

                    if (!musko) {
                        imPrikazFigure.setImageResource(intZ1);
                    } else {
                        imPrikazFigure.setImageResource(intM1);
                    }

                    // Same first-third mapping as the branch above; only the category and figure
                    // differ.
                    float korak = (imSkala.getWidth() / 3) / 34f;
                    float pomjeranje = korak * ((BMI - 15) * 10);

                    imKursor.setX(skalaX - (imKursor.getWidth() / 2) + pomjeranje);


                } else {
                    if (BMI < 25) {
                        kateg = "Normal";

                        if (!musko) {
                            imPrikazFigure.setImageResource(intZ2);
                        } else {
                            imPrikazFigure.setImageResource(intM2);
                        }

                        // The second third starts at one third of the width, plus korak / 65 per
                        // tenth above 18.5. With a 300 px scale, BMI 24.6 gives 61 tenths → 93.8
                        // px, so the cursor centre sits 193.8 px from the start.
                        float korak = (imSkala.getWidth() / 3);
                        float pomjeranje = (korak / 65);
                        pomjeranje = pomjeranje * ((BMI - 18.5f) * 10);
                        imKursor.setX(skalaX - (imKursor.getWidth() / 2) + korak + pomjeranje);

                    } else {
                        // Exactly 40 still falls here and is labelled Obese Class 2; only values
                        // above 40 leave the scale.
                        if (BMI <= 40) {


                            // The third third starts at two thirds of the width, plus korak / 150
                            // per tenth above 25, so BMI 40 reaches 3·korak, the right end.
                            float korak = (imSkala.getWidth() / 3);
                            float pomjeranje = (korak / 150);
                            pomjeranje = pomjeranje * ((BMI - 25) * 10);
                            imKursor.setX(skalaX - (imKursor.getWidth() / 2) + (2 * korak) + pomjeranje);

                            if (BMI < 30) {
                                kateg = "Overweight";

                                if (!musko) {
                                    imPrikazFigure.setImageResource(intZ3);
                                } else {
                                    imPrikazFigure.setImageResource(intM3);
                                }


                            } else {
                                if (BMI < 35) {
                                    kateg = "Obese Class 1";

                                    if (!musko) {
                                        imPrikazFigure.setImageResource(intZ4);
                                    } else {
                                        imPrikazFigure.setImageResource(intM4);
                                    }


                                } else {

                                    kateg = "Obese Class 2";

                                    if (!musko) {
                                        imPrikazFigure.setImageResource(intZ5);
                                    } else {
                                        imPrikazFigure.setImageResource(intM5);
                                    }

                                }
                            }

                        } else {
                            // Above 40 the cursor is parked 10 px past the scale's right edge.
                            imKursor.setX(skalaX - (imKursor.getWidth() / 2) + skalaWidth + 10);
                            kateg = "Obese Class 3";

                            if (!musko) {
                                imPrikazFigure.setImageResource(intZ6);
                            } else {
                                imPrikazFigure.setImageResource(intM6);
                            }


                        }
                    }
                }
            }
        }

        // Float concatenation prints one decimal for these values, e.g. "24.6".
        txtbmi.setText("" + BMI);
        txtkateg.setText(kateg);
    }
}
