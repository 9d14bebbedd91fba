package com.dalrolix.furong.commen.job;

import com.dalrolix.furong.commen.constant.Global;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image into the config folder as "IMG_" plus its MD5. When it finishes, it
 * deregisters itself from JobManager.
 */
public class Job implements Runnable {

    private String mUrl;
    private String mMd5;


    public Job(String url, String md5) {
        this.mUrl = url;
        this.mMd5 = md5;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void run() {

        try {
            File folder = FileUtils.getConfigFile();
            File file = new File(folder, Global.IMG_PREFIX + mMd5);
            // A file that already exists counts as cached; the job deregisters itself before this
            // early return, as it does at the end.
            if (file.exists()) {
                JobManager.getInstance().remove(this);
                return;
            }

            URL fileUrl = new URL(mUrl);
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Retry-After", "30");
            int response = conn.getResponseCode();
            // Only a 200 response is saved. Any other code leaves no file, so a later submit with
            // the same URL downloads again.
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                byte[] data = IOUtils.toByte(is);
                FileUtils.writeFile(file, data);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached after a download or after a caught exception; the early return above removes
        // the job itself.
        JobManager.getInstance().remove(this);
    }
}
