/*
 * Turns a picture uri into a small square bitmap and hands it back as a saved JPEG. initData loads
 * the picture with loadBitmap, cuts the centred square, scales it to CLIP_SIZE and keeps the
 * result in mClipped for the confirm button. onClick either cancels or writes mClipped to a new
 * cache file and returns that file's uri. A failed load or a failed write shows the same clip
 * error toast.
 */
package com.home.smart.cn.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture given as the intent's data to the centre square for the profile picture and
 * shows it; confirming saves it as a JPEG file and returns its file uri as the result's data
 * (RESULT_OK), which SettingFragment decodes.
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Side of the saved picture in pixels.
     */
    private static final int CLIP_SIZE = 300;

    private RelativeLayout rl_back, rl_add;
    private TextView tv_fu_title;
    private ImageView iv_img;
    private Button btn_sure, btn_cancel;
    /**
     * Set once in initData; the confirm branch of onClick compresses it.
     */
    private Bitmap mClipped;

    @Override
    protected int initLayout() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // Hidden because this screen confirms and cancels with its own two buttons.
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.screen_clip_title));
        iv_img = (ImageView) findViewById(R.id.iv_img);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bitmap source = loadBitmap(getIntent().getData());
        // A missing uri or an unreadable picture ends the screen with RESULT_CANCELED and no data,
        // before any cropping is tried.
        if (source == null) {
            BaseUitls.showShortToast(this, getResources().getString(R.string.screen_clip_error));
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Example: a 1200x800 picture gives side 800 and offsets ((1200-800)/2, 0) = (200, 0), so
        // the middle 800x800 is kept.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Filtering smooths the resize. A square smaller than 300 px is scaled up to 300.
        mClipped = Bitmap.createScaledBitmap(square, CLIP_SIZE, CLIP_SIZE, true);
        iv_img.setImageBitmap(mClipped);
    }

    @Override
    protected void onResumes() {

    }

    /**
     * Decodes the picture at no more than about twice the clip size, or null if it cannot be read.
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so the sample factor can be chosen without
            // decoding any pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample while the next halving would still leave the short side at 600 or
            // more. Example: 3000x2000 starts with 2000/2 = 1000 ≥ 600, so the sample becomes 2;
            // then 2000/4 = 500 < 600 stops it, and the picture decodes at about 1500x1000.
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= CLIP_SIZE * 2) {
                sample *= 2;
            }
            // The stream is reopened below because the bounds pass has already read the first one.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
            case R.id.btn_cancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_sure:
                // The time-stamped name gives each confirm its own file in the app's cache
                // directory.
                File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    mClipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseUitls.showShortToast(this, getResources().getString(R.string.screen_clip_error));
                    // After a write failure the screen stays open, so the user can confirm again
                    // or cancel.
                    break;
                }
                Intent data = new Intent();
                // The caller receives a file uri that points into this app's cache directory.
                data.setData(Uri.fromFile(file));
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
}
