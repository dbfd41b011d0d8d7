/*
 * Lets the user pick a profile picture from the gallery or the camera, crops it to a square, and
 * hands the cropped file to a subclass through onAvatarReady. onClick shows a chooser dialog, and
 * each choice either starts the source directly or requests runtime permissions with code 0 or 1,
 * which the host must route to onPermissionResult. The host activity must also forward
 * onActivityResult, where request 11 (gallery) or 21 (camera) leads into the crop intent with
 * request 31, and request 31 delivers cropFile. Both files come from the cacheDir given to the
 * constructor.
 */
package com.fenvolin.bus.memodule.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zt.publicmodule.core.utils.FileUriUtils;
import com.zt.publicmodule.core.utils.FileUtils;
import com.zt.publicmodule.core.utils.PathUtils;
import com.zt.publicmodule.core.utils.ToastUtils;

import java.io.File;

public abstract class AvatarPicker implements View.OnClickListener {
	/**
	 * The camera writes the full-size photo here through EXTRA_OUTPUT, and case 21 reads it back
	 * for cropping.
	 */
	private File photoFile;
	/**
	 * The crop activity writes its output here, and case 31 passes a File with this path to
	 * onAvatarReady.
	 */
	private File cropFile;
	/**
	 * This context is cast to Activity in cropImage and onClick, so it must be an Activity.
	 */
	private Context context;

	public AvatarPicker(Context context, String cacheDir) {
		this.context = context;
		photoFile = FileUtils.getFile(cacheDir);
		cropFile = FileUtils.getFile(PathUtils.getCropPath(cacheDir));
	}

	private void pickFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The picked image's Uri comes back in the result intent under request code 11.
		activity.startActivityForResult(intent, 11);
	}

	private void takePhoto(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// FileUriUtils builds the Uri for photoFile and is also given the intent.
		Uri outUri = FileUriUtils.getCaptureUri(activity, photoFile, intent);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		activity.startActivityForResult(intent, 21);
	}

	/**
	 * The only call, in onActivityResult, passes null for the drawable, so implementations have to
	 * use the File.
	 */
	public abstract void onAvatarReady(Drawable avatarBitmap, File avatarFile);

	// 裁剪图片
	public void cropImage(Uri uri, boolean crop) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (crop && Build.VERSION.SDK_INT >= 24)
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);// 输出图片大小
		intent.putExtra("outputY", 180);
		Uri outUri = Uri.fromFile(cropFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// With return-data false the bitmap is not put into the result intent, and case 31 reads
		// the cropped image from cropFile.
		intent.putExtra("return-data", false);
		if (Build.VERSION.SDK_INT >= 24) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		((Activity) context).startActivityForResult(intent, 31);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 11:
				// A cancelled gallery pick returns no intent, so nothing is cropped.
				if (data == null)
					return;
				Uri uri = data.getData();
				cropImage(uri, false);
				break;
			case 21:
				// The camera case checks the result code rather than data, because the photo is
				// written to photoFile.
				if (resultCode == Activity.RESULT_CANCELED)
					return;
				Uri tmpUri = FileUriUtils.getFileUri(context, photoFile, null);
				// crop is true only for the camera source, which makes cropImage add the
				// read-permission flag on API 24 and later.
				cropImage(tmpUri, true);
				break;
			case 31:
				if (data == null)
					return;
				onAvatarReady(null, new File(cropFile.getAbsolutePath()));
				break;
		}
	}

	/**
	 * The codes 0 and 1 match those that onClick passes to requestPermissions, and any other code
	 * does nothing and shows no toast.
	 */
	public void onPermissionResult(int requestCode, boolean succeed, Activity activity) {
		String msg = null;
		switch (requestCode) {
			case 0:
				if (succeed)
					pickFromGallery(activity);
				else
					msg = "用户拒绝了存储权限";
				break;
			case 1:
				if (succeed)
					takePhoto(activity);
				else
					msg = "用户拒绝了相机权限或者存储权限";
				break;
		}
		if (msg != null)
			ToastUtils.show(msg);
	}

	@Override
	public void onClick(View v) {
		final Activity activity = (Activity) context;
		new AlertDialog.Builder(context).setTitle("头像设置")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Below API 23, permissions are granted at install time, so the gallery
						// opens without a runtime check.
						if (Build.VERSION.SDK_INT < 23 ||
								ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
										PackageManager.PERMISSION_GRANTED) {
							pickFromGallery(activity);
						} else {
							String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
							ActivityCompat.requestPermissions(activity, permissions, 0);
						}
					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The camera path needs both the CAMERA and the storage permission, and it
						// requests both together if either is missing.
						if (Build.VERSION.SDK_INT < 23 ||
								(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
										PackageManager.PERMISSION_GRANTED &&
										ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
												PackageManager.PERMISSION_GRANTED)) {
							takePhoto(activity);
						} else {
							String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
							ActivityCompat.requestPermissions(activity, permissions, 1);
						}
					}
				}).show();
	}
}
