// Stand-in for the unserved PhotoView library: the app uses it only as the ImageView of a preview
// page, so it shows its image as an ImageView does (no pinch zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
