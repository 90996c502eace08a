package com.veldato.controlmovil.resources;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.ui.customviews.CircleImageView;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Es una clase cuyo objetivo es crear miniaturas de cada uno de los contactos y colocar las imagenes en sus vistas.
 * class implemented as singleton, controlling functions to get bitmap from cache or
 * load it from the contact's photo and set it into imageview.
 *
 */
public class BitmapManager {

    /**
     * Records the number each view last asked for. The handler compares against it, so a slow
     * earlier lookup cannot overwrite the photo of a reused view. Weak keys let discarded views be
     * collected.
     */
    private Map<CircleImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<CircleImageView, String>());
    /**
     * Soft references let the system reclaim bitmaps under memory pressure. A reclaimed entry
     * reads back as null, which triggers a new lookup. Synchronized, as the pool threads write it
     * while the UI thread reads it.
     */
    private final Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    /**
     * At most five contact lookups run at once; further jobs wait in the queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(5);
    private Bitmap placeholder;
    private static BitmapManager instance = new BitmapManager();
    private Context context;

    private BitmapManager() {
    }

    /**
     * returns singleton instance for this class
     */
    public static BitmapManager getInstance() {
        return instance;
    }

    /**
     * set placeholder bitmap that shows while the bitmap loads
     */
    public void setPlaceholder(Bitmap bmp) {
        placeholder = bmp;
    }

    /**
     * get bitmap from cache by provided key
     */
    private Bitmap getBitmapFromCache(String number) {
        if (cache.containsKey(number)) {
            return cache.get(number).get();
        }

        return null;
    }

    /**
     * puts loading job in the queue
     */
    public void queueJob(final String number, final CircleImageView imageView) {
        /* Create handler in UI thread. */
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String tag = imageViews.get(imageView);
                if (tag != null && tag.equals(number)) {
                    if (msg.obj != null) {
                        imageView.setColorFilter(null);
                        imageView.setImageBitmap((Bitmap) msg.obj);
                    } else {
                        imageView.setColorFilter(context.getResources().getColor(R.color.theme_primary));
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.free_contact));
                    }
                }
            }

        };

        pool.submit(new Runnable() {
            public void run() {
                final Bitmap bmp = downloadBitmap(number);
                Message message = Message.obtain();
                message.obj = bmp;
                handler.sendMessage(message);
            }
        });
    }

    public void loadBitmap(final String number, CircleImageView imageView, Context context) {
        // One context is shared by all loads and replaced on every call; pending jobs use the
        // latest one.
        setContext(context);
        imageViews.put(imageView, number);
        Bitmap bitmap = getBitmapFromCache(number);

        if (bitmap != null) {
            imageView.setColorFilter(null);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setColorFilter(context.getResources().getColor(R.color.theme_primary));
            imageView.setImageBitmap(placeholder);
            queueJob(number, imageView);
        }
    }

    /**
     * loads the contact picture for the given phone number and caches it
     */
    private Bitmap downloadBitmap(String number) {
        Bitmap bm = null;
        try {
            bm = getContactPicture(number);
            // A missing photo is stored as a reference to null, so the next request for that
            // number misses the cache and looks it up again.
            cache.put(number, new SoftReference<Bitmap>(bm));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    private Bitmap getContactPicture(String number) {
        byte[] photoByte;
        Bitmap bm = null;

        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = getContext().getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        // Only the first contact matching the number is used.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            Uri contactPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            Cursor cursorPhoto = getContext().getContentResolver().query(contactPhotoUri, new String[]{ContactsContract.Contacts.Photo.PHOTO}, null, null, null);

            if (cursorPhoto != null) {
                if (cursorPhoto.moveToFirst()) {
                    photoByte = cursorPhoto.getBlob(0);
                    if (photoByte != null) {
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(photoByte);
                        bm = BitmapFactory.decodeStream(inputStream);
                    }
                }
            }
            if (cursorPhoto != null)
                cursorPhoto.close();
        }
        cursor.close();
        return bm;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
