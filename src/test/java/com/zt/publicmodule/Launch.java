/*
 * Opens the Activity class named by the screen system property under Robolectric while an
 * AppServer listens on the port of me_api_base_url, then prints the text of every shown TextView,
 * depth first.
 */
package com.zt.publicmodule;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.bus.memodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动命令（mvn test -Dtest=Launch -Dscreen=页面类名）：在 Robolectric 中打开页面，打印显示的文字
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // A missing screen property fails in Class.forName, and a class that is not an Activity
        // makes asSubclass throw ClassCastException.
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen")).asSubclass(Activity.class);
        // 应用服务器的替身，开在 me_api_base_url 指向的端口
        AppServer server = new AppServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.me_api_base_url)).getPort());
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Runs the work posted to the main looper during setup, so those callbacks have updated
        // the views before they are printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private void print(View view) {
        // isShown is false when this view or an ancestor is not visible, so hidden text is left
        // out.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
