// Stands in for the OCR SDK's com.tencent.ocr.sdk.fragment.AlbumClickListener (not served): the album button puts
// out the torch and asks the system for an image (request 2, answered in OcrDetectFragment.onActivityResult).
package com.tencent.ocr.sdk.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

public class AlbumClickListener implements View.OnClickListener {
    public final OcrDetectFragment fragment;
    public final ImageButton flashButton;

    public AlbumClickListener(OcrDetectFragment fragment, ImageButton flashButton) {
        this.fragment = fragment;
        this.flashButton = flashButton;
    }

    @Override
    public void onClick(View v) {
        if (fragment.flashOn) {
            new FlashToggleListener(fragment, flashButton).onClick(flashButton);
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, 2);
    }
}
