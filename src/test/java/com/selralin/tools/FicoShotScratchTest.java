package com.selralin.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FicoShotScratchTest extends AppTestBase {
    static void shot(MainSlidingActivity main, String name) throws Exception {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        View screen = main.getWindow().getDecorView();
        ViewGroup g = (ViewGroup) main.findViewById(R.id.content_frame);
        System.out.println("SHOT " + name + " children " + g.getChildCount() + " " + screen.getWidth() + "x" + screen.getHeight());
        for (int i = 0; i < g.getChildCount(); i++) System.out.println("  " + g.getChildAt(i) + " vis " + g.getChildAt(i).getVisibility());
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        screen.draw(new Canvas(picture));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("/tmp/fico-" + name + ".png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void shots() throws Exception {
        com.selralin.ui.BarclayCardBaseFragment.sDisableFragmentAnimations = true;
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, main.getString(R.string.fico_score_title));
        shot(main, "optin");
        main.findViewById(R.id.btn_accept).performClick();
        idle();
        shot(main, "score");
        ((ViewGroup) main.findViewById(R.id.fhvg_header)).getChildAt(1).performClick();
        idle();
        shot(main, "history");
        tapMenu(main, "Purchase planner");
        shot(main, "overview");
        main.findViewById(R.id.btn_startPlanner).performClick();
        idle();
        ((EditText) main.findViewById(R.id.et_purchaseAmount)).setText("120000");
        main.findViewById(R.id.tv_yesBtn).performClick();
        main.findViewById(R.id.rl_y1).performClick();
        shot(main, "entry");
        main.findViewById(R.id.calculateBtn).performClick();
        idle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        shot(main, "graph");
    }
}
