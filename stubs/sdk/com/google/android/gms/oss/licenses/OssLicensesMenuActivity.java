// Stand-in for Google Play services' open source licenses screen
// (com.google.android.gms:play-services-oss-licenses), which no registry here serves. The real
// screen lists the licenses that its build plugin collects; no such list is made here, so the
// stand-in shows its title over an empty page. Only the members the app calls are present.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;

public class OssLicensesMenuActivity extends Activity {
    private static String activityTitle;

    /** Sets the title the screen shows when it is next opened. */
    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
    }
}
