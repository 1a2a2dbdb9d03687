// Stand-in for Google Play services' open source licenses screen
// (com.google.android.gms:play-services-oss-licenses), which no registry here serves. The real
// screen lists the libraries that its build plugin collects; here the build's license-maven-plugin
// (add-third-party) writes them to the asset third_party_licenses.txt, one library a line after a
// heading, and the stand-in lists those lines. Only the members the app calls are present.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, libraries()));
        setContentView(list);
    }

    /** The asset's library lines ("(license) name (group:artifact:version - url)"); none without it. */
    private List<String> libraries() {
        List<String> libraries = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("third_party_licenses.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith(" ")) {
                    libraries.add(line.trim());
                }
            }
        } catch (IOException e) {
            // no list was built
        }
        return libraries;
    }
}
