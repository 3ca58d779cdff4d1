/*
 * Android screen that only shows the activity_vandong layout and has no logic of its own.
 */
package com.project.trancuong.qlhodan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Vandong extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vandong);
    }

}
