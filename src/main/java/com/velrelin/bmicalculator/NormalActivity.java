/*
 * Computes body mass index from height in centimetres and weight in kilograms, then shows the
 * value, a category, the kilograms above 25 or below 18.5, a figure image chosen by band and
 * gender, and a cursor placed along a scale image. onCreate binds views, resolves drawable IDs by
 * name and installs listeners. Gender taps and height or weight edits call racunaj once both
 * fields hold a nonblank, nonzero value. racunaj reads the current text and layout and rewrites
 * every output. Across calls it depends only on the musko flag set by the gender toggles.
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

public class NormalActivity  extends AppCompatActivity {

    ImageView imSkala,imMusko,imZensko,imPrikazFigure,imKursor;
    EditText txtGod,txtVisina,txtTezina;
    TextView txtbmi,txtkateg,txtDiference;
    /**
     * Drawable resource IDs looked up by name in onCreate; getIdentifier yields 0 for a name it
     * cannot find. Each of the Z and M series holds seven figure images indexed by BMI band, from
     * 0 (lowest) to 6 (above 40); the Z series is used while musko is false and the M series while
     * it is true.
     */
    int intSkala,intMuskoZ,intKursor,intMuskoS,intZenskoZ,intZenskoS,intZ0,intZ1,intZ2,intZ3,intZ4,intZ5,intZ6,intM0,intM1,intM2,intM3,intM4,intM5,intM6;

    /**
     * Scale position and width, refreshed at the top of each racunaj call so the cursor follows
     * the scale's current layout.
     */
    float skalaX=0;
    int skalaWidth=0;
    /**
     * Gender choice read by racunaj; it starts false, matching the initial toggle images set in
     * onCreate.
     */
    boolean musko=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baner);
        // Marks the app as running and records this screen as activity 1 in the static ZData
        // fields.
        ZData.isAppInProgres=true;
        ZData.activityNumber=1;

        imSkala=findViewById(R.id.idSkala);
        imMusko=findViewById(R.id.idMuskoIzbor);
        imZensko=findViewById(R.id.idZenskoIzbor);
        imPrikazFigure=findViewById(R.id.idPrikazFigure);
        imKursor=findViewById(R.id.idkursor);
        txtGod=findViewById(R.id.idTxtGod);
        txtVisina=findViewById(R.id.idtxtvisina);
        txtTezina=findViewById(R.id.idtxttezina);
        txtbmi=findViewById(R.id.idbmi);
        txtkateg=findViewById(R.id.idkategorija);
        txtDiference=findViewById(R.id.iddiference);

        intSkala=this.getResources().getIdentifier("@drawable/skala",null,this.getPackageName());
        intMuskoZ=this.getResources().getIdentifier("@drawable/muskoz",null,this.getPackageName());
        intKursor=this.getResources().getIdentifier("@drawable/kr",null,this.getPackageName());
        intMuskoS=this.getResources().getIdentifier("@drawable/muskos",null,this.getPackageName());
        intZenskoZ=this.getResources().getIdentifier("@drawable/zenskoz",null,this.getPackageName());
        intZenskoS=this.getResources().getIdentifier("@drawable/zenskos",null,this.getPackageName());
        intZ0=this.getResources().getIdentifier("@drawable/z0",null,this.getPackageName());
        intZ1=this.getResources().getIdentifier("@drawable/z1",null,this.getPackageName());
        intZ2=this.getResources().getIdentifier("@drawable/z2",null,this.getPackageName());
        intZ3=this.getResources().getIdentifier("@drawable/z3",null,this.getPackageName());
        intZ4=this.getResources().getIdentifier("@drawable/z4",null,this.getPackageName());
        intZ5=this.getResources().getIdentifier("@drawable/z5",null,this.getPackageName());
        intZ6=this.getResources().getIdentifier("@drawable/z6",null,this.getPackageName());
        intM0=this.getResources().getIdentifier("@drawable/m0",null,this.getPackageName());
        intM1=this.getResources().getIdentifier("@drawable/m1",null,this.getPackageName());
        intM2=this.getResources().getIdentifier("@drawable/m2",null,this.getPackageName());
        intM3=this.getResources().getIdentifier("@drawable/m3",null,this.getPackageName());
        intM4=this.getResources().getIdentifier("@drawable/m4",null,this.getPackageName());
        intM5=this.getResources().getIdentifier("@drawable/m5",null,this.getPackageName());
        intM6=this.getResources().getIdentifier("@drawable/m6",null,this.getPackageName());

        // Initial state: imZensko shows intZenskoZ, the image its own tap sets, so the images
        // agree with musko=false; the figure starts on Z2, the image racunaj picks for a Normal
        // BMI when musko is false.
        imSkala.setImageResource(intSkala);
        imMusko.setImageResource(intMuskoS);
        imZensko.setImageResource(intZenskoZ);
        imPrikazFigure.setImageResource(intZ2);
        imKursor.setImageResource(intKursor);
        imMusko.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
                imMusko.setImageResource(intMuskoZ);
                imZensko.setImageResource(intZenskoS);
                musko=true;
                MainActivity.startKlasa.logFirebaseEvent("imMusko","imMuskoNormal");
                // Both fields must be nonblank and not exactly "0": parseFloat in racunaj throws
                // on an empty string, and a zero height would divide by zero.
                if(!txtVisina.getText().toString().trim().equals("")&&
                        !txtVisina.getText().toString().trim().equals("0")&&
                        !txtTezina.getText().toString().trim().equals("")&&
                        !txtTezina.getText().toString().trim().equals("0")) {
                    racunaj();
                }
                // Returning true consumes the whole gesture; only its press (above) selects and
                // logs, so one tap gives one analytics event.
                return true;
            }
        });
        imZensko.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
                imZensko.setImageResource(intZenskoZ);
                imMusko.setImageResource(intMuskoS);
                musko=false;
                MainActivity.startKlasa.logFirebaseEvent("imZensko","imZenskoNormal");
                // Same guard as the other toggle, so a tap refreshes the figure at once when a
                // result can already be computed.
                if(!txtVisina.getText().toString().trim().equals("")&&
                        !txtVisina.getText().toString().trim().equals("0")&&
                        !txtTezina.getText().toString().trim().equals("")&&
                        !txtTezina.getText().toString().trim().equals("0")) {
                    racunaj();
                }
                return true;
            }
        });
        // Bounds passed to MinMaxFilter are age 1–130, weight 1–600 and height 1–250. setFilters
        // replaces the view's existing filter array rather than adding to it.
        txtGod.setFilters(new InputFilter[]{new MinMaxFilter("1","130")});
        txtTezina.setFilters(new InputFilter[]{new MinMaxFilter("1","600")});
        txtVisina.setFilters(new InputFilter[]{new MinMaxFilter("1","250")});
        txtVisina.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every height edit; the guard keeps partial input, such as an emptied
                // field, from reaching racunaj.
                if(!txtVisina.getText().toString().trim().equals("")&&
                        !txtVisina.getText().toString().trim().equals("0")&&
                        !txtTezina.getText().toString().trim().equals("")&&
                        !txtTezina.getText().toString().trim().equals("0")) {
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
                // Mirrors the height watcher, so an edit to either field recomputes.
                if(!txtVisina.getText().toString().trim().equals("")&&
                        !txtVisina.getText().toString().trim().equals("0")&&
                        !txtTezina.getText().toString().trim().equals("")&&
                        !txtTezina.getText().toString().trim().equals("0")) {
                    racunaj();
                }
            }
        });
        txtGod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A blank or "0" age is replaced with 30 only when the field loses focus; racunaj
                // never reads the age.
                if(!hasFocus) {
                    if (txtGod.getText().toString().trim().equals("") ||
                            txtGod.getText().toString().trim().equals("0")) {
                        txtGod.setText("30");
                    }
                }
            }
        });
        txtVisina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (txtVisina.getText().toString().trim().equals("") ||
                            txtVisina.getText().toString().trim().equals("0")) {
                        // setText fires the height TextWatcher, so filling in 180 recomputes at
                        // once if the weight is already valid.
                        txtVisina.setText("180");
                    }
                }
            }
        });
        txtTezina.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (txtTezina.getText().toString().trim().equals("") ||
                            txtTezina.getText().toString().trim().equals("0")) {
                        // As with height, the default 80 passes through the weight TextWatcher and
                        // can trigger racunaj.
                        txtTezina.setText("80");
                    }
                }
            }
        });
    }
        /**
         * Rewrites every result view from the current height and weight text; callers must first
         * ensure both fields are nonblank and nonzero. Example: 80 kg and 180 cm give 80 / 3.24 ≈
         * 24.69, category Normal, difference 0.
         */
        public void racunaj(){
            skalaX=imSkala.getX();
            skalaWidth=imSkala.getWidth();
            float tezina=Float.parseFloat(txtTezina.getText().toString());
            float visina=Float.parseFloat(txtVisina.getText().toString())/100;
            float visinaNaKvadrat=visina*visina;
            // Truncates rather than rounds to one decimal: 24.691 becomes 246.91, is cast to 246,
            // then gives 24.6. Every band test below therefore sees at most one decimal.
            float bmi=(int)(tezina/visinaNaKvadrat*10)/10f;
            String kategorija ="";
            // The difference is weight minus the weight at BMI 25 or 18.5, truncated toward zero.
            // For example, 90 kg at 180 cm (BMI 27.7) gives 90 − 81 = 9.0, and 55 kg gives 55 −
            // 59.94, shown as −4.9.
            if(bmi>25){
                txtDiference.setText(""+(int)((tezina-visinaNaKvadrat*25)*10)/10f);
            }else if(bmi<18.5){
                txtDiference.setText(""+(int)((tezina-visinaNaKvadrat*18.5f)*10)/10f);
            }else txtDiference.setText("0");

            // The cursor layout splits the scale into three equal thirds for BMI 15–18.5, 18.5–25
            // and 25–40; below 15 or above 40 the cursor is pinned 10 px beyond the left or right
            // end. Subtracting half the cursor width centres it on the point.
            if(bmi<15){
                if(!musko) {
                    imPrikazFigure.setImageResource(intZ0);
                }else{
                    imPrikazFigure.setImageResource(intM0);
                }
                imKursor.setX(skalaX-imKursor.getWidth()/2-10);
                kategorija="Very underweight";
            }else if(bmi<16){
                if(!musko) {
                    imPrikazFigure.setImageResource(intZ0);
                }else{
                    imPrikazFigure.setImageResource(intM0);
                }
                // getWidth()/3 is integer division before the float divide, so each tenth of BMI
                // moves the cursor one 34th of the first third.
                float BM= imSkala.getWidth()/3/34f;
                imKursor.setX(skalaX-imKursor.getWidth()/2+((bmi-15)*10)*BM);
                kategorija="Severely underweight";
            }
            else if(bmi<18.5){
                if(!musko) {
                    imPrikazFigure.setImageResource(intZ1);
                }else{
                    imPrikazFigure.setImageResource(intM1);
                }
                // The highest BMI in this band, 18.4, gives (18.4 − 15) × 10 = 34 steps, which
                // lands exactly at the end of the first third.
                float BM= imSkala.getWidth()/3/34f;
                imKursor.setX(skalaX-imKursor.getWidth()/2+((bmi-15)*10)*BM);
                kategorija="Underweight";
            }
            else if(bmi<25){
                if(!musko) {
                    imPrikazFigure.setImageResource(intZ2);
                }else {
                    imPrikazFigure.setImageResource(intM2);
                }
                // The second third covers 65 tenths. With a 300 px scale, M = 100, and BMI 24.6
                // sits at 100 + 61 × (100/65) ≈ 193.8 px from the scale's left edge.
                float M= imSkala.getWidth()/3;
                float b = M/65;
                imKursor.setX(skalaX-imKursor.getWidth()/2+M+((bmi-18.5f)*10)*b);
                kategorija= "Normal";
            }
            else if(bmi<=40) {
                // The last third spans 150 tenths, from 25.0 to 40.0. BMI 40 lands at 2M + 150b =
                // 3M, which equals the scale width only when the width is divisible by 3.
                float M= imSkala.getWidth()/3;
                float b = M / 150;
                imKursor.setX(skalaX -imKursor.getWidth()/2+ M * 2 + ((bmi - 25) * 10) * b);
               // One cursor formula covers 25–40, while the figure and category split further at
               // 30 and 35.
               if(bmi<30){
                   if(!musko) {
                       imPrikazFigure.setImageResource(intZ3);
                   }else {
                       imPrikazFigure.setImageResource(intM3);
                   }
                    kategorija= "Overweight";
                }else if(bmi<35){
                       if(!musko) {
                           imPrikazFigure.setImageResource(intZ4);
                       }else{
                           imPrikazFigure.setImageResource(intM4);
                       }
                    kategorija= "Obese Class 1";
                }else {
                    if(!musko) {
                        imPrikazFigure.setImageResource(intZ5);
                    }else{
                        imPrikazFigure.setImageResource(intM5);
                    }
                    kategorija= "Obese Class 2";
                }


            }else {
                // Above 40, the cached skalaWidth is used instead of M, pinning the cursor 10 px
                // past the right end.
                imKursor.setX(skalaX-imKursor.getWidth()/2+skalaWidth+10);
                if(!musko) {
                    imPrikazFigure.setImageResource(intZ6);
                }else{
                    imPrikazFigure.setImageResource(intM6);
                }
                kategorija= "Obese Class 3";
            }
            // Every branch assigns kategorija, so its empty initial value never reaches the view.
            txtbmi.setText(""+bmi);
            txtkateg.setText(kategorija);
    }
}
