/*
 * Full-size image dialog. It shows the image at MainActivity.imglink. When downloadPermission is
 * true, Download runs DownloadImage, which streams the same link into a file named
 * MainActivity.imageName in the public Pictures folder and reports the saved path or a failure.
 */
package com.solnevel.Cricket;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows MainActivity.imglink full size. When MainActivity.downloadPermission is true, Download
 * saves the image as MainActivity.imageName in the public Pictures folder.
 */
public class Image_Dialog_Fragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_dialog, container, false);
        // The link is read when the view is created, so a later change to imglink does not change
        // the displayed image.
        ImageLoader.getInstance().displayImage(MainActivity.imglink, (ImageView) v.findViewById(R.id.imgProject));
        Button download = (Button) v.findViewById(R.id.submit);
        // Boolean.TRUE.equals treats a null downloadPermission as false instead of throwing on
        // unboxing.
        if (Boolean.TRUE.equals(MainActivity.downloadPermission)) {
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link and name are read again at tap time and handed to the task.
                    new DownloadImage(MainActivity.imglink, MainActivity.imageName).execute();
                }
            });
        } else {
            download.setVisibility(View.GONE);
        }
        return v;
    }

    public class DownloadImage extends AsyncTask<String, String, File> {
        String link, name;

        public DownloadImage(String link, String name) {
            this.link = link;
            this.name = name;
        }

        @Override
        protected File doInBackground(String... params) {
            // The shared Pictures folder, not the app's private storage.
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // A file with the same name is overwritten.
            File file = new File(folder, name);
            try {
                // mkdirs returns false when the folder exists; the result is ignored, and a
                // missing folder shows up as an IOException from the stream below.
                folder.mkdirs();
                InputStream in = new URL(link).openStream();
                OutputStream out = new FileOutputStream(file);
                // Copies in 8 KB chunks until read returns -1 at end of stream; a 20,000-byte
                // image takes three writes: 8192, 8192 and 3616.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                // null tells onPostExecute the download failed.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // Shows the full saved path, or "Download failed" when doInBackground returned null.
            Toast.makeText(getActivity(), file != null ? "Saved to " + file.getPath() : "Download failed",
                    Toast.LENGTH_LONG).show();
        }
    }
}
