/*
 * Resolves the launcher intent from the package manager and starts that activity with it, so the
 * path matches a real launch. It then checks the login fields and renders the decor view into
 * target/login-screen.png through native graphics.
 */
package com.selralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selralin.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as ./run shows it: the manifest's launcher activity, through the application
 * class; prints the texts on the screen and writes a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selralin");
        // Fails if the manifest names any other activity as launcher.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        idle();
        assertTrue(login.getApplication() instanceof BarclayCardApplication);
        for (int id : new int[] {R.id.EditUsername, R.id.EditPassword, R.id.btnLogin}) {
            assertTrue(login.findViewById(id).isShown());
        }

        View screen = login.getWindow().getDecorView();
        System.out.println(screenText(screen));
        // The picture takes the decor view's laid-out size; createBitmap rejects a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must exist, or the stream cannot be opened.
        FileOutputStream out = new FileOutputStream(new File("target", "login-screen.png"));
        // PNG is lossless, so the quality of 100 has no effect.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
