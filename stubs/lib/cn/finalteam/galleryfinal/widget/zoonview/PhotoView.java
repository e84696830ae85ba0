// Stand-in for GalleryFinal's PhotoView: a plain ImageView (no zoom).
package cn.finalteam.galleryfinal.widget.zoonview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
