// Stand-in for ShareSDK's OnekeyShare: keeps what is to be shared and opens Android's share chooser (ACTION_SEND).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {
    private String title, titleUrl, text, imageUrl, imagePath, url, comment, site, siteUrl;
    public void disableSSOWhenAuthorize() {
        // Android's chooser signs in to nothing
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Shares the image file when an image path is set, else the title and the text (with the url unless the text holds it). */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (imagePath != null) {
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            String body = text == null ? url : url == null || text.contains(url) ? text : text + "\n" + url;
            send.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, body);
        }
        context.startActivity(Intent.createChooser(send, title));
    }
}
