package ralmeto.com.asambleaslasegunda.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's screens that show the action bar.
 */
public class AppBaseActivity extends AppCompatActivity {
}
