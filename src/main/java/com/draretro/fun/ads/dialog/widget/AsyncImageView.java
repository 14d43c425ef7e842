/*
 * Shows an image from a URL without blocking the calling thread. setImageUrl looks the image up in
 * BitmapCache under a key derived from the URL. On a miss it starts an ImageDownloadTask thread
 * that saves the response under GameApplication.BITMAPCACHE, decodes it and returns a BitmapHolder
 * in a Handler message, whose callback shows and caches the bitmap. GameApplication.queueMap marks
 * keys being downloaded, and the url field stops the same URL loading twice.
 */
package com.draretro.fun.ads.dialog.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draretro.fun.GameApplication;

import util.cache.BitmapCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载图片
 */
public class AsyncImageView extends ImageView
{
    /**
     * URL of the image now shown, or null when the bitmap was set directly; setImageUrl does
     * nothing when asked for this same URL.
     */
    private String url = null;

    public AsyncImageView(Context context)
    {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AsyncImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 同步设置图片信息
     * 
     * @param bitmap
     */
    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        // Clearing the URL means a later setImageUrl with any URL, even the previous one, loads
        // again.
        url = null;
        super.setImageBitmap(bitmap);
    }

    /**
     * 同步设置图片信息
     * 
     * @param bitmap
     * @param url
     */
    public void setImageBitmap(final Bitmap bitmap, String url)
    {
        this.url = url;
        super.setImageBitmap(bitmap);
    }

    /**
     * Carries the decoded bitmap and its key name from the download thread to the Handler as
     * Message.obj; bitmap is null when decoding gave nothing.
     */
    class BitmapHolder
    {
        Bitmap bitmap;
        String keyName;

        private BitmapHolder()
        {
        }
    }

    /**
     * 异步设置图片信息
     * 
     * @param context
     * @param InputURL
     */
    public void setImageUrl(Context context, String InputURL)
    {

        if ((url == null || !url.equals(InputURL)) && InputURL != null)
        {
            // 获取url的最后一个字段来做key name
            String keyName = String.format("%s%s", "img-", InputURL.hashCode());
            // With a slash after index 0 the key uses the hash of the last path segment, so for
            // a/b/pic.png it hashes pic.png; URLs sharing that segment share a cache entry.
            if (InputURL.lastIndexOf('/') > 0)
                keyName = String.format("%s%s", "img-",
                        InputURL.substring(InputURL.lastIndexOf('/') + 1)
                                .hashCode());
            Bitmap bitmap = null;
            try
            {
                // The cache key hashes keyName again, giving img- followed by the hash of the
                // img-prefixed string; ImageDownloadTask builds the same key and uses it as the
                // file name.
                bitmap = BitmapCache.getBitmap("img-" + keyName.hashCode());
            } catch (Exception e1)
            {
                e1.printStackTrace();
            }
            if (bitmap != null)
            {
                setImageBitmap(bitmap, InputURL);
                return;
            }
            // queueMap holds a key only while a task's run method is executing, so a running
            // download for the same key is not started again.
            if (!GameApplication.queueMap
                    .containsKey("img-" + keyName.hashCode()))
            {
                // Created without a Looper argument, the Handler binds to the calling thread's
                // Looper, so this method must run on a thread that has one, normally the main
                // thread.
                Handler handler = new Handler()
                {

                    @Override
                    public void handleMessage(Message msg)
                    {
                        
                        BitmapHolder holder = (BitmapHolder)msg.obj;
                        // holder is null when the download threw before message.obj was set.
                        if (holder == null)
                            return;

                        Bitmap bitmap = holder.bitmap;
                        if (bitmap != null)
                        {
                            setImageBitmap(bitmap, InputURL);

                            BitmapCache.putBitmap("img-" + holder.keyName.hashCode(),
                                    bitmap);
                        }
                    }
                };
                new Thread(new ImageDownloadTask(handler.obtainMessage(),
                        InputURL)).start();
            }

        }
    }

    /**
     * Image download thread
     */
    class ImageDownloadTask implements Runnable
    {

        private Message message;
        private String url;

        public ImageDownloadTask(Message message, String url)
        {
            this.message = message;
            this.url = url;
        }

        @Override
        public void run()
        {
            HttpURLConnection uc = null;
            InputStream is = null;
            FileOutputStream fos = null;
            String keyName = String.format("%s%s", "img-", url.hashCode());
            try
            {
                if (url.lastIndexOf('/') > 0)
                    keyName = String.format("%s%s", "img-",
                            url.substring(url.lastIndexOf('/') + 1).hashCode());

                GameApplication.queueMap.put("img-" + keyName.hashCode(), true);

                URL realUrl = new URL(url);
                uc = (HttpURLConnection)realUrl
                        .openConnection();
                // 将下载到的图片输出到指定目录
                is = uc.getInputStream();
                fos = new FileOutputStream(
                        GameApplication.BITMAPCACHE + File.separator + "img-"
                                + keyName.hashCode());
                byte[] buff = new byte[1024];
                int len = -1;
                while ((len = is.read(buff)) != -1)
                {
                    fos.write(buff, 0, len);
                }
                fos.flush();
                fos.close();
                is.close();
                try
                {
                    // decodeFile returns null for data it cannot decode, and the handler then
                    // skips showing and caching.
                    Bitmap bitmap = BitmapFactory
                            .decodeFile(GameApplication.BITMAPCACHE
                                    + File.separator + "img-" + keyName.hashCode());
                    BitmapHolder holder = new BitmapHolder();
                    holder.bitmap = bitmap;
                    holder.keyName = keyName;
                    message.obj = holder;
                } catch (Exception e)
                {
                }

            } catch (Exception e)
            {
            } finally
            {
                try
                {
                    if (null != fos)
                        fos.close();
                    if (null != is)
                        is.close();
                } catch (Exception e)
                {
                }
                if (null != uc)
                {
                    uc.disconnect();
                }

                // Sent from finally so the handler runs even after a failure; the key is then
                // released so a later call can retry.
                message.getTarget().sendMessage(message);

                GameApplication.queueMap.remove("img-"+ keyName.hashCode());

            }
        }
    }

}
