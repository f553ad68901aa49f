/*
 * Displays a saved collage: onCreate takes the file path from the launching intent's
 * final_image_path extra and decodes that file into the finalImage view.
 */
package com.midevex.lovecouplephotocollage;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the saved collage whose path comes in the extra final_image_path.
 */
public class FinalScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_screen);
        String path = getIntent().getStringExtra("final_image_path");
        ImageView finalImage = (ImageView) findViewById(R.id.finalImage);
        // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the view
        // empty.
        finalImage.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
