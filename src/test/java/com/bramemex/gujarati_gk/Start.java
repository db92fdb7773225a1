package com.bramemex.gujarati_gk;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bramemex.general_knowledge_en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches the app under Robolectric with the quiz web-service stub, lets the splash
 * end and writes a PNG of the screen to target/start.png (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MasterActivity activity = TestApp.launch();
        TextView quote = activity.findViewById(R.id.main_activity_textview_quotes);
        // the quote is filled in only after a slideshow tick, so wait for text before timing the
        // animations
        TestApp.idleUntil(() -> quote.getText().length() > 0);
        // let the entry and quote animations run to their end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View screen = activity.getWindow().getDecorView();
        // one ARGB_8888 bitmap the full size of the decor view
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // the path is relative to the working directory, and the target directory must already
        // exist or the stream throws
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument 100 has no effect
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }
}
