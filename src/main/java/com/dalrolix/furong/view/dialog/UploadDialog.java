/*
 * Bottom sheet for choosing a picture source, either the gallery or the camera. The caller
 * attaches a Fragment with setTargetFragment, and that fragment receives the result in
 * onActivityResult under REQ_HEAD_PICK or REQ_HEAD_TAKE. For the camera, the photo is written to a
 * temp file reserved when the dialog is built. The caller reads that file through getPictureFile
 * and can remove it with deletePictureFile.
 */
package com.dalrolix.furong.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.utils.FileUtils;

import java.io.File;

public class UploadDialog extends Dialog implements View.OnClickListener{

    private Fragment mTarget;
    /**
     * Named from the construction time in milliseconds, so each dialog instance has its own target
     * file and reuses it for every camera launch.
     */
    private File pictureFile;

    public UploadDialog(Context context) {
        super(context, R.style.CommonDialog_Bottom);
        pictureFile = FileUtils.getTempImgFile(System.currentTimeMillis());
        setContentView(R.layout.dialog_upload_choose);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        findViewById(R.id.upload_cancel).setOnClickListener(this);
        findViewById(R.id.uploda_from_photo).setOnClickListener(this);
        findViewById(R.id.uploda_takepicture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every button closes the sheet first; the cancel branch has nothing further to do.
        dismiss();
        switch (v.getId()) {
            case R.id.upload_cancel:
                dismiss();
                break;
            case R.id.uploda_from_photo:
                Intent photoIntent;
                // Before KitKat a generic ACTION_GET_CONTENT picker is used. From KitKat on, the
                // gallery is opened with ACTION_PICK on external images. Both are limited to image
                // MIME types.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    photoIntent = new Intent();
                    photoIntent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                photoIntent.setType("image/*");
                mTarget.startActivityForResult(Intent.createChooser(photoIntent, "选择图片"), Consts.ReqCode.REQ_HEAD_PICK);
                break;
            case R.id.uploda_takepicture:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera save the full image into pictureFile instead of
                // returning only a thumbnail in the result intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
                mTarget.startActivityForResult(cameraIntent, Consts.ReqCode.REQ_HEAD_TAKE);
                break;
        }
    }

    public File getPictureFile() {
        return pictureFile;
    }

    /**
     * Returns false when no file is held or when the delete fails.
     */
    public boolean deletePictureFile(){
        return pictureFile != null ? pictureFile.delete() : false;
    }

    /**
     * Must be set before the gallery or camera button is pressed, since both start their activity
     * through this fragment.
     */
    public void setTargetFragment(Fragment target){
        mTarget = target;
    }
}
