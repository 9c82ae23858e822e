package com.selralin.cardsummary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.login.LoginActivity;
import com.selralin.peek.PeekManager;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchPictureTest extends AppTestBase {

    static void shot(View screen, String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void pictures() throws Exception {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        shot(main.getWindow().getDecorView(), "summary");
        main.findViewById(R.id.rl_paymentsHeader).performClick();
        idle();
        shot(main.getWindow().getDecorView(), "payments");
        main.findViewById(R.id.rl_transactionsHeader).performClick();
        idle();
        android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.phlv_transactions);
        list.setSelection(2);
        idle();
        shot(main.getWindow().getDecorView(), "transactions");
        PeekManager.getInstance().setPeekEnabled(true);
        LoginActivity login = startApp();
        idle();
        shot(login.getWindow().getDecorView(), "peek");
    }
}
