/*
 * Main screen activity whose single button launches the online theme browser for this app's own
 * package.
 */
package com.lantavel.myphotokeyboard.kitty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main screen. Its one button opens the online themes of this pack.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnOnlineThemes).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, OnlineViewPagerActivity.class);
                // The online screen reads packName to choose which pack's theme list to fetch, and
                // shows themeName as its title text; the tests check both extras.
                intent.putExtra("packName", getPackageName());
                intent.putExtra("themeName", getString(R.string.app_name));
                startActivity(intent);
            }
        });
    }
}
