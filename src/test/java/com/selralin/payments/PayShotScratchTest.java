package com.selralin.payments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayShotScratchTest extends AppTestBase {
    private static void shot(MainSlidingActivity main, String name) throws Exception {
        View v = ((ViewGroup) main.findViewById(R.id.content_frame)).getChildAt(0);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream out = new FileOutputStream("/tmp/pay/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void shots() throws Exception {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Payments");
        main.findViewById(R.id.rb_minimumDue).performClick();
        idle();
        shot(main, "start");
        main.findViewById(R.id.tv_paymentDate).performClick();
        idle();
        shot(main, "calendar");
        main.onBackPressed();
        idle();
        main.findViewById(R.id.b_paymentActivitySection).performClick();
        idle();
        shot(main, "activity");
        tapMenu(main, "Inbox");
        shot(main, "inbox");
    }
}
