/*
 * Empty activity with no layout or behaviour of its own.
 */
package ralmeto.com.asambleaslasegunda.activities;

import android.support.v7.app.AppCompatActivity;

public class ActivityTutorial extends AppCompatActivity{
}
