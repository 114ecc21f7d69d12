/*
 * Inflates the activity_main layout as this activity's content when it is created and keeps no
 * state of its own.
 */
package app.torreza.allippium.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import master.mods.rb.R;

public final class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

}
