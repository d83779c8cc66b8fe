/*
 * Runs a demonstration rather than a check. It prints the test server's address and opens the
 * sign-in screen as the launcher would, then prints that screen's texts and renders it to a PNG.
 * It then signs in with the server's SMS code and renders the main screen as well. Native graphics
 * mode and the fixed zh-CN 360×640 dp qualifiers make the screenshots draw real pixels at a
 * phone-like size.
 */
package com.pelverix.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.pelverix.app.activity.MainActivity;
import com.pelverix.app.activity.QuickLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the backend replacement, launches the launcher screen as the host would, prints the
 * texts on screen and saves it as target/start.png; then signs in through that screen and saves the main
 * screen with its tabs as target/start-main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp")
public class Start extends Harness {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + server.baseUrl());
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        settle();
        show(login, "target/start.png");

        String mobile = "13900000001";
        ((EditText) login.findViewById(R.id.et_user_phone)).setText(mobile);
        login.findViewById(R.id.btn_code).performClick();
        settle();
        ((EditText) login.findViewById(R.id.et_verification_code)).setText(server.smsCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the cue that it has started the main screen's intent,
        // which nextStarted reads next.
        waitFor(() -> login.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
        settle();
        show(main, "target/start-main.png");
    }

    private static void show(Activity activity, String file) throws Exception {
        // Prints the activity's simple class name, then every text on its screen.
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + screenText(activity));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the stream is closed even
        // if compressing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
