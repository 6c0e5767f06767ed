/*
 * Drives the calculator's fields on each screen and reads back the BMI, category, difference, body
 * figure and where the cursor sits on the scale. Each test starts a fresh launch through open,
 * which also checks the activity class. Field text is set directly, so the assertions rely on the
 * screens reacting to text and focus changes without any button. Gender taps are checked through
 * the analytics events that Screens.events collects.
 */
package com.velrelin.bmicalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator on each of its three screens: NormalActivity (1), BanerActivity (2), NativeActivity (3). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Index 0 is unused so that a screen number picks its class and its event suffix directly.
     */
    private static final Class<?>[] SCREEN = {null, NormalActivity.class, BanerActivity.class, NativeActivity.class};
    private static final String[] SCREEN_EVENT = {"", "Normal", "Ban", "Nativ"};

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void everyCategoryOnEachScreen() throws Exception {
        for (int screen = 1; screen <= 3; screen++) {
            Activity a = open(screen);
            // The expected figures fit BMI = kg / m² cut, not rounded, to one decimal: 80 / 1.8² =
            // 24.69 shows 24.6. The difference is the weight's distance from the 18.5 to 25 range
            // at 180 cm (59.94 to 81 kg), so 45 − 59.94 gives −14.9 and 90 − 81 gives 9.0.
            assertBmi(a, "45", "13.8", "Very underweight", "-14.9", R.drawable.z0, -1);
            assertBmi(a, "50", "15.4", "Severely underweight", "-9.9", R.drawable.z0, 0);
            assertBmi(a, "55", "16.9", "Underweight", "-4.9", R.drawable.z1, 0);
            assertBmi(a, "80", "24.6", "Normal", "0", R.drawable.z2, 1);
            assertBmi(a, "90", "27.7", "Overweight", "9.0", R.drawable.z3, 2);
            assertBmi(a, "100", "30.8", "Obese Class 1", "19.0", R.drawable.z4, 2);
            assertBmi(a, "120", "37.0", "Obese Class 2", "39.0", R.drawable.z5, 2);
            assertBmi(a, "140", "43.2", "Obese Class 3", "59.0", R.drawable.z6, 3);

            // Nothing is recalculated while a field is "0" or empty.
            assertBmi(a, "80", "24.6", "Normal", "0", R.drawable.z2, 1);
            // Deleting the 8 of 80 leaves 0. The height changes that follow would give a new BMI
            // if that weight were used, yet the 24.6 from 80 kg must remain.
            field(a, R.id.idtxttezina).getText().delete(0, 1);
            assertEquals("0", field(a, R.id.idtxttezina).getText().toString());
            field(a, R.id.idtxtvisina).setText("150");
            field(a, R.id.idtxttezina).setText("");
            field(a, R.id.idtxtvisina).setText("160");
            assertEquals("24.6", text(a, R.id.idbmi));
        }
    }

    @Test
    public void genderSwapsIconsFiguresAndLogsTheScreensEvent() throws Exception {
        for (int screen = 1; screen <= 3; screen++) {
            Activity a = open(screen);
            assertBmi(a, "80", "24.6", "Normal", "0", R.drawable.z2, 1);

            touch(a, R.id.idMuskoIzbor);
            assertEquals(R.drawable.muskoz, drawable(a, R.id.idMuskoIzbor));
            assertEquals(R.drawable.zenskos, drawable(a, R.id.idZenskoIzbor));
            assertEquals(R.drawable.m2, drawable(a, R.id.idPrikazFigure));
            // The analytics stub writes the name, then " key=value" for each parameter, so on
            // screen 2 this expects imMuskoBan with id=imMusko.
            assertEquals("imMusko" + SCREEN_EVENT[screen] + " id=imMusko", last(Screens.events()));

            touch(a, R.id.idZenskoIzbor);
            assertEquals(R.drawable.muskos, drawable(a, R.id.idMuskoIzbor));
            assertEquals(R.drawable.zenskoz, drawable(a, R.id.idZenskoIzbor));
            assertEquals(R.drawable.z2, drawable(a, R.id.idPrikazFigure));
            assertEquals("imZensko" + SCREEN_EVENT[screen] + " id=imZensko", last(Screens.events()));
        }
    }

    @Test
    public void leavingAnEmptyFieldFillsItsDefault() throws Exception {
        for (int screen = 1; screen <= 3; screen++) {
            Activity a = open(screen);
            // Each field loses focus once as focus moves on. The test expects each empty field to
            // be given its default, and the BMI to be worked from those defaults (80 / 1.8² gives
            // 24.6).
            field(a, R.id.idTxtGod).requestFocus();
            field(a, R.id.idtxtvisina).requestFocus();
            field(a, R.id.idtxttezina).requestFocus();
            field(a, R.id.idTxtGod).requestFocus();
            assertEquals("30", text(a, R.id.idTxtGod));
            assertEquals("180", text(a, R.id.idtxtvisina));
            assertEquals("80", text(a, R.id.idtxttezina));
            assertEquals("24.6", text(a, R.id.idbmi));
        }
    }

    @Test
    public void typingIsJudgedByTheTextItLeaves() throws Exception {
        Activity a = open(1);
        EditText age = field(a, R.id.idTxtGod);
        EditText height = field(a, R.id.idtxtvisina);
        EditText weight = field(a, R.id.idtxttezina);
        // Each call sets the text, then replaces the given range as a keystroke would. The results
        // fit an upper limit checked on the text left behind: age 130, weight 600, height 250. So
        // 13 → 130 is kept, 13 → 131 is undone, and a lone 0 in an empty field is undone too.
        assertEquals("130", typed(age, "13", 2, 2, "0"));
        assertEquals("13", typed(age, "13", 2, 2, "1"));
        assertEquals("600", typed(weight, "60", 2, 2, "0"));
        assertEquals("60", typed(weight, "60", 2, 2, "1"));
        assertEquals("250", typed(height, "25", 2, 2, "0"));
        assertEquals("25", typed(height, "25", 2, 2, "1"));
        assertEquals("", typed(height, "", 0, 0, "0"));
        // At the start and over a selection.
        assertEquals("180", typed(height, "80", 0, 0, "1"));
        // 312 is above 250, so the keystroke is undone. Typing 1 over all of 180 leaves 1, which
        // is kept.
        assertEquals("12", typed(height, "12", 0, 0, "3"));
        assertEquals("1", typed(height, "180", 0, 3, "1"));
        // A deletion always goes through.
        assertEquals("", typed(height, "5", 0, 1, ""));
    }

    /**
     * Screens.open publishes the number and launches twice. Setup creates, starts and resumes the
     * screen, and the idle runs anything it posted before the class is checked.
     */
    private static Activity open(int screen) throws Exception {
        Activity a = Screens.open(screen).setup().get();
        Screens.idle();
        assertEquals(SCREEN[screen], a.getClass());
        return a;
    }

    /**
     * Height 180 cm and the given weight; the cursor's centre lies left of the scale (-1), in its
     * first, second or last third (0 to 2), or right of it (3).
     */
    private static void assertBmi(Activity a, String weight, String bmi, String category, String difference, int figure,
            int third) {
        field(a, R.id.idtxtvisina).setText("180");
        field(a, R.id.idtxttezina).setText(weight);
        assertEquals(bmi, text(a, R.id.idbmi));
        assertEquals(category, text(a, R.id.idkategorija));
        assertEquals(difference, text(a, R.id.iddiference));
        assertEquals(figure, drawable(a, R.id.idPrikazFigure));
        View scale = a.findViewById(R.id.idSkala);
        View cursor = a.findViewById(R.id.idkursor);
        float centre = cursor.getX() + cursor.getWidth() / 2f - scale.getX();
        // With a 300 px scale, a centre at 150 gives floor(1.5) = 1. A centre left of the scale
        // floors to −1, and one just past its right end gives 3.
        assertEquals(third, (int) Math.floor(centre / scale.getWidth() * 3));
    }

    private static String typed(EditText field, String before, int start, int end, String key) {
        field.setText(before);
        field.getText().replace(start, end, key);
        return field.getText().toString();
    }

    private static void touch(Activity a, int id) {
        // Only an ACTION_DOWN at (0, 0) is sent, so the image must switch on the press itself,
        // with no up event or click following.
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity a, int id) {
        // Robolectric's shadow gives the resource id the drawable was loaded from, so this can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String last(java.util.List<String> events) {
        // An empty list throws IndexOutOfBoundsException, so a missing event fails the test.
        return events.get(events.size() - 1);
    }
}
