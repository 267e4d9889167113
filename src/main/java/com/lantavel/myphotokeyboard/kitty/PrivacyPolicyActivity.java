/*
 * Shows the privacy policy in a full-screen WebView that keeps the screen on. It loads the online
 * page when a network is reported, and the bundled asset copy otherwise. A cancelable progress
 * dialog is shown before either load and is closed by the client's onPageFinished, or at once if
 * loadUrl throws.
 */
package com.lantavel.myphotokeyboard.kitty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.lantavel.common.util.NetworkHelper;

public class PrivacyPolicyActivity extends Activity {
    ImageView backButton;
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_privacy_policy);
        progressDialog = new ProgressDialog(this,
                ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        backButton = findViewById(R.id.fback);
        webView = findViewById(R.id.webView1);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebSettings webSettings = webView.getSettings();
        // With JavaScript on, scripts in either the online page or the asset page run.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only this callback and the two catch blocks close the dialog; onReceivedError
                // just toasts the error description.
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(PrivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        boolean isNetwork = NetworkHelper.getInstance(getApplicationContext()).isOnline(
                getApplicationContext());
        // The network check picks the source; offline, the local asset is shown and the user is
        // still told to connect.
        if (isNetwork) {
            progressDialog.show();
            try {
                webView.loadUrl("http://policy-pages.example/2018/08/privacy-policy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }

        } else {
            progressDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(),
                    "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }


}
